package app.util;

/**
 * Builds a message around two counts: prefix, first, middle, second, suffix, in that order. The
 * builder is returned so the caller can append more.
 */
public final class Concat {
    public static StringBuilder join(int first, int second, String prefix, String middle, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
        return builder;
    }
}
