package app.view.bundle;

import app.view.BaseView;
import java.util.ArrayList;

/**
 * The hot and latest bundle lists: the view model hands the screen the first page and each
 * further page of the list shown.
 */
public interface HotBundleView extends BaseView {
    void onDataLoaded(ArrayList data);

    void onMoreDataLoaded(ArrayList data);
}
