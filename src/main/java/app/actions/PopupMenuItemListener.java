/*
 * Handles the items chosen from the photo and action popup menus, with the key selecting what the
 * host is and how the choice is carried out. Keys 0, 1, 2 and the default branch each offer
 * choose-from-photos and take-photo. The first builds an image pick intent for that host's
 * launcher, and the second asks for camera permission with a callback built from this listener.
 * Key 3 opens the folder chooser in one of two modes, the default branch can also start a profile
 * task, and every call returns true.
 */
package app.actions;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.dispatch.CallbackDispatcher;
import app.task2.ProfileTask;
import app.view.MyProfileView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.ImportSaveExamClickListener;
import com.quasavo.mtestm.activity.MyProfileClickListener;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;

import exam.view.ActionClickListener;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final int key;
    /**
     * Typed as Object and cast in each branch: key 0 expects an AddBundleClickListener, 1 an
     * ActionClickListener, 2 an AddFeedbackSessionActivity, 3 an ImportSaveExamClickListener, and
     * any other key a MyProfileClickListener. A mismatch throws ClassCastException.
     */
    public final Object host;

    public PopupMenuItemListener(int key, Object host) {
        this.key = key;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        switch (this.key) {
            case 3:
                // Both items here open ChooseFolderActivity on the same activity, with different
                // extras and launchers, and then show a long toast; an item matching neither id
                // does nothing.
                if (item.getItemId() == 2131296331) {
                    intent = new Intent();
                    intent.setClass(((ImportSaveExamClickListener) this.host).activity, ChooseFolderActivity.class);
                    intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", true);
                    intent.putExtra("ARG_WOULD_SAVE", true);
                    ((ImportSaveExamClickListener) this.host).activity.pickLauncher.launch(intent);
                    ((ImportSaveExamClickListener) this.host).activity.toastLongMessage(((ImportSaveExamClickListener) this.host).activity.getString(2131821195));
                } else if (item.getItemId() == 2131298061) {
                    intent = new Intent();
                    intent.setClass(((ImportSaveExamClickListener) this.host).activity, ChooseFolderActivity.class);
                    // This mode sets ARG_CHOOSE_FOLDER_ONLY to false, limits the list with
                    // ARG_MYEXAMS_ONLY, includes level exams, and delivers its result to
                    // cancelLauncher instead of pickLauncher.
                    intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", false);
                    intent.putExtra("ARG_MYEXAMS_ONLY", true);
                    intent.putExtra("ARG_INCLUDE_LEVEL_EXAM", true);
                    ((ImportSaveExamClickListener) this.host).activity.cancelLauncher.launch(intent);
                    ((ImportSaveExamClickListener) this.host).activity.toastLongMessage(((ImportSaveExamClickListener) this.host).activity.getString(2131821194));
                }
                break;
            case 2:
                if(item.getItemId() == R.id.choose_from_photos) {
                    // Refreshes the splash-ad time before leaving for the picker, as every
                    // choose-from-photos branch does.
                    BaseApplication.getInstance().refreshLastSplashAdTime();
                    Intent pickIntent = new Intent();
                    pickIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pickIntent.setAction("android.provider.action.PICK_IMAGES");
                    } else {
                        pickIntent.setAction("android.intent.action.GET_CONTENT");
                    }
                    ((AddFeedbackSessionActivity) this.host).imagePicker.launch(pickIntent);
                }else if(item.getItemId() == R.id.take_photo){
                    BaseApplication.getInstance().refreshLastSplashAdTime();
                    // The permission rationale text is non-empty only when isMtestmCn is true.
                    final String msg1 = ViewUtilsBase.isMtestmCn() ? "访问相机，以便为反馈添加图片" : "";
                    ((AddFeedbackSessionActivity) this.host).requestPermission(msg1, Manifest.permission.CAMERA, true, new ActionCallback(10, this));
                }
                break;
            // The host's group, row and item indices are selected before the menu choice is
            // checked, so the selection changes even when neither menu id matches.
            case 1:
                ((ActionClickListener) this.host).activity.host.selectItem(((ActionClickListener) this.host).groupIndex,
                        ((ActionClickListener) this.host).rowIndex,((ActionClickListener) this.host).itemIndex);

                if(item.getItemId() == R.id.choose_from_photos) {
                    ((ActionClickListener) this.host).activity.host.notifyAnswerChanged();
                    BaseApplication.getInstance().refreshLastSplashAdTime();
                    Intent pickIntent = new Intent();
                    pickIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pickIntent.setAction("android.provider.action.PICK_IMAGES");
                    } else {
                        pickIntent.setAction("android.intent.action.GET_CONTENT");
                    }
                    ((ActionClickListener) this.host).activity.activity.secondaryLauncher.launch(pickIntent);
                }else if(item.getItemId() == R.id.take_photo){
                    // Unlike the other take-photo branches, this requestPermission call passes no
                    // boolean argument.
                    final String msg1 = ViewUtilsBase.isMtestmCn() ? "访问相机，以便为题目添加图片素材" : "";
                    ((ActionClickListener) this.host).activity.host.requestPermission(msg1, Manifest.permission.CAMERA, new ActionCallback(8, this));
                }
                break;
            case 0:
                // Serves the popup that AddBundleClickListener opens on the logo view; the picked
                // image goes to the bundle activity's launcherThree.
                if(item.getItemId() == R.id.choose_from_photos) {
                    BaseApplication.getInstance().refreshLastSplashAdTime();
                    Intent pickIntent = new Intent();
                    pickIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pickIntent.setAction("android.provider.action.PICK_IMAGES");
                    } else {
                        pickIntent.setAction("android.intent.action.GET_CONTENT");
                    }
                    ((AddBundleClickListener) this.host).host.launcherThree.launch(pickIntent);
                }else if(item.getItemId() == R.id.take_photo){
                    // The camera permission callback here is a CallbackDispatcher rather than an
                    // ActionCallback.
                    final String msg1 = ViewUtilsBase.isMtestmCn() ? "访问相机，以便获取专题logo" : "";
                    ((AddBundleClickListener) this.host).host.requestPermission(msg1, Manifest.permission.CAMERA, true, new CallbackDispatcher(26, this));
                }
                break;
            default:
                if(item.getItemId() == R.id.choose_from_photos) {
                    BaseApplication.getInstance().refreshLastSplashAdTime();
                    Intent pickIntent = new Intent();
                    pickIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pickIntent.setAction("android.provider.action.PICK_IMAGES");
                    } else {
                        pickIntent.setAction("android.intent.action.GET_CONTENT");
                    }
                    ((MyProfileClickListener) this.host).activity.cameraLauncher.launch(pickIntent);
                }else if(item.getItemId() == R.id.take_photo){
                    final String msg1 = ViewUtilsBase.isMtestmCn() ? "访问相机，以便获取头像图片" : "";
                    ((MyProfileClickListener) this.host).activity.requestPermission(msg1, Manifest.permission.CAMERA, true, new ExamPageHolder(17, this));
                }else if(item.getItemId() == 2131296586) {
                    // The third profile item starts ProfileTask with argument 1. The loading flag
                    // blocks a second start while it stays true, and the indicator shows only when
                    // a view is attached.
                    MyProfileViewModel viewModel = (MyProfileViewModel) ((MyProfileClickListener) this.host).activity.getViewModel();
                    if (viewModel.loading == false) {
                        viewModel.loading = true;

                        if (viewModel.view != null) {
                            ((MyProfileView) viewModel.view).startIndicatorWithMessage();
                        }

                        ProfileTask task = new ProfileTask(viewModel, 1);
                        task.execute(new Void[0]);
                    }
                }
                break;
        }

        // The click is reported as handled even for an item that no branch matches.
        return true;
    }
}
