/*
 * Edits and saves an exam produced by an import. onCreate loads the exam named by the arguments,
 * restores unsaved form values, and asks the view to close when the exam is missing or has no
 * questions. attachView fills the activity's form from the exam, showing level controls for level
 * exams and the general fields otherwise. saveImportedExam writes the form fields into the exam,
 * copies identity and ownership data from an older exam, stores it, and reports the outcome
 * through resultMessage and a dialog.
 */
package com.quasavo.mtestm.viewmodel;

import app.dispatch.LayoutUtil;
import app.feedback.DialogActionListener;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.view.View;

import app.util3.ViewUtilsBase;
import app.view.ImportSaveExamBaseView;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ImportSaveExamActivity;
import com.quasavo.mtestm.common.MTOExam;


public class ImportSaveExamVM extends AbstractViewModel
{
	/**
 	* 返回指定考试是否由当前用户上传
 	* @param examId 指定考试
 	*/
	public static boolean isAuthoredByCurrentUser(String examId)
	{
		MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(examId);
		if (exam == null)
			return false;

		return ViewUtilsBase.getAccount().isValid() && exam.authorIdIs(ViewUtilsBase.getAccount().userId());
	}

	public String examId;
	public MTOExam exam;
	public String title;
	public int duration;
	public boolean randomQuestions;
	public int optionNoType;
	public String desc;
	public String keywords;
	public String resultMessage; // 返回保存结果消息

	@Override
	public final void onCreate(Bundle arguments, Bundle savedInstanceState)
	{
		examId = arguments.getString("ARG_EXAM_ID");

		exam = null;
		exam = ViewUtilsBase.getExamManager().localGetExam(examId);

		// Restored form values live only in these fields; they reach the exam only when
		// pushFormToExam runs.
		if (savedInstanceState != null)
		{
			title = savedInstanceState.getString("title");
			duration = savedInstanceState.getInt("duration");
			optionNoType = savedInstanceState.getInt("option_no_type");
			randomQuestions = savedInstanceState.getBoolean("random_questions");
			desc = savedInstanceState.getString("desc");
			keywords = savedInstanceState.getString("keywords");
		}

		if (exam == null)
		{
			// The view is closed only if one is already attached; either way exam stays null, and
			// attachView and saveImportedExam both do nothing for a null exam.
			if (view != null)
				((ImportSaveExamBaseView)view).finish();
			return;
		}
		// An exam with zero questions stays loaded, but an attached view shows an alert and
		// closes.
		if (exam.questionsCount() == 0)
		{
			if (view != null)
			{
				((ImportSaveExamBaseView)view).alertMessage(BaseApplication.sContext.getString(2131821302));
				((ImportSaveExamBaseView)view).finish();
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putString("title", title);
		outState.putInt("duration", duration);
		outState.putInt("option_no_type", optionNoType);
		outState.putBoolean("random_questions", randomQuestions);
		outState.putString("desc", desc);
		outState.putString("keywords", keywords);
	}

	@Override
	public final void onDestroy()
	{

	}

	@Override
	public final void attachView(BaseView view1)
	{
		super.attachView((ImportSaveExamBaseView)view1);

		if (view != null)
		{
			ImportSaveExamActivity activity = (ImportSaveExamActivity)view;

			activity.hideKeyboard();

			MTOExam e = ((ImportSaveExamVM)activity.getViewModel()).exam;
			if (e != null) {
				if (e.isLevelExam()) {
					activity.pickLayout.setVisibility(View.VISIBLE);
					activity.layout4.setVisibility(View.VISIBLE);
					activity.layout2.setVisibility(View.GONE);
					activity.layout1.setVisibility(View.GONE);
					activity.layout3.setVisibility(View.GONE);

					// Level exams show the level count and set the order and sort spinners from
					// activity.config before updateLimitViews runs.
					LayoutUtil.setNumberText(activity.countLabel, e.levelsCount());
					activity.orderSpinner.setSelection(activity.config.low);
					activity.sortSpinner.setSelection(activity.config.max);
					activity.updateLimitViews();
				} else {
					activity.pickLayout.setVisibility(View.GONE);
					activity.layout4.setVisibility(View.GONE);
					activity.layout2.setVisibility(View.VISIBLE);
					activity.layout1.setVisibility(View.VISIBLE);
					activity.layout3.setVisibility(View.VISIBLE);
				}
				activity.nameEdit.setText(e.title());
				// Integer division by 60; a result below 1, e.g. 45 → 0, is shown as 60.
				int duration = e.duration() / 60;
				if (duration < 1) duration = 60;
				activity.tagEdit.setText(String.valueOf(duration));
				activity.tagLabel.setText(e.realMaximumScore());
				activity.typeSpinner.setSelection(e.optionNoType());
				// Spinner position 0 stands for random questions on, 1 for off.
				activity.difficultySpinner.setSelection(e.randomQuestions() ? 0 : 1);
				activity.descriptionEdit.setText(e.desc());
				activity.noteEdit.setText(e.keywords());
			}
		}
	}

	public final void saveImportedExam(String sourceFile, String oldExamId)
	{
		// The form is written and stored before oldExam is looked up, so those edits persist even
		// when the method returns early.
		pushFormToExam();

		MTOExam oldExam = ViewUtilsBase.getExamManager().localGetExam(oldExamId);
		if (oldExam == null || exam == null)
			return;

		// The imported exam takes over the id, privacy, expiry, version and author of the old exam
		// and is flagged to upgrade.
		exam.setMTestMId(oldExam.mtestmId());
		exam.setIsPrivate(oldExam.isPrivate());
		exam.setExpired(oldExam.expired());
		exam.setVersion(oldExam.version());
		exam.setAuthor(oldExam.author());
		exam.setAuthorId(oldExam.authorId());
		exam.setShouldUpgrade(true);

		// localAddImportedExam runs only when the update returned 0; any non-zero code from either
		// call leads to the error branch.
		int errcode = ViewUtilsBase.getExamManager().localUpdateExam(exam);
		if (errcode == 0)
			errcode = ViewUtilsBase.getExamManager().localAddImportedExam(exam, sourceFile);

		if (errcode == 0) {
			// The success message differs depending on whether the old exam was authored by the
			// current user.
			if (isAuthoredByCurrentUser(oldExamId))
				resultMessage = String.format(BaseApplication.sContext.getString(2131821297), exam.title());
			else
				resultMessage = String.format(BaseApplication.sContext.getString(2131821226), exam.title());
			if (view != null) {
				BaseActivity activity = (ImportSaveExamActivity)view;
				activity.alertMessage(resultMessage, new DialogActionListener(20, activity));
			}
			AppRegistry.getInstance().postEvent7();
		} else {
			// On failure the message comes from MiscHelpers.lastErrorMessage() and is shown
			// without a dialog listener.
			resultMessage = MiscHelpers.lastErrorMessage();
			if (view != null)
				((ImportSaveExamBaseView)view).alertMessage(resultMessage);
		}
	}

	public final void pushFormToExam()
	{
		// Null text fields become empty strings before being written, so this method never sets a
		// null title, description or keywords on the exam.
		if (title == null)
			title = "";

		if (exam == null)
			return;

		exam.setTitle(title);
		exam.setDuration(duration);
		exam.setRandomQuestions(randomQuestions);
		exam.setOptionNoType(optionNoType);

		if (desc == null)
			desc = "";
		exam.setDesc(desc);

		if (keywords == null)
			keywords = "";
		exam.setKeywords(keywords);

		// The exam is stored here as well, so saveImportedExam calls localUpdateExam twice on
		// success.
		ViewUtilsBase.getExamManager().localUpdateExam(exam);
	}
}
