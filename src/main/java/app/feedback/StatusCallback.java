/*
 * Callback contract for reporting when an operation starts, when it finishes, and user-facing
 * messages.
 */
package app.feedback;

public interface StatusCallback {
    void onStart();
    void onFinish();
    void showMessage(String message);
}
