/*
 * Opens the level exam's PDF screen for a two-level exam and checks its visible labels and how the
 * level range fields appear. The range fields stay hidden until the chosen-levels area is tapped.
 * The button inside that area is not clickable itself, so taps reach the area, which is its
 * parent.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The level exam's PDF screen names its two modes, its options and its build button, and
 * shows the range fields only in the chosen-levels mode, whose button's taps land on its area.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPdfTextsTest {

    @Test
    public void theLevelPdfScreenReadsWhatEachControlDoes() throws Exception {
        // The level exam titled Mesas is made by a helper in SheetJobsTest; the screen is ready
        // once its title shows that name.
        String examId = SheetJobsTest.levelExam("Mesas");
        LEBuildPDFActivity pdf = Screen.start(LEBuildPDFActivity.class,
            new Intent().putExtra("ARG_EXAM_ID", examId).putExtra("ARG_AVAILABLE_LEVELS_COUNT", 2),
            p -> p.titleView.getText().toString().equals("Mesas"));
        List<String> shown = Screen.visibleTexts(pdf.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("All levels", "Chosen levels", "Include answers",
            "Include explanations", "Include pictures", "Include notes", "Build PDF")));
        assertFalse(pdf.firstEditText.isShown());
        // The button's parent is the click area and the button refuses clicks, so the area's
        // listener gets every tap.
        assertSame(pdf.secondClickArea, pdf.secondButton.getParent());
        assertFalse(pdf.secondButton.isClickable());
        pdf.secondClickArea.performClick();
        assertTrue(pdf.firstEditText.isShown() && pdf.secondEditText.isShown());
        // getHint returns a CharSequence, so contentEquals compares the text, and the hint is used
        // as the failure message.
        assertTrue(pdf.firstEditText.getHint() + "", "From level".contentEquals(pdf.firstEditText.getHint()));
    }
}
