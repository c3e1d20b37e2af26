package dropdown;

import android.animation.Animator;
import android.widget.CheckBox;

/**
 * A check box whose shown state follows {@code checked} once an animation ends, and the animation
 * that runs next.
 */
public final class DropdownHolder {
    public CheckBox checkBox;
    public boolean checked;
    public Animator animator;
}
