/*
 * Holds the state for a screen that adds a batch of questions at once and shows it when a view
 * attaches. onCreate sets defaults, then takes the mode, server id and question count from the
 * arguments. A saved state then overrides every field except the mode, which is not saved.
 * attachView fills the activity's subtitle, count, title and difficulty spinner from these fields.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;

import com.quasavo.mtestm.view.udb.UDBBatchAddQuestionsView;

public class UDBBatchAddQuestionsVM extends AbstractViewModel {
    public int questionsCount;
    public int difficultyLevel;
    public int categoryId;
    public String categoryTitle;
    public String serverId;
    public boolean isDirty;
    /**
     * 1, 2 and 3 select the normal, parsed and custom subtitles; any other value leaves the
     * subtitle empty.
     */
    public int batchAddMode;
    @Override
    public final void attachView(BaseView view) {
        super.attachView((UDBBatchAddQuestionsView)view);
        if (this.view != null) {
            final UDBBatchAddQuestionsActivity udbBatchAddQuestionsActivity = (UDBBatchAddQuestionsActivity)(UDBBatchAddQuestionsView)this.view;
            final TextView subtitleText = udbBatchAddQuestionsActivity.subtitleText;
            // Fields are read through the activity's getViewModel(), so this relies on that
            // returning this object.
            final int batchAddMode = ((UDBBatchAddQuestionsVM)udbBatchAddQuestionsActivity.getViewModel()).batchAddMode;
            String text;
            if (batchAddMode == 1) {
                text = BaseApplication.sContext.getString(R.string.activity_udb_batch_add_questions_sub_title_normal);
            }
            else if (batchAddMode == 2) {
                text = BaseApplication.sContext.getString(R.string.activity_udb_batch_add_questions_sub_title_parsed);
            }
            else if (batchAddMode == 3) {
                text = BaseApplication.sContext.getString(R.string.activity_udb_batch_add_questions_sub_title_custom);
            }
            else {
                text = "";
            }
            subtitleText.setText(text);
            // The count fills the placeholder of the title format string, so 12 questions puts 12
            // into that text.
            udbBatchAddQuestionsActivity.countText.setText(String.format(BaseApplication.sContext.getString(R.string.activity_udb_batch_add_questions_title), ((UDBBatchAddQuestionsVM)udbBatchAddQuestionsActivity.getViewModel()).questionsCount));
            udbBatchAddQuestionsActivity.titleText.setText(((UDBBatchAddQuestionsVM)udbBatchAddQuestionsActivity.getViewModel()).categoryTitle);
            // difficultyLevel is used as the spinner position, so the default 2 selects the third
            // entry.
            udbBatchAddQuestionsActivity.spinner.setSelection(((UDBBatchAddQuestionsVM)udbBatchAddQuestionsActivity.getViewModel()).difficultyLevel);
        }
    }
    @Override
    public final void onCreate(final Bundle bundle, final Bundle bundle2) {
        this.isDirty = false;
        this.difficultyLevel = 2;
        this.categoryTitle = "";
        this.categoryId = 0;
        this.serverId = "";
        this.questionsCount = 0;
        // This default holds only without arguments; with arguments and no mode key, Bundle.getInt
        // returns 0 and the subtitle is empty.
        this.batchAddMode = 1;
        if (bundle != null) {
            this.batchAddMode = bundle.getInt("ARG_UDB_BATCH_ADD_MODE");
            this.serverId = bundle.getString("ARG_SERVER_ID");
            this.questionsCount = bundle.getInt("ARG_QUESTIONS_COUNT");
        }
        // Values from the arguments are replaced here, but batchAddMode keeps the argument value.
        if (bundle2 != null) {
            this.serverId = bundle2.getString("mServerId");
            this.questionsCount = bundle2.getInt("mQuestionsCount");
            this.categoryId = bundle2.getInt("mCategoryId");
            this.categoryTitle = bundle2.getString("mCategoryTitle");
            this.difficultyLevel = bundle2.getInt("mDifficultyLevel");
        }
    }
    @Override
    public final void onDestroy() {
    }
    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        bundle.putString("mServerId", this.serverId);
        bundle.putInt("mQuestionsCount", this.questionsCount);
        bundle.putInt("mCategoryId", this.categoryId);
        bundle.putString("mCategoryTitle", this.categoryTitle);
        bundle.putInt("mDifficultyLevel", this.difficultyLevel);
    }
}
