package alvanix;

import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;

/**
 * Holds the multi-exam detail screen for the rewarded-ad callbacks in ActionCallback: a failed
 * ad alerts on the screen, a closed one reloads its exams.
 */
public final class AlvaNixDetailHelper {
    public final AlvaNixDetailActivity activity;

    public AlvaNixDetailHelper(AlvaNixDetailActivity activity) {
        this.activity = activity;
    }
}
