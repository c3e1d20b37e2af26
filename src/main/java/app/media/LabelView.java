/*
 * Clickable, focusable label that inflates its layout into itself and shows centered text. The
 * text may wrap to at most two lines.
 */
package app.media;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.R;

public final class LabelView extends RelativeLayout {

	public final TextView mTextView;


	public LabelView(Context context) {
		super(context, null);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_label_view, this, true);

		mTextView = findViewById(R.id.label_text_view);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setIncludeFontPadding(false);
		mTextView.setSingleLine(false);
		mTextView.setMaxLines(LABEL_MAX_LINES);

		setClickable(true);
		setFocusable(true);
	}

	/**
	 * When enabled, the minimum and maximum are both 2, so the label always takes two lines of
	 * height. Otherwise it takes one or two lines, depending on the text.
	 */
	public final void setForceTwoLines(boolean enabled) {
		TextView textView = mTextView;
		if (enabled) {
			textView.setMinLines(LABEL_MAX_LINES);
			textView.setMaxLines(LABEL_MAX_LINES);
		} else {
			textView.setMinLines(LABEL_MIN_LINES);
			textView.setMaxLines(LABEL_MAX_LINES);
		}
	}

	public final void setText(String text) {
		mTextView.setText(text);
	}

	public final void setTextColor(int color) {
		mTextView.setTextColor(color);
	}

	public final void setTextSize(float size) {
		mTextView.setTextSize(size);
	}

	private static final int LABEL_MIN_LINES = 1;
	private static final int LABEL_MAX_LINES = 2;
}
