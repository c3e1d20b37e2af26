package app.view.bundle;

import app.view.BaseView;
import java.util.ArrayList;

/**
 * A bundle list screen: its view model hands it the first page and each further page.
 */
public interface BundleListView extends BaseView {
    void onDataLoaded(ArrayList data);

    void onMoreDataLoaded(ArrayList data);
}
