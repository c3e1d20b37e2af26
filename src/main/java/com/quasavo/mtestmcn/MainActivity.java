/*
 * Reuses the base MainActivity, then sets this package's own activity_main layout.
 */
package com.quasavo.mtestmcn;

import android.os.Bundle;

public class MainActivity extends com.quasavo.mtestm.MainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
