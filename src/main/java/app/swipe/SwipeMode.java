/*
 * Two swipe modes; ordinals run LayDown 0, PullOut 1.
 */
package app.swipe;

public enum SwipeMode {
   LayDown,
   PullOut;
}
