package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;
import com.quasavo.mtestm.model.SDFile;

/**
 * The file picker as its view model sees it.
 */
public interface IChooseSDFileView extends BaseView {
    void showItems(SDFile[] items);
}
