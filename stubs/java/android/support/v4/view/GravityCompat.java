// Stand-in for the old support library's GravityCompat (support-v4, not served by Maven
// Central), which the served SwipeLayout 1.2.0 is built against: the member it uses, handed to
// AndroidX's GravityCompat.
package android.support.v4.view;

public class GravityCompat {
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, layoutDirection);
    }
}
