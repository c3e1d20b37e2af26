/*
 * Marker view type that adds no methods to those of BaseView.
 */
package app.view;

public interface ImportWiFiBaseView extends BaseView {
}
