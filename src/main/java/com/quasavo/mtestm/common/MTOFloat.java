/*
 * Mutable float holder starting at 0.0f, usable as an out-parameter.
 */
package com.quasavo.mtestm.common;

public class MTOFloat {
	public float value = 0.0f;
}
