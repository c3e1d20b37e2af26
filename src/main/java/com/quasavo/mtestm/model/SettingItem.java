package com.quasavo.mtestm.model;

/**
 * One row of the Me-tab menu of the older account screen (IAccountMainView.showItems).
 */
public class SettingItem
{
}
