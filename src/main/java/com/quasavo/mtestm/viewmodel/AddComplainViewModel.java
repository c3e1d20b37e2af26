/*
 * Holds the state of a complaint form: the subject being reported, the category labels, the chosen
 * category and the comment. onCreate reads the subject from the arguments according to the
 * complain type (1 exam, 2 user, 4 group, any other value an exam review), restores the choice and
 * comment from saved state, and fills in the labels. attachView shows the panel for that type,
 * fills it from the subject, and enables submit based on the chosen category. When the saved state
 * comes from another process, onCreate only sets needsReload and leaves the rest unset.
 */
package com.quasavo.mtestm.viewmodel;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import app.actions.ActionCallback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quasavo.mtestm.activity.AddComplainActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOUser;

import app.data.property.ExamReview;
import app.util3.ViewUtilsBase;
import app.view.AddComplainView;

import java.util.ArrayList;

public class AddComplainViewModel extends AbstractViewModel {
    public ExamReview examReview;
    public MTOExam exam;
    public MTOGroup group;
    public MTOUser user;
    public ArrayList categories;
    /**
     * 1 is an exam, 2 a user and 4 a group; attachView shows 3 as an exam review.
     */
    public int complainType;
    /**
     * -1 means nothing is chosen.
     */
    public int selectedCategoryIndex;
    public boolean loading;
    public String comment;
    /**
     * Set when restored state cannot be used. In that case categories and the other fields keep
     * their defaults (null, 0 or false).
     */
    public boolean needsReload;

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        needsReload = false;

        if (savedState != null) {
            int pid = android.os.Process.myPid();
            int c_pid = savedState.getInt("currentPid");
            // A process id that differs from the saved one, or an uninitialized ViewUtilsBase,
            // stops onCreate before any field is filled.
            if (!ViewUtilsBase.isInitialized() || pid != c_pid) {
                needsReload = true;
                return;
            }
        }

        categories = new ArrayList();
        selectedCategoryIndex = -1;
        comment = "";
        loading = false;
        // This default applies only when no arguments arrive. With arguments, getInt returns 0 for
        // a missing key, which falls through to the exam-review branch.
        complainType = 1;

        if (arguments != null) {
            complainType = arguments.getInt("ARG_COMPLAIN_TYPE");
            if (complainType == 1) {
                long exam_h = arguments.getLong("ARG_COMPLAIN_EXAM_HANDLE");
                // Wraps the long handle passed in the arguments.
                exam = new MTOExam(exam_h);
                exam.setWeakReference(true);
            } else if (complainType == 2) {
                long user_h = arguments.getLong("ARG_COMPLAIN_USER_HANDLE");
                user = new MTOUser(user_h);
                user.setWeakReference(true);
            } else if (complainType == 4) {
                long group_h = arguments.getLong("ARG_COMPLAIN_GROUP_HANDLE");
                group = new MTOGroup(group_h);
                group.setWeakReference(true);
            } else {
                examReview = (ExamReview) arguments.getSerializable("ARG_COMPLAIN_EXAM_REVIEW");
            }
        }

        if (savedState != null) {
            // Only the choice and comment are restored. loading always restarts as false even
            // though it is saved.
            selectedCategoryIndex = savedState.getInt("mSelectedCategoryIndex");
            comment = savedState.getString("mComment");
        }

        // 准备个分类
        categories.add("涉黄信息");
        categories.add("涉密信息");
        categories.add("侵权信息");
        categories.add("有害信息");
        categories.add("违规营销");
        // The extra label for user complaints goes before the last entry. User complaints
        // therefore list 7 categories and all other types 6.
        if (complainType == 2) {
            categories.add("头像违规");
        }
        categories.add("其它违规违法信息");
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        instanceState.putBoolean("mLoading", loading);
        instanceState.putInt("mSelectedCategoryIndex", selectedCategoryIndex);
        instanceState.putString("mComment", comment);
        // Stored so that onCreate can tell whether the state was saved by the current process.
        instanceState.putInt("currentPid", android.os.Process.myPid());
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((AddComplainView) view);
        if (this.view == null) {
            return;
        }

        AddComplainActivity v = (AddComplainActivity) this.view;
        // Reads the type through the activity's view model rather than this object's field.
        int type = ((AddComplainViewModel) v.getViewModel()).complainType;
        if (type == 1) {
            v.photoPanel.setVisibility(View.VISIBLE);
            MTOExam exam = ((AddComplainViewModel) v.getViewModel()).exam;
            if (exam != null) {
                v.photoCountText.setText(exam.titleAndVersion());
            }
        } else if (type == 3) {
            v.cameraPanel.setVisibility(View.VISIBLE);
            ExamReview review = ((AddComplainViewModel) v.getViewModel()).examReview;
            if (review != null) {
                v.cameraText.setText(review.userName);
                v.albumText.setText(MTODataConverter.localizedDateFrom(review.modified));
                v.cancelText.setText(review.review);
            }
        } else if (type == 4) {
            v.contactPanel.setVisibility(View.VISIBLE);
            MTOGroup group = ((AddComplainViewModel) v.getViewModel()).group;
            if (group != null) {
                v.contactText.setText(group.name());
                v.contentCountText.setText(group.desc());
            }
        } else if (type == 2) {
            v.userPanel.setVisibility(View.VISIBLE);
            MTOUser user = ((AddComplainViewModel) v.getViewModel()).user;
            v.userNameText.setText(user.name());
            v.userInfoText.setText(user.desc());
            ImageLoader.getInstance().displayImage(user.thumbnailUrl(), v.userAvatar, new ActionCallback(29, v));
        }
        // Submit is enabled only for an index above 0, so the -1 default leaves it disabled.
        v.submitButton.setEnabled(((AddComplainViewModel) v.getViewModel()).selectedCategoryIndex > 0);
        ((LinearLayoutManager) v.photoList.getLayoutManager()).scrollToPosition(0);
        v.photoAdapter.notifyDataSetChanged();
    }

}
