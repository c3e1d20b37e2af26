/*
 * Null-or-empty test for any character sequence; the static block only compiles a pattern.
 */
package text;

import java.util.regex.Pattern;

public abstract class StringUtil {

  public static boolean isEmpty(CharSequence value) {
    return value == null || value.length() == 0;
  }

  static {
    Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
  }
}
