/*
 * Finds matches on lower-cased copies of both strings and sets colour spans at the same positions
 * on a SpannableStringBuilder built from the original text.
 */
package com.quasavo.mtestm.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Marks search matches in a text.
 */
public class SearchUtil {
    private static final int MATCH_COLOR = 0xFFE53935;

    /**
     * The text with every match of search (ignoring case) shown in red.
     */
    public static SpannableStringBuilder getSearchSpannableStringBuilder(String text, String search) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerSearch = search.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerSearch);
        // The length check stops an empty search from looping forever, since indexOf finds an
        // empty string at every position; the text then comes back unmarked.
        while (start >= 0 && lowerSearch.length() > 0) {
            int end = start + lowerSearch.length();
            builder.setSpan(new ForegroundColorSpan(MATCH_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so matches never overlap: "aa" in "aaa" marks
            // only the first two letters.
            start = lowerText.indexOf(lowerSearch, end);
        }
        return builder;
    }
}
