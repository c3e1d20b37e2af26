package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;
import com.quasavo.mtestm.common.MTOFolderItem;

/**
 * The local exam list as its view model sees it.
 */
public interface ILocalExamView extends BaseView {
    void showItems(MTOFolderItem[] items);
    void hideKeyboard();
}
