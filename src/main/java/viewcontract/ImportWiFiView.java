package viewcontract;

import app.view.ImportWiFiBaseView;

/**
 * The view that this screen's view model is bound to; the model calls only the BaseView
 * helpers on it.
 */
public interface ImportWiFiView extends ImportWiFiBaseView {
}
