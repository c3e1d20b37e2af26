/*
 * Four swipe sides; ordinals run Left 0, Top 1, Right 2, Bottom 3.
 */
package app.swipe;

public enum SwipeDirection {
   Left,
   Top,
   Right,
   Bottom;
}
