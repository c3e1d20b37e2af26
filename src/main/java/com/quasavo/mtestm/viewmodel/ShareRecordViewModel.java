package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;

/**
 * Adds no state or behaviour; everything comes from AbstractViewModel.
 */
public class ShareRecordViewModel extends AbstractViewModel {
}
