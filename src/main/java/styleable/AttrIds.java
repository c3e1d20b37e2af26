/*
 * Three fixed arrays of attribute ids, each mixing platform attributes with numeric app attribute
 * ids. Code reading styled attributes finds each value by its position in the array.
 */
package styleable;

public abstract class AttrIds {

  public static final int[] themeAttrs = {
      android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, 2130968625, 2130969137
  };

  public static final int[] buttonAttrs = {
      2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014
  };

  public static final int[] sliderAttrs = {
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130969006, 2130969015, 2130969016, 2130969017, 2130969749
  };


}
