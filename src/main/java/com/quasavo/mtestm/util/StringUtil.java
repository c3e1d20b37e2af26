package com.quasavo.mtestm.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks used by the question and list views.
 */
public class StringUtil {
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean caseInsensitiveContains(String text, String part) {
        return text != null && part != null
                && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /**
     * True when the text holds at least one HTML tag, such as "<b>" or "</p>".
     */
    public static boolean isHTMLString(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /**
     * Drops a decimal number's trailing zeros and then a trailing dot: "5.0" gives "5", "2.50"
     * gives "2.5". Text without a dot is returned as it is.
     */
    public static String subZeroAndDot(String number) {
        if (number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
