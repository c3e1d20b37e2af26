/*
 * Turns results from the group screen's child activities into follow-up work on the same activity
 * and view model: a reload, a reload plus a global refresh event, or forwarding the returned
 * extras to a next screen. The forwarding branches copy the child's extras, add the group id under
 * ARG_GROUP_ID and launch the next activity through nameLauncher, so a multi-step flow continues
 * on its own.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;

/**
 * Routes results from the group screen's launchers by actionId. Every branch acts only on
 * RESULT_OK, so a cancelled child screen changes nothing.
 */
public final class MyCreatedGroupResultCallback implements ActivityResultCallback {

    public final int actionId;
    public final MyCreatedGroupActivity activity;

    public MyCreatedGroupResultCallback(MyCreatedGroupActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        MyCreatedGroupActivity activity = this.activity;
        ActivityResult resultData = (ActivityResult) result;
        switch (actionId) {
            case 0:
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    // Case 0 also posts an app-wide refresh event through AppRegistry before
                    // reloading; case 1 only reloads.
                    AppRegistry.getInstance().postRefreshEvent();
                    ((MyCreatedGroupViewModel) activity.getViewModel()).loadCreatedGroups();
                }
                break;
            case 1:
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    ((MyCreatedGroupViewModel) activity.getViewModel()).loadCreatedGroups();
                }
                break;
            case 2:
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    // This requires the child to return an Intent carrying extras; a null from
                    // getData() or getExtras() would throw here. The bundle is changed in place
                    // and then copied into the new intent.
                    Bundle bundle = resultData.getData().getExtras();
                    bundle.putString("ARG_GROUP_ID", ((MyCreatedGroupViewModel) activity.getViewModel()).groupName);
                    // Of these flags, ARG_NEXT_TO_MODIFY_SCORE, ARG_INCLUDE_FAVORITES_ONLY and
                    // ARG_INCLUDE_NOTED_ONLY are true and the rest false, overriding any
                    // same-named keys from the child.
                    bundle.putBoolean("ARG_NEXT_TO_MODIFY_SCORE", true);
                    bundle.putBoolean("ARG_INCLUDE_UNMASTERED_ONLY", false);
                    bundle.putBoolean("ARG_INCLUDE_WRONGS_ONLY", false);
                    bundle.putBoolean("ARG_INCLUDE_FAVORITES_ONLY", true);
                    bundle.putBoolean("ARG_INCLUDE_NOTED_ONLY", true);
                    bundle.putBoolean("ARG_INCLUDE_SPECIAL_ONLY", false);
                    bundle.putBoolean("ARG_INCLUDE_UNANSWER_WRONG_FIRST", false);
                    Intent intent = new Intent(activity, ChooseQuestionActivity.class);
                    intent.putExtras(bundle);
                    activity.nameLauncher.launch(intent);
                }
                break;
            default:
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    Bundle bundle = resultData.getData().getExtras();
                    // Only the group id is added before the publish screen; the child's other
                    // extras pass through unchanged.
                    bundle.putString("ARG_GROUP_ID", ((MyCreatedGroupViewModel) activity.getViewModel()).groupName);
                    Intent intent = new Intent(activity, PublishExamActivity.class);
                    intent.putExtras(bundle);
                    activity.nameLauncher.launch(intent);
                }
                break;
        }
    }
}
