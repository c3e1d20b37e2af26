/*
 * Dialog subclass built with a theme chosen by the caller. The constructor does not assign
 * mMessageView.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class MessageDialog extends Dialog {

	public TextView mMessageView;
	
	public MessageDialog(Context context, int themeId) {
		super(context, themeId);
	}
}
