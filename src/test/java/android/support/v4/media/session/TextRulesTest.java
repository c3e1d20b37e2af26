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
        assertEquals("2.5", a_2.H(2.5));
        assertEquals("3", a_2.H(3.0));
        assertEquals("0.33", a_2.H(1.0 / 3));
        assertEquals("10", a_2.J("10.00"));
        assertEquals("100", a_2.J("100"));
        assertEquals("abc*****@x.com", a_2.F(3, 6, "abcdefgh@x.com"));
        assertEquals("192.*******", a_2.F(4, 0, "192.168.1.1"));
        assertEquals("ab", a_2.F(2, 2, "ab"));
    }

    @Test
    public void versionsCompareNumerically() {
        assertTrue(a_2.K("1.9", "1.10") < 0);
        assertTrue(a_2.K("2.0.1", "2.0") > 0);
        assertEquals(0, a_2.K("3.2", "3.2.0"));
    }

    @Test
    public void markupAndMathAreDetected() {
        assertTrue(a_2.C("<p>note</p>"));
        assertTrue(a_2.C("line<br/>break"));
        assertFalse(a_2.C("1 < 2 and 3 > 2"));
        assertTrue(a_2.D("area \\(\\pi r^2\\)"));
        assertTrue(a_2.D("$$x^2$$"));
        assertFalse(a_2.D("costs $5"));
    }
}
