/*
 * Builds one non-cancelable dialog around the loading_dialog layout in the constructor. It keeps
 * handles to the progress bar, message text and cancel button so callers can update them. The
 * holder's content is filled in as AlertParams before createDialog is called, so those settings
 * must be in place first.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavo.mtestm.R;

import dialog.AppDialog;
import app.dialog.wrapper.DialogBuilderHolder;
import dialog.AlertParams;

/**
 * An helper to create progress widget
 * 
 * 
 *
 */
public final class ProgressDialogHelper {
	public final ProgressBar progressBar;
	public final TextView msgText;
	public final AppDialog dialog;
	public final Button cancelButton;
	
	public ProgressDialogHelper(Context context) {

		DialogBuilderHolder baseBuilder = new DialogBuilderHolder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.loading_dialog, null);
		progressBar = contentView.findViewById(R.id.progress);
		msgText = contentView.findViewById(R.id.text_msg);
		cancelButton = contentView.findViewById(R.id.cancel);
		// The cast requires the holder's content to be an AlertParams.
		AlertParams builder = (AlertParams) baseBuilder.content;
		builder.view = contentView;
		// The content view is used without added spacing, and the dialog is built as not
		// cancelable.
		builder.viewSpacingSpecified = false;
		builder.cancelable = false;
		dialog = baseBuilder.createDialog();
		
	}

}
