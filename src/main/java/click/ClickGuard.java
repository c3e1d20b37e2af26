package click;

import java.util.HashMap;

/**
 * Last accepted click time per action key, shared by all screens, used to drop repeated clicks.
 */
public final class ClickGuard {
    public static final HashMap lastClickTimes = new HashMap();

    private ClickGuard() {
    }
}
