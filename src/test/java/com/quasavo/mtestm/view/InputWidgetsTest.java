/*
 * Builds each widget directly on the Robolectric application context, lays it out by hand at fixed
 * pixel sizes and feeds it synthetic MotionEvents, so touch coordinates land on known regions
 * without an activity. The clear-button test takes the right compound drawable (index 2 of left,
 * top, right, bottom) as the sign that the button is shown.
 */
package com.quasavo.mtestm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The input widgets do what their callers rely on: the clear button empties the field, the side
 * bar reports the letter under the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    /**
     * Down time and event time are both now, and the last argument, the meta state, is zero.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void clearButtonEmptiesTheFieldAndShowsOnlyWithText() {
        Context context = RuntimeEnvironment.getApplication();
        ClearEditText field = new ClearEditText(context);
        field.layout(0, 0, 400, 100);
        // Focus is given while the field is still empty, so the button must stay hidden.
        field.onFocusChange(field, true);
        assertNull(field.getCompoundDrawables()[2]);

        field.setText("exam 12");
        assertNotNull(field.getCompoundDrawables()[2]);

        // A tap left of the button keeps the text.
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 50));
        assertEquals("exam 12", field.getText().toString());

        // With a width of 400, this x lies two pixels inside the right padding edge, over the
        // clear drawable; the x of 10 above lies far to its left.
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 400 - field.getPaddingRight() - 2, 50));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void sideBarReportsTheTouchedLetterOnceAndHidesItOnRelease() {
        Context context = RuntimeEnvironment.getApplication();
        SideBar sideBar = new SideBar(context);
        TextView dialog = new TextView(context);
        dialog.setVisibility(View.INVISIBLE);
        List<String> reported = new ArrayList<>();
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(reported::add);
        // 27 rows of 10 px: A at 0-9, C at 20-29, # at 260-269.
        sideBar.layout(0, 0, 30, 270);

        // Down at y 25 and the move to y 27 both fall in row 2 (C), so the listener hears C only
        // once.
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 15, 25));
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 27));
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // y 265 is row 26, the last, giving #; the release at the same spot reports nothing new
        // but hides the dialog.
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 265));
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 15, 265));

        assertEquals(Arrays.asList("C", "#"), reported);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
