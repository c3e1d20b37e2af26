/*
 * Tells the window that its decor view fits system windows, so content is inset away from the
 * system bars.
 */
package ui.window;

import android.view.Window;

public abstract class WindowInsets2 {

    public static void setDecorFitsWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }
}
