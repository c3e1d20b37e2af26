/*
 * Holds a float array that animators write into before redrawing.
 */
package app.anim;

import app.drawable.BaseDrawable;

public final class AnimatedFloatsDrawable extends BaseDrawable {
    public float[] values;
}
