package com.quasavo.mtestm.viewinterface;

import java.util.ArrayList;

import app.view.BaseView;

/**
 * The help page list as its view model sees it.
 */
public interface IHowToMainView extends BaseView {
    void showItems(ArrayList<String> titles);
}
