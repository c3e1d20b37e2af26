/*
 * Holds the state of the exam upload screen. onCreate reads the exam id from the arguments, loads
 * that exam through the local exam manager and copies its category fields, then overwrites the
 * form fields with any saved values. attachView fills the activity's widgets from the loaded exam
 * and builds a multi-line summary: levels, questions and storage for level exams, or questions,
 * maximum score, duration and storage for the others. attachView does nothing while exam is null,
 * so the widgets fill only once onCreate has loaded it. onSaveInstanceState writes the flags and
 * form fields into a bundle that the next onCreate reads back.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util3.ViewUtilsBase;
import app.view.UploadExamView;

import com.quasavo.mtestm.activity.UploadExamActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;

import java.util.Locale;

public class UploadExamViewModel extends AbstractViewModel {

    /**
     * The locally stored exam loaded in onCreate, and the source for every widget value that
     * attachView sets.
     */
    public MTOExam exam;
    public String examId;
    public boolean uploading;

    public boolean completed;
    /**
     * Form values filled only from saved state in onCreate, so on a fresh start they keep Java
     * defaults (null, false or 0).
     */
    public String title;
    public String version;
    public boolean isPrivate;
    public int optionNoType;
    public boolean randomQuestions;
    public String desc;
    public String keywords;
    public String updates;
    /**
     * Starts as the exam's own category and is replaced by the saved value when a saved bundle
     * exists.
     */
    public int categoryId;
    public String categoryTitle;
    /**
     * Taken only from the exam and neither saved nor restored.
     */
    public String countryCode;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UploadExamView) baseView);
        BaseView baseView2 = this.view;
        if (baseView2 != null) {
            UploadExamView uploadExamView = (UploadExamView) baseView2;
            MTOExam exam = this.exam;
            UploadExamActivity activity = (UploadExamActivity) uploadExamView;
            if (exam != null) {
                activity.hideKeyboard();
                activity.titleEdit.setText(exam.title());
                // An empty or null version is shown as 1.0, so the field never starts blank.
                if (TextUtils.isEmpty(exam.version())) {
                    activity.tagEdit.setText("1.0");
                } else {
                    activity.tagEdit.setText(exam.version());
                }
                activity.titleEdit.setText(exam.title());
                // Spinner index 1 stands for private and 0 for public.
                activity.levelSpinner.setSelection(exam.isPrivate() ? 1 : 0);
                // The stored value is used directly as the spinner position, so it must be a valid
                // index into that spinner's entries.
                activity.subjectSpinner.setSelection(exam.optionNoType());
                // Inverted mapping: index 0 when questions are random, 1 when they are not.
                activity.typeSpinner.setSelection(!exam.randomQuestions() ? 1 : 0);
                activity.descEdit.setText(exam.desc());
                activity.noteEdit.setText(exam.keywords());
                activity.extraEdit.setText(exam.lastUpdates());
                // Each summary entry is one label, a colon and a value, followed by a newline, so
                // the text always ends with a newline.
                StringBuilder builder = new StringBuilder();
                if (exam.isLevelExam()) {
                    Locale locale = Locale.US;
                    builder.append(activity.getString(2131821498) + ": " + exam.levelsCount());
                    builder.append("\n");
                    builder.append(activity.getString(2131821502) + ": " + exam.questionsCount());
                    builder.append("\n");
                    builder.append(activity.getString(2131821804) + ": "
                            + MTODataConverter.localizedStorageFrom(exam.storage()));
                    builder.append("\n");
                } else {
                    Locale locale = Locale.US;
                    builder.append(activity.getString(2131821502) + ": " + exam.questionsCount());
                    builder.append("\n");
                    builder.append(activity.getString(2131820933) + ": " + String.valueOf(exam.maximumScore()));
                    builder.append("\n");
                    builder.append(activity.getString(2131820623) + ": "
                            + MTODataConverter.localizedDuration(exam.duration()));
                    builder.append("\n");
                    builder.append(activity.getString(2131821804) + ": "
                            + MTODataConverter.localizedStorageFrom(exam.storage()));
                    builder.append("\n");
                }
                activity.errorText.setText(builder.toString());
                // The category title comes from the view model rather than the exam, so a title
                // restored from saved state is the one shown.
                activity.hintText.setText(((UploadExamViewModel) activity.getViewModel()).categoryTitle);
                // Level exams have no score/duration settings
                if (exam.isLevelExam()) {
                    // Hiding the whole options layout removes the non-level settings in a single
                    // step.
                    activity.examOptionsLayout.setVisibility(View.GONE);
                } else {
                    activity.examOptionsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        // The exam must exist locally, because its result is dereferenced right after the lookup.
        this.examId = bundle.getString("ARG_EXAM_ID");
        MTOExam localGetExam = ViewUtilsBase.getExamManager().localGetExam(this.examId);
        this.exam = localGetExam;
        this.uploading = false;
        // Category fields start from the exam and are overridden below only when a saved bundle is
        // present.
        this.categoryId = localGetExam.categoryId();
        this.categoryTitle = this.exam.categoryTitle();
        this.countryCode = this.exam.countryCode();
        this.isPrivate = false;
        // bundle2 holds the saved state; when present, its values replace the form fields and the
        // category.
        if (bundle2 != null) {
            this.uploading = bundle2.getBoolean("uploading");
            this.title = bundle2.getString("title");
            this.version = bundle2.getString("version");
            this.isPrivate = bundle2.getBoolean("is_private");
            this.optionNoType = bundle2.getInt("option_no_type");
            this.randomQuestions = bundle2.getBoolean("random_questions");
            this.desc = bundle2.getString("desc");
            this.keywords = bundle2.getString("keywords");
            this.updates = bundle2.getString("updates");
            this.categoryId = bundle2.getInt("mCategoryId");
            this.categoryTitle = bundle2.getString("mCategoryTitle");
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("importing", this.uploading);
        bundle.putString("title", this.title);
        bundle.putString("version", this.version);
        bundle.putBoolean("is_private", this.isPrivate);
        bundle.putInt("option_no_type", this.optionNoType);
        bundle.putBoolean("random_questions", this.randomQuestions);
        bundle.putString("desc", this.desc);
        bundle.putString("keywords", this.keywords);
        bundle.putString("updates", this.updates);
        // Saving the category keeps the view model's value across recreation instead of letting
        // onCreate revert it to the exam's category.
        bundle.putInt("mCategoryId", this.categoryId);
        bundle.putString("mCategoryTitle", this.categoryTitle);
    }
}
