package guide;

/**
 * Told when a guide popup closes; isOK is true when the user confirmed it, so it is not shown again.
 */
public interface GuideDismissListener {
    void onGuideDismissed(boolean isOK);
}
