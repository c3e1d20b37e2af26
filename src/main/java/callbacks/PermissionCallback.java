package callbacks;

/**
 * The screen that asked for a splash or full-screen video ad, told what became of it.
 */
public interface PermissionCallback {
    void onADClicked();

    void onADDismissed();

    void onADFailed();
}
