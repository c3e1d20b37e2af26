/*
 * Routes clicks on the multi-exam detail screen to one of six actions, chosen by the mode given at
 * construction. Mode 0 leaves the screen and mode 1 opens the folder chooser through the
 * activity's result launcher. Modes 2 to 4 and the default first set three activity flags, then
 * either reload exams or show the options menu. Every mode except the default reads the view
 * model's isSetScore flag to choose its path, so that flag must be set before clicks arrive.
 */
package app.alvanix.results;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;

public final class AlvaNixClickListener implements View.OnClickListener {
    public final AlvaNixDetailActivity owner;
    public final int mode;

    public AlvaNixClickListener(AlvaNixDetailActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        AlvaNixDetailActivity activity = this.owner;
        switch (this.mode) {
            case 0:
                // Counts are written to MTOPrefs from allExams only when isSetScore is false; when
                // setting scores, the screen closes without writing them.
                if (!((AlvaNixDetailViewModel) activity.getViewModel()).isSetScore) {
                    MTOPrefs.setAlvaNixCountArray(((AlvaNixDetailViewModel) activity.getViewModel()).allExams);
                }
                activity.finish();
                return;
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, ChooseFolderActivity.class);
                // The first two flags are always false here, while the public flag follows
                // isSetScore, so score setting lists public exams alongside the user's own.
                intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", false);
                intent.putExtra("ARG_MYEXAMS_ONLY", false);
                if (((AlvaNixDetailViewModel) activity.getViewModel()).isSetScore) {
                    intent.putExtra("ARG_MYEXAMS_AND_PUBLIC", true);
                } else {
                    intent.putExtra("ARG_MYEXAMS_AND_PUBLIC", false);
                }
                activity.resultLauncherB.launch(intent);
                return;
            case 2:
                // Modes 2, 3, 4 and the default differ only in these three flags: mode 3 sets
                // isReadOnly, mode 4 sets isFirstLoad, the default sets hintShown, and mode 2
                // clears all three.
                activity.hintShown = false;
                activity.isReadOnly = false;
                activity.isFirstLoad = false;
                // Exams load when isSetScore is true or canViewAllExams() allows it; otherwise the
                // options menu is shown instead and nothing loads.
                if (((AlvaNixDetailViewModel) activity.getViewModel()).isSetScore || ((AlvaNixDetailViewModel) activity.getViewModel()).canViewAllExams()) {
                    ((AlvaNixDetailViewModel) activity.getViewModel()).loadExams();
                    return;
                } else {
                    activity.showOptionsMenu();
                    return;
                }
            case 3:
                activity.hintShown = false;
                activity.isReadOnly = true;
                activity.isFirstLoad = false;
                if (((AlvaNixDetailViewModel) activity.getViewModel()).isSetScore || ((AlvaNixDetailViewModel) activity.getViewModel()).canViewAllExams()) {
                    ((AlvaNixDetailViewModel) activity.getViewModel()).loadExams();
                    return;
                } else {
                    activity.showOptionsMenu();
                    return;
                }
            case 4:
                activity.hintShown = false;
                activity.isReadOnly = false;
                activity.isFirstLoad = true;
                if (((AlvaNixDetailViewModel) activity.getViewModel()).isSetScore || ((AlvaNixDetailViewModel) activity.getViewModel()).canViewAllExams()) {
                    ((AlvaNixDetailViewModel) activity.getViewModel()).loadExams();
                    return;
                } else {
                    activity.showOptionsMenu();
                    return;
                }
            // Unlike modes 2 to 4, the default ignores isSetScore and loads only when
            // canViewAllExams() is true.
            default:
                activity.hintShown = true;
                activity.isReadOnly = false;
                activity.isFirstLoad = false;
                if (((AlvaNixDetailViewModel) activity.getViewModel()).canViewAllExams()) {
                    ((AlvaNixDetailViewModel) activity.getViewModel()).loadExams();
                    return;
                } else {
                    activity.showOptionsMenu();
                    return;
                }
        }
    }
}
