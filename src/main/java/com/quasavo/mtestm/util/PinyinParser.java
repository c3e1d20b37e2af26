package com.quasavo.mtestm.util;

import java.nio.charset.Charset;

/**
 * Turns a contact name into a sortable spelling: every common Chinese character (GB2312 level 1)
 * becomes the first letter of its pinyin, other characters stay as they are.
 */
public class PinyinParser {
    private static PinyinParser instance;

    // First GB2312 code of each initial's block, in the order of LETTERS.
    private static final int[] BLOCK_STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA
    };
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z'
    };

    public static synchronized PinyinParser getInstance() {
        if (instance == null) {
            instance = new PinyinParser();
        }
        return instance;
    }

    public String getSpelling(String text) {
        StringBuilder sb = new StringBuilder();
        Charset gb2312 = Charset.forName("GB2312");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                sb.append(c);
                continue;
            }
            byte[] bytes = String.valueOf(c).getBytes(gb2312);
            if (bytes.length != 2) {
                sb.append(c);
                continue;
            }
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            sb.append(initialOf(code, c));
        }
        return sb.toString();
    }

    private static char initialOf(int code, char c) {
        if (code < BLOCK_STARTS[0] || code >= BLOCK_STARTS[BLOCK_STARTS.length - 1]) {
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BLOCK_STARTS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
