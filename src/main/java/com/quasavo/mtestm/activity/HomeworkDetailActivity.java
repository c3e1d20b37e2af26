/*
 * Shows the detail of one homework exam and can start a redo of it. onCreate finishes at once when
 * the view model's processChanged flag is set; otherwise it binds each view by id, builds a
 * navigation bar, registers the activity with its view model through setModelView, and gives each
 * button a HomeworkDetailClickListener whose ordinal picks the action. Exam data is reloaded on
 * every resume. startRedoAnswer reads the homework and exam from the view model, builds an
 * answer-sheet manager from the last stored local answer and the homework's rules, and opens the
 * report screen with it.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;
import app.view.HomeworkDetailView;
import popup.PopupMenuBuilder;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTODoHomeworkASInterface;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;

public class HomeworkDetailActivity extends BaseActivity implements HomeworkDetailView {
   /**
    * Reset to false each time the views are set up in onCreate.
    */
   public boolean isLoaded;
   public TextView titleText;
   public TextView scoreText;
   public TextView timeText;
   public TextView statusText;
   public TextView countText;
   public TextView rateText;
   public TextView averageText;
   public TextView rankText;
   public Button actionButton;
   public TextView answerText;
   public TextView expandAnswerButton;
   public TextView retakeButton;
   public TextView practiceButton;
   public TextView dateText;
   public TextView sourceText;
   public TextView subjectText;
   public TextView typeText;
   public TextView scoreValueText;
   public TextView timeValueText;
   public TextView noteText;
   public View reviewButton;
   public TextView hintText;
   public View divider;
   public View footer;
   public ScrollView scrollView;
   public View retryContainer;
   public View answerContainer;
   public View reviewContainer;
   public View wrongContainer;
   public View cannotQuitLayout;
   public View switchAppLayout;
   public TextView cannotQuitView;
   public TextView maxSwitchTimesView;
   public TextView switchDurationView;
   public TextView passScoreView;
   public TextView handedNoView;
   public PopupMenuBuilder dialog;

   public HomeworkDetailActivity() {
   }

   /**
    * Every getViewModel() result in this class is cast to this type.
    */
   public final Class getViewModelClass() {
      return HomeworkDetailViewModel.class;
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.acty_homework_detail);
      ButterKnife.bind(this);
      // With processChanged set, the activity finishes before any view lookup or listener setup;
      // Android then destroys it without calling onResume, so loadExamData does not run for it.
      if(((HomeworkDetailViewModel)this.getViewModel()).processChanged) {
         this.finish();
      } else {
         this.isLoaded = false;
         // The view fields are filled only in this branch, and the methods below assume they are
         // set.
         this.scrollView = this.findViewById(R.id.scrollView);
         this.titleText = this.findViewById(R.id.titleText);
         this.scoreText = this.findViewById(R.id.scoreText);
         this.timeText = this.findViewById(R.id.timeText);
         this.statusText = this.findViewById(R.id.statusText);
         this.countText = this.findViewById(R.id.countText);
         this.rateText = this.findViewById(R.id.rateText);
         this.averageText = this.findViewById(R.id.averageText);
         this.rankText = this.findViewById(R.id.rankText);
         this.retryContainer = this.findViewById(R.id.retryContainer);
         this.actionButton = this.findViewById(R.id.actionButton);
         this.answerContainer = this.findViewById(R.id.answerContainer);
         this.answerText = this.findViewById(R.id.answerText);
         this.reviewButton = this.findViewById(R.id.reviewButton);
         this.reviewContainer = this.findViewById(R.id.reviewContainer);
         this.hintText = this.findViewById(R.id.hintText);
         this.expandAnswerButton = this.findViewById(R.id.expandAnswerButton);
         this.wrongContainer = this.findViewById(R.id.wrongContainer);
         this.retakeButton = this.findViewById(R.id.retakeButton);
         this.practiceButton = this.findViewById(R.id.practiceButton);
         this.dateText = this.findViewById(R.id.dateText);
         this.sourceText = this.findViewById(R.id.sourceText);
         this.subjectText = this.findViewById(R.id.subjectText);
         this.typeText = this.findViewById(R.id.typeText);
         this.scoreValueText = this.findViewById(R.id.scoreValueText);
         this.timeValueText = this.findViewById(R.id.timeValueText);
         this.noteText = this.findViewById(R.id.noteText);
         this.divider = this.findViewById(R.id.divider);
         this.footer = this.findViewById(R.id.footer);
         this.cannotQuitLayout = this.findViewById(R.id.cannotQuitLayout);
         this.switchAppLayout = this.findViewById(R.id.switchAppLayout);
         this.cannotQuitView = this.findViewById(R.id.cannotQuitView);
         this.maxSwitchTimesView = this.findViewById(R.id.maxSwitchTimesView);
         this.switchDurationView = this.findViewById(R.id.switchDurationView);
         this.passScoreView = this.findViewById(R.id.passScoreView);
         this.handedNoView = this.findViewById(R.id.handedNoView);
         // Navigation bar with left, title and right slots; the title comes from a string
         // resource.
         this.createNavigationBar(R.layout.layout_navigation_bar_back_right, R.id.leftBarActionLayout, R.id.titleLayout, R.id.rightBarActionLayout, this.getString(R.string.title_exam_detail));
         // The left bar uses ordinal 0 of HomeworkDetailClickListener; the right bar gets an
         // OptionClickListener given the right bar view itself and ordinal 5.
         this.setNavigationLeftBarButton(new HomeworkDetailClickListener(this, 0));
         View rightBar = this.getNavigationRightBar();
         this.setNavigationRightBarButton(new OptionClickListener(this, rightBar, 5));
         this.setModelView(this);
         // Ordinals 1 to 6 select each control's branch in HomeworkDetailClickListener;
         // retakeButton also carries the show/hide icon that setWrongExpanded switches.
         this.practiceButton.setOnClickListener(new HomeworkDetailClickListener(this, 1));
         this.retakeButton.setOnClickListener(new HomeworkDetailClickListener(this, 2));
         this.expandAnswerButton.setOnClickListener(new HomeworkDetailClickListener(this, 3));
         this.actionButton.setOnClickListener(new HomeworkDetailClickListener(this, 4));
         this.answerContainer.setOnClickListener(new HomeworkDetailClickListener(this, 5));
         this.reviewButton.setOnClickListener(new HomeworkDetailClickListener(this, 6));
         // Scrolls back to the top once the views are wired.
         this.scrollView.smoothScrollTo(0, 0);
      }
   }

   public final void onResume() {
      // Reloads exam data on every return to the front, the first resume after onCreate included.
      super.onResume();
      ((HomeworkDetailViewModel)this.getViewModel()).loadExamData();
   }

   public final void onBackPressed() {
      // Back always reports success to the caller.
      this.setResult(Activity.RESULT_OK);
      this.finish();
   }

   public final void startRedoAnswer() {
      // With no exam loaded there is nothing to redo.
      if(((HomeworkDetailViewModel)this.getViewModel()).exam == null) {
         return;
      }

      // Answers stored locally for this exam id; a null or empty result ends the redo without a
      // message.
      MTOExamAnswer[] answers = ViewUtilsBase.getExamManager().localGetExamAnswers(((HomeworkDetailViewModel)this.getViewModel()).exam.Id());
      if(answers != null && answers.length != 0) {
         // The last array entry is the answer that is redone; if it is not a test answer the
         // method returns without a message.
         MTOExamAnswer answer = answers[answers.length - 1];
         if(!answer.isTest()) {
            return;
         }

         MTOGroupHomework homework = ((HomeworkDetailViewModel)this.getViewModel()).homework;
         MTOExam exam = ((HomeworkDetailViewModel)this.getViewModel()).exam;
         // Both homework and exam must be present; exam is read from the view model again here.
         if(homework != null && exam != null) {
            // Title and full score are copied from the exam onto the answer before the interface
            // wraps it.
            answer.setTitle(exam.title());
            answer.setFullScore(exam.maximumScore());
            MTODoHomeworkASInterface asInterface = new MTODoHomeworkASInterface(ViewUtilsBase.getExamManager(), answer, homework);
            // Options on the answer interface: randomized choice options, automatic adding of
            // wrongs, and a count read from prefs.
            asInterface.option().setParamRandomedChoiceOptions(true);
            asInterface.option().setAutoAddWrongs(true);
            // The pref value is narrowed to short, so values above 32767 wrap; for example 40000
            // becomes -25536.
            asInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
            MTOAnswerSheetManager manager = new MTOAnswerSheetManager(asInterface);
            // The time limit comes from the exam; the app-switch limits and the halfway-quit rule
            // come from the homework.
            manager.option().setLimitedDuration(exam.duration());
            manager.option().setMaxSwitchAppTimes(homework.maxSwitchAppTimes());
            manager.option().setOneSwitchDuration(homework.oneSwitchDuration());
            manager.option().setCannotHalfwayQuit(homework.cannotHalfwayQuit());
            // Hiding correct answers follows the homework only while it has not ended; after it
            // ends this setter is skipped and the manager keeps its own setting.
            if(!homework.isEnded()) {
               manager.option().setIsCorrectAnswerHidden(homework.hideCorrectAnswer());
            }

            manager.option().setCanGiveHint(homework.redoCanGiveHint());
            manager.option().setAllowAnswerMM(true);
            // loadStruct, initPages and startAnswer run in that order, each only while the one
            // before returned 0; the first nonzero code skips the rest and its error is shown, so
            // when initPages fails startAnswer never runs.
            int r_code = manager.loadStruct();
            if(r_code == 0) {
               r_code = manager.initPages();
            }

            if(r_code == 0) {
               r_code = manager.startAnswer();
            }

            if(r_code != 0) {
               this.alertMessage(manager.getError());
            } else {
               // Weak-reference mode is switched on before the manager is put into the intent, and
               // the manager object itself travels as the ARG_ASMANAGER extra.
               manager.setWeakReference(true);
               Intent intent = new Intent();
               intent.setClass(this, MTOAnswerReport2Activity.class);
               intent.putExtra("ARG_ASMANAGER", manager);
               intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
               // The report opened for a redo hides the take-again button.
               intent.putExtra("ARG_SHOW_TAKE_AGAIN_BTN", Boolean.FALSE);
               this.startActivity(intent);
            }
         }
      }

   }

   /**
    * Reads exam from the view model without a null check, so it must only be called once an exam
    * is loaded.
    */
   public final void openLocalExamDetail() {
      Intent intent = new Intent();
      intent.setClass(this, LocalExamDetailActivity.class);
      intent.putExtra("ARG_EXAM_ID", ((HomeworkDetailViewModel)this.getViewModel()).exam.Id());
      this.startActivity(intent);
   }

   /**
    * Swaps the expand button's left icon between ic_hide and ic_show together with the review
    * container's visibility.
    */
   public final void setAnswerExpanded(boolean expanded) {
      if(expanded) {
         this.expandAnswerButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_hide, 0, 0, 0);
         this.reviewContainer.setVisibility(View.VISIBLE);
      } else {
         this.expandAnswerButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_show, 0, 0, 0);
         this.reviewContainer.setVisibility(View.GONE);
      }

   }

   /**
    * The same toggle for the wrong-answer section, using retakeButton as the icon holder.
    */
   public final void setWrongExpanded(boolean expanded) {
      if(expanded) {
         this.retakeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_hide, 0, 0, 0);
         this.wrongContainer.setVisibility(View.VISIBLE);
      } else {
         this.retakeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_show, 0, 0, 0);
         this.wrongContainer.setVisibility(View.GONE);
      }

   }

}
