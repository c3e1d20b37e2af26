/*
 * Pins the results of TextRules' static string helpers on fixed inputs, with Robolectric used only
 * as the test runner.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Score text drops trailing zeros, masking keeps the head and tail, version names compare part by
 * part as numbers, and HTML or TeX in a text sends it to the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void scoresLoseTrailingZerosAndMaskingKeepsHeadAndTail() {
        assertEquals("2.5", TextRules.formatScore(2.5));
        assertEquals("3", TextRules.formatScore(3.0));
        // One third gives "0.33", so a score that does not end is cut to two decimals.
        assertEquals("0.33", TextRules.formatScore(1.0 / 3));
        assertEquals("10", TextRules.trimTrailingZeros("10.00"));
        assertEquals("100", TextRules.trimTrailingZeros("100"));
        // A head of 3 and a tail of 6 in a 14-character text leave 14 - 3 - 6 = 5 middle
        // characters, and each one shows as a star.
        assertEquals("abc*****@x.com", TextRules.mask(3, 6, "abcdefgh@x.com"));
        // A tail of 0 keeps only the head, so 11 - 4 = 7 stars follow it.
        assertEquals("192.*******", TextRules.mask(4, 0, "192.168.1.1"));
        // A text no longer than head plus tail comes back unchanged.
        assertEquals("ab", TextRules.mask(2, 2, "ab"));
    }

    @Test
    public void versionsCompareNumerically() {
        // As text "1.9" sorts after "1.10", but as numbers 9 is less than 10.
        assertTrue(TextRules.compareVersions("1.9", "1.10") < 0);
        assertTrue(TextRules.compareVersions("2.0.1", "2.0") > 0);
        // A missing part counts as zero, so a trailing ".0" makes no difference.
        assertEquals(0, TextRules.compareVersions("3.2", "3.2.0"));
    }

    @Test
    public void markupAndMathAreDetected() {
        assertTrue(TextRules.hasHtml("<p>note</p>"));
        assertTrue(TextRules.hasHtml("line<br/>break"));
        // Bare angle brackets around spaces are not tags.
        assertFalse(TextRules.hasHtml("1 < 2 and 3 > 2"));
        assertTrue(TextRules.hasTex("area \\(\\pi r^2\\)"));
        assertTrue(TextRules.hasTex("$$x^2$$"));
        // A single dollar sign does not start TeX.
        assertFalse(TextRules.hasTex("costs $5"));
    }
}
