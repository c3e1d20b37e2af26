/*
 * Single-method callback that receives an MTOError, so a lambda can implement it.
 */
package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.common.MTOError;

public interface MTOErrorCallback {

   void onError(MTOError error);

}
