package anim;

/**
 * Told once when an animation it waits for has ended.
 */
public interface AnimationCallback {
    void onAnimationFinished();
}
