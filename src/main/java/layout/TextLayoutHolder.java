package layout;

/**
 * The laid-out text whose position ViewUtilsBase.setTextLayoutParams sets.
 */
public class TextLayoutHolder {
}
