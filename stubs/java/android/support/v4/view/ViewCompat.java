// Stand-in for the old support library's ViewCompat (support-v4, not served by the registry),
// which the served SwipeLayout 1.2.0 is built against: the two members it uses, handed to
// AndroidX's ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return androidx.core.view.ViewCompat.getLayoutDirection(view);
    }

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
