package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;

/**
 * Adds nothing to AbstractViewModel. The view models shown extend AbstractViewModel directly.
 */
public class BaseViewModel extends AbstractViewModel {
}
