package com.quasavo.mtestm.util;

/**
 * Sign-in through a social network; Globals.facebookLoginHelper holds the build's helper, none in
 * this build.
 */
public abstract class AbstractFacebookLoginHelper {
}
