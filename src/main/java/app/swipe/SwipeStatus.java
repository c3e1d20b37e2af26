/*
 * Three swipe states; ordinals run Middle 0, Open 1, Close 2.
 */
package app.swipe;

public enum SwipeStatus {
   Middle,
   Open,
   Close;
}
