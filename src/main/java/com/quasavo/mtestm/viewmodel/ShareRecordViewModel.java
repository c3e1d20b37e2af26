package com.quasavo.mtestm.viewmodel;

import app.mvvm.BaseViewModel2;

/**
 * Adds no state or behaviour; everything comes from BaseViewModel2.
 */
public class ShareRecordViewModel extends BaseViewModel2 {
}
