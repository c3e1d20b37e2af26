package com.quasavo.mtestm.util;

import com.quasavo.mtestm.model.MyContact;

import java.util.Comparator;

/**
 * Orders contacts by their section letter, A to Z, with the "#" section (names that do not start
 * with a letter) last.
 */
public class PinyinComparator implements Comparator<MyContact> {

    @Override
    public int compare(MyContact o1, MyContact o2) {
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
