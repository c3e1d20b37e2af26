package com.quasavo.mtestm.viewinterface.bundle;

import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.viewinterface.IBaseView;

import java.util.ArrayList;

public interface IDownloadedBundleView extends IBaseView{
    public void showBundles(ArrayList<MTOBundle> lstBundle);
    /**
     * As with downloaded exams, each further page carries a hasMore flag.
     */
    public void loadMoreCompleted(ArrayList<MTOBundle> lstBundle, boolean hasMore);
}
