package styleable;

/**
 * Ids in each array ascend; inserting one shifts the index of every later id.
 */
public abstract class AttrIds {

  public static final int[] themeAttrs = {
      16843173, 16843551, 16844359, 2130968625, 2130969137
  };

  public static final int[] buttonAttrs = {
      2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014
  };

  public static final int[] sliderAttrs = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969006, 2130969015, 2130969016, 2130969017, 2130969749
  };


}
