/*
 * Turns a list of key-value pairs into a map: an immutable singleton map for one pair, and a
 * pre-sized, insertion-ordered map for two or more.
 */
package app.util2;

import checks.NullChecks;
import com.bumptech.glide.FileHelpers;
import core.KeyValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PairMaps extends FileHelpers {
    public static <K, V> Map<K, V> pairsToMap(ArrayList<KeyValuePair<K, V>> pairs) {
        switch (pairs.size()) {
            case 0:
                return ExamPageHolder.EMPTY;
            case 1:
                KeyValuePair<K, V> pair = pairs.get(0);
                NullChecks.checkParameterNotNull(pair, "pair");
                // With exactly one pair the result is immutable, so callers cannot add entries to
                // it in this case.
                Map<K, V> mapOf = Collections.singletonMap(pair.first, pair.second);
                NullChecks.checkExpressionNotNull(mapOf, "singletonMap(pair.first, pair.second)");
                return mapOf;
            default:
                // Insertion order follows the list, and when keys repeat, the later pair's value
                // replaces the earlier one.
                Map<K, V> mapOfCapacity = new LinkedHashMap<>(capacityFor(pairs.size()));

                for (KeyValuePair<K, V> pair2 : pairs) {
                    mapOfCapacity.put(pair2.first, pair2.second);
                }

                return mapOfCapacity;
        }
    }

    /**
     * Gives a hash map capacity that holds the count without resizing; negative input passes
     * through unchanged.
     */
    public static int capacityFor(int elementsCount) {
        if (elementsCount < 0)
            return elementsCount;
        if (elementsCount < 3)
            return elementsCount + 1;
        if (elementsCount < 1073741824)
            return (int) ((float) elementsCount / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}
