/*
 * Drives the buttons of the import save screen, chosen by mode. Mode 0 checks the form, copies it
 * into the view model and shows a popup menu whose item clicks come back through a
 * PopupMenuItemListener built with this object. Mode 1 closes. Modes 2 and 3 store the limit
 * inputs, then either open the level editor or apply the limit rule to the exam's levels. Any
 * other mode pushes the form into the exam and opens a view-only answer sheet preview.
 */
package com.quasavo.mtestm.activity;

import app.view.BaseView;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import app.actions.PopupMenuItemListener;
import app.util3.ViewUtilsBase;
import app.data.property.ScoreBand;
import app.util3.ViewUtilsBase;
import viewcontract.ImportSaveExamView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.viewmodel.ImportSaveExamVM;

import java.util.Locale;

public final class ImportSaveExamClickListener implements View.OnClickListener {
    public final int mode;
    public final ImportSaveExamActivity activity;

    public ImportSaveExamClickListener(ImportSaveExamActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // A name that is empty or only whitespace stops here with an alert, and nothing is
                // copied into the view model.
                if (this.activity.nameEdit.getText().toString().trim().length() == 0) {
                    this.activity.alertMessage(this.activity.getString(2131821331));
                } else {
                    MTOExam exam = ((ImportSaveExamVM) this.activity.getViewModel()).exam;
                    // Level exams take their limits from the level inputs instead of a duration; a
                    // null exam goes down the duration path.
                    if (exam != null ? exam.isLevelExam() : false) {
                        this.activity.saveLimitFromInput();
                    } else {
                        // The duration is typed in minutes and stored in seconds once checked, so
                        // 45 becomes 2700; a blank field is read as 0 and fails the range check.
                        String minutes = this.activity.tagEdit.getText().toString().trim();
                        int intValue = Integer.valueOf(minutes == null || minutes.length() == 0 ? "0" : minutes);
                        // Duration must be between 2 and 600 minutes
                        if (intValue < 2 || intValue > 600) {
                            // The two bounds are filled into the message format with Locale.US, so
                            // the numbers are written with ASCII digits.
                            this.activity.alertMessage(String.format(Locale.US, this.activity.getString(2131821182), Integer.valueOf(2), Integer.valueOf(600)));
                            return;
                        }
                        ((ImportSaveExamVM) this.activity.getViewModel()).duration = intValue * 60;
                    }
                    ((ImportSaveExamVM) this.activity.getViewModel()).title = this.activity.nameEdit.getText().toString();
                    ((ImportSaveExamVM) this.activity.getViewModel()).optionNoType = this.activity.typeSpinner.getSelectedItemPosition();
                    ((ImportSaveExamVM) this.activity.getViewModel()).randomQuestions = this.activity.difficultySpinner.getSelectedItemPosition() == 0;
                    ((ImportSaveExamVM) this.activity.getViewModel()).desc = this.activity.descriptionEdit.getText().toString();
                    ((ImportSaveExamVM) this.activity.getViewModel()).keywords = this.activity.noteEdit.getText().toString();
                    // The menu is anchored to the cancel button; its item clicks go to a
                    // PopupMenuItemListener built with mode 3 and this listener.
                    PopupMenu popupMenu = new PopupMenu((Context)this.activity, (View)this.activity.cancelButton);
                    popupMenu.getMenuInflater().inflate(2131558407, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener)new PopupMenuItemListener(3, (View.OnClickListener)this));
                    popupMenu.show();
                }
                return;
            }
            case 1: {
                this.activity.finish();
                return;
            }
            case 2: {
                // saveLimitFromInput runs before activity.config is put into the intent, as in
                // mode 3, so the intent carries what that call leaves in config.
                this.activity.saveLimitFromInput();
                Intent intent = new Intent();
                intent.setClass(this.activity, LEUpdateLevelsActivity.class);
                intent.putExtra("ARG_EXAM_ID", ((ImportSaveExamVM) this.activity.getViewModel()).examId);
                intent.putExtra("ARG_LEVEL_DEFAULT_PROP", this.activity.config);
                this.activity.startActivity(intent);
                return;
            }
            case 3: {
                this.activity.saveLimitFromInput();
                ImportSaveExamVM viewModel = (ImportSaveExamVM) this.activity.getViewModel();
                ScoreBand config = this.activity.config;
                // The config's low, min, high and max go to the manager's all-levels update; a
                // result of 0 shows the success string, and anything else shows the manager's
                // localized error.
                int updateResult = ViewUtilsBase.getExamManager().localUpdateExamAllLevelsRule(viewModel.examId, config.low, config.min, config.high, config.max);
                BaseView baseView = viewModel.view;
                // Without an attached view the result is not shown at all.
                if (baseView != null) {
                    if (updateResult == 0) {
                        ((ImportSaveExamView) baseView).alertMessage(BaseApplication.sContext.getString(2131821819));
                    } else {
                        ((ImportSaveExamView) baseView).alertMessage(ViewUtilsBase.getExamManager().getError().getLocalizedMessage());
                    }
                }
                return;
            }
            // Unlike mode 0, this path copies only the two spinner choices before pushFormToExam,
            // so the name and duration are not checked here.
            default: {
                ((ImportSaveExamVM) this.activity.getViewModel()).optionNoType = this.activity.typeSpinner.getSelectedItemPosition();
                ((ImportSaveExamVM) this.activity.getViewModel()).randomQuestions = this.activity.difficultySpinner.getSelectedItemPosition() == 0;
                ((ImportSaveExamVM) this.activity.getViewModel()).pushFormToExam();
                // The answer record is set up for viewing only: not a test, not saved, whole exam,
                // batch type 0, full score 0, titled with the name as typed.
                MTOExamAnswer answer = new MTOExamAnswer();
                answer.setExamId(((ImportSaveExamVM) this.activity.getViewModel()).examId);
                answer.setIsTest(false);
                answer.setIsView(true);
                answer.setNeedSave(false);
                answer.setIsPartQuestions(false);
                answer.setBatchType(0);
                answer.setFullScore(0.0);
                answer.setTitle(this.activity.nameEdit.getText().toString());
                MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, null);
                // Whether choice options are shuffled follows the practice preference.
                asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                MTOAnswerSheetManager manager = new MTOAnswerSheetManager(asInterface);
                manager.setWeakReference(true);
                Intent intent = new Intent();
                intent.setClass(this.activity, MTOSEAnswerQuestionActivity.class);
                // The answer sheet manager travels in the intent for the preview screen to use.
                intent.putExtra("ARG_ASMANAGER", manager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                intent.putExtra("ARG_Hidden_WrFaNoMa", true);
                this.activity.startActivity(intent);
                return;
            }
        }
    }
}
