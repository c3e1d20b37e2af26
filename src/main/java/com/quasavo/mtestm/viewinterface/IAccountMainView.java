package com.quasavo.mtestm.viewinterface;

import java.util.ArrayList;

import app.view.BaseView;
import com.quasavo.mtestm.model.SettingItem;

/**
 * The account tab as its view model sees it.
 */
public interface IAccountMainView extends BaseView {
    void showItems(ArrayList<SettingItem> items);
}
