/*
 * Bundle list callbacks: the first list, and a further batch with a hasMore flag.
 */
package com.quasavo.mtestm.viewinterface.bundle;

import com.quasavo.mtestm.common.MTOBundle;
import app.view.BaseView;

import java.util.ArrayList;

public interface IDownloadedBundleView extends BaseView{
    public void showBundles(ArrayList<MTOBundle> lstBundle);
    public void loadMoreCompleted(ArrayList<MTOBundle> lstBundle, boolean hasMore);
}
