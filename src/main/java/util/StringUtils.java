package util;

/**
 * Joins pieces of text; null pieces are written as "null", like string concatenation.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /**
     * The first and last text with the separator between them, such as "Title V2".
     */
    public static String joinWithSeparator(Object first, String separator, Object last) {
        return concat(first, separator, last);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
