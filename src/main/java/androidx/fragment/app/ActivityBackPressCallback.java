package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * The back callback BaseActivity registers with its dispatcher: a back press that reaches the
 * dispatcher runs the activity's own back handling.
 */
public final class ActivityBackPressCallback extends OnBackPressedCallback {
    private final Activity activity;

    public ActivityBackPressCallback(Activity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onBackPressed();
    }
}
