/*
 * Dialog subclass whose focus-change override does nothing and does not call the superclass; a
 * static field can hold one shared instance.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;

public final class FocuslessDialog extends Dialog {
	public static FocuslessDialog instance;

	public FocuslessDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// focus changes are ignored
	}
}
