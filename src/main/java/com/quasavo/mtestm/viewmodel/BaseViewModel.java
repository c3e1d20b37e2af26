package com.quasavo.mtestm.viewmodel;

import app.mvvm.BaseViewModel2;

/**
 * Adds nothing to BaseViewModel2. The view models shown extend BaseViewModel2 directly.
 */
public class BaseViewModel extends BaseViewModel2 {
}
