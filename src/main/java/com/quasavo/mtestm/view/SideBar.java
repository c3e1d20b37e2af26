/*
 * Draws a vertical letter index and turns touches on it into letter picks. The view's height is
 * split into equal rows, one per entry of LETTERS. onDraw paints each row and highlights the row
 * in chosen. dispatchTouchEvent maps the touch's y to a row. When the row changes, it reports the
 * letter to the listener, shows it in the text view and redraws. On release or cancel it clears
 * chosen and hides the text view. The listener and the text view are both optional.
 */
package com.quasavo.mtestm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a contact list (A to Z, then #). Touching or sliding over a letter
 * reports it to the listener and shows it in the given text view until the finger lifts.
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Array order is the row order from top to bottom, so there are 27 rows.
     */
    public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted row, or -1 for none; written by touch handling and read by onDraw.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 11sp size is turned into pixels once, with the display metrics at construction time.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 px gives 540 / 27 = 20 px per row.
        float rowHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#2F80ED") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == chosen);
            // The baseline sits three quarters down the row; with 20 px rows, row 2 ("C") draws at
            // 40 + 15 = 55 px, centered horizontally because of Align.CENTER.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight * 0.75f, paint);
        }
    }

    /**
     * Handling touches here bypasses onTouchEvent and any touch listener. Returning true for every
     * event, including ACTION_DOWN, keeps the rest of the gesture coming to this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y = 55 in a 540 px view gives 55 / 540 * 27 = 2.75, which truncates to 2 ("C").
        // A y slightly above the top (for example -10) also truncates to 0. A y at or below the
        // bottom gives 27 or more, which the range check skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch on the same letter fire the listener again.
                chosen = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Firing only on a row change avoids repeat callbacks while sliding within one
                // row. A finger dragged outside the rows keeps the last letter highlighted.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }
}
