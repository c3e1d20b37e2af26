/*
 * Keeps the selection as chosenItem plus a pixel moveOffset from the centre. Drags change both,
 * onDraw places every row from them, and on release a Timer sends message 0 to updateHandler every
 * 10 ms. The fields are public, and the view passes itself to PickerMessageHandler when it is
 * built.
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

import app.media.FileSelectListener;
import app.picker.PickerMessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A vertical wheel of text values. Dragging moves the values; on release the wheel settles on the
 * nearest value (PickerMessageHandler steps moveOffset back to 0) and reports it to the listener.
 */
public class PickerView extends View {
    public List<String> files = new ArrayList<>();
    public int chosenItem;
    public float moveOffset;
    /**
     * This class cancels the timer only on the next touch down or release.
     */
    public Timer touchTimer;
    public FileSelectListener handler;
    public final PickerMessageHandler updateHandler;
    private boolean canScroll = true;
    private float lastY;
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        updateHandler = new PickerMessageHandler(2, this);
    }

    public void setData(List<String> data) {
        // The list is kept, not copied, and the wheel goes back to its first value.
        files = data;
        chosenItem = 0;
        moveOffset = 0f;
        invalidate();
    }

    public void setSelected(int index) {
        // Indexes outside the list are ignored.
        if (index >= 0 && index < files.size()) {
            chosenItem = index;
            moveOffset = 0f;
            invalidate();
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnSelectListener(FileSelectListener listener) {
        this.handler = listener;
    }

    /** Height of one value row in pixels. */
    public float getItemHeight() {
        return itemHeight;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list or when scrolling is off leaves the gesture to other
        // views.
        if (!canScroll || files.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settling still running, so the wheel follows the finger.
                if (touchTimer != null) {
                    touchTimer.cancel();
                    touchTimer = null;
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier values to the middle, dragging up later ones.
                while (moveOffset > itemHeight / 2 && chosenItem > 0) {
                    chosenItem--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && chosenItem < files.size() - 1) {
                    chosenItem++;
                    moveOffset += itemHeight;
                }
                // At the first or last value the loops cannot step on, so this clamp stops the
                // wheel half a row past the end.
                moveOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchTimer != null) {
                    touchTimer.cancel();
                }
                // A fresh Timer runs the task at once and then every 10 ms on its own thread, and
                // passes each tick to updateHandler as a message.
                touchTimer = new Timer();
                touchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        updateHandler.sendEmptyMessage(0);
                    }
                }, 0, 10);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < files.size(); i++) {
            // Row i sits (i - chosenItem) rows from the centre, shifted by the drag offset.
            float y = centerY + (i - chosenItem) * itemHeight + moveOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > 3) {
                continue;
            }
            // Rows shrink and fade with distance: at 1.5 rows the scale is 0.5, so with 80 px rows
            // the text is 36 px and the alpha is 167.
            float scale = Math.max(0f, 1f - distance / 3f);
            paint.setTextSize(itemHeight * (0.35f + 0.2f * scale));
            paint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // y.
            canvas.drawText(files.get(i), centerX, y - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }
}
