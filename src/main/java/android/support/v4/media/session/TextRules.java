package android.support.v4.media.session;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App helpers that the shrinker moved into this package: score text, HTML and TeX checks, text
 * masking and version comparison. PlaybackSessionStub extends it.
 */
public class TextRules {
    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>");

    /** The int is the selector PlaybackSessionStub passes; it changes nothing. */
    protected TextRules(int kind) {
    }

    /** A score as text with two decimals at most and no trailing zeros: 2.5 gives "2.5", 3 gives "3". */
    public static String formatScore(double score) {
        return trimTrailingZeros(String.format(Locale.US, "%.2f", score));
    }

    /** Drops trailing zeros after the decimal point, and the point itself when nothing is left. */
    public static String trimTrailingZeros(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        int end = number.length();
        while (number.charAt(end - 1) == '0') {
            end--;
        }
        if (number.charAt(end - 1) == '.') {
            end--;
        }
        return number.substring(0, end);
    }

    /** True when the text holds HTML markup, so it is shown in a WebView. */
    public static boolean hasHtml(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /** True when the text holds TeX math in MathJax's delimiters, so the MathJax script is added. */
    public static boolean hasTex(String text) {
        return text != null && (text.contains("$$") || text.contains("\\(") || text.contains("\\[")
                || text.contains("\\begin{"));
    }

    /**
     * Keeps the first head and the last tail characters and puts a '*' for each one between. Text
     * too short to hide anything comes back as it is.
     */
    public static String mask(int head, int tail, String text) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"); a
     * missing part counts as 0. Negative when v1 is older, 0 when equal, positive when newer.
     */
    public static int compareVersions(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && n < 100000000; i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
