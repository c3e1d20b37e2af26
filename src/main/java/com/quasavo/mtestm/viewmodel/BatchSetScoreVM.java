/*
 * Builds the rows of the batch score screen from an exam's general question container and shows
 * them in the attached activity. onCreate loads the exam and the container for the exam id in the
 * arguments, then either applies a default setting or imports a saved one before filtering.
 * attachView calls refreshScoreItems, which rebuilds scoreItems, sets the title to a label plus
 * the container's chosen total score, and creates or rebinds one QuestionItemView per row. Item
 * views are created only on the first refresh, so a later refresh must yield no more rows than the
 * first one did.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import adapter.QuestionItemView;

import android.os.Bundle;

import app.data.property.QuestionItem;
import app.util3.ViewUtilsBase;
import app.view.OnScoreChangeListener;

import com.quasavo.mtestm.activity.BatchSetScoreActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOGeneralSubQuestion;

import java.util.ArrayList;
import java.util.Locale;

public class BatchSetScoreVM extends AbstractViewModel {
	/**
	 * Read from ARG_EXAMID; when no arguments are passed it stays null and is handed to the exam
	 * manager as is.
	 */
	public String examId;
	public MTOExam exam;
	/**
	 * Loaded for examId with a second argument of 0; when it is null, refreshScoreItems keeps the
	 * old rows and the title shows 0.00.
	 */
	public MTOExamGeneralQuestionContainer questionContainer;

	/**
	 * Rows are kept in display order, with each question directly followed by its sub question
	 * rows; a row's index is also its index in activity.scoreRows.
	 */
	public ArrayList scoreItems; //QuestionItem

	/**
	 * Set to false in onCreate; no method shown here sets it to true.
	 */
	public boolean initialized;

	/**
	 * Casts the view to OnScoreChangeListener, so attaching any other kind of view throws
	 * ClassCastException, then fills the rows with fillScore set to true.
	 */
	@Override
	public final void attachView(BaseView view) {
		super.attachView((OnScoreChangeListener)view);
		refreshScoreItems(true);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {
		questionContainer = null;

		// Empty by default, so absent arguments, a missing key or an empty value all lead to the
		// defaults branch below.
		String containerSetting = "";
		if (args != null) {
			examId = args.getString("ARG_EXAMID");
			if (args.containsKey("ARG_CONTAINER_SETTING")) {
				containerSetting = args.getString("ARG_CONTAINER_SETTING");
			}
		}

		initialized = false;
		scoreItems = new ArrayList();

		exam = ViewUtilsBase.getExamManager().localGetExam(examId);
		if (exam != null) {
			exam.title();
		}

		questionContainer = ViewUtilsBase.getExamManager().localGetExamGeneralQuestionContainer(examId, 0);

		if (questionContainer != null) {
			// With no setting, setFilterMastered is turned on and setAllEachScore gets 1 and 0.5
			// before filtering and selecting all questions; a saved setting replaces those
			// choices. In both branches doFilterr runs only after its settings are in place.
			if (containerSetting == null || containerSetting.length() <= 0) {
				questionContainer.setFilterMastered(true);
				questionContainer.setAllEachScore(1, (float)0.5);
				questionContainer.doFilterr();
				questionContainer.selectAllQuestions();
			} else {
				questionContainer.importSetting(containerSetting);
				questionContainer.doFilterr();
			}
		}

	}

	/**
	 * fillScore reaches only bind on later refreshes; the first refresh creates the item views
	 * without it.
	 */
	public final void refreshScoreItems(boolean fillScore) {

		if (questionContainer != null) {

			// Cleared only when a container exists, so without one the previous rows stay.
			scoreItems.clear();

			//fill all questions
			int _questionsCount = 0;
			_questionsCount = questionContainer.generalQuestionsCount();
			int _sectionsCount = questionContainer.sectionsCount();
			// With sections, questions are walked section by section and carry that section's
			// index and title; without sections, they follow getGeneralQuestion order with
			// sectionIndex -1 and an empty title.
			if (_sectionsCount > 0) {
				String[] _secTitles = questionContainer.sectionTitles();
				for (int _secIdx = 0; _secIdx < _sectionsCount; _secIdx ++) {
					int _sectionQuestionsCount = questionContainer.sectionGeneralQuestionsCount(_secIdx);
					for (int _qIdx = 0; _qIdx < _sectionQuestionsCount; _qIdx ++) {
						MTOGeneralQuestion _question = questionContainer.getSectionGeneralQuestion(_secIdx, _qIdx);
						if (_question != null) {
							QuestionItem qi = new QuestionItem();
							qi.sectionIndex = _secIdx;
							qi.sectionTitle = _secTitles[_secIdx];
							questionContainer.sectionRandomChosenQuestionsTotalScore(_secIdx);
							// These section counts are copied into every question row of the
							// section, so all rows of one section repeat the same values.
							qi.filteredCountInSection = questionContainer.filteredQuestionsCountInSection(_secIdx);
							qi.randomChosenCountInSection = questionContainer.randomChosenQuestionsCountInSection(_secIdx);
							qi.questionIndex = _qIdx;
							qi.type = _question.type();
							qi.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(_question.type());

							qi.filteredQuestionsCount = _question.filteredQuestionsCount();
							qi.randomQuestionsTotalScore = _question.randomQuestionsTotalScore();
							qi.randomCount = _question.randomCount();
							qi.eachScore = _question.eachScore();
							qi.eachPartScore = _question.eachPartScore();

							qi.subjectiveAllowAnswer = _question.subjectiveAllowAnswer();
							qi.subjectiveAllowUploadImage = _question.subjectiveAllowUploadImage();
							qi.subjectiveAllowUploadAudio = _question.subjectiveAllowUploadAudio();

							// -1 marks a question row; sub rows get 0-based subIndex values.
							qi.subIndex = -1;

							scoreItems.add(qi);

							// type 10 holds sub questions
							if (_question.type() == 10) {
								MTOGeneralSubQuestion[] _subs = _question.getSubs();
								for (int _iSub=0; _iSub<_subs.length; _iSub++) {
									// A sub row keeps its parent's section, questionIndex and
									// type, takes its title from its own type, and adds subType
									// and subCount, but it has no filtered, random or section
									// counts. For example, such a question at index 2 with three
									// subs adds four rows: subIndex -1, then 0, 1 and 2, all with
									// questionIndex 2.
									qi = new QuestionItem();
									qi.sectionIndex = _secIdx;
									qi.sectionTitle = _secTitles[_secIdx];
									qi.questionIndex = _qIdx;
									qi.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(_subs[_iSub].type());
									qi.subIndex = _iSub;
									qi.type = _question.type();
									qi.subType = _subs[_iSub].type();
									qi.subCount = _subs[_iSub].count();
									qi.eachScore = _subs[_iSub].eachScore();
									qi.eachPartScore = _subs[_iSub].eachPartScore();
									qi.subjectiveAllowAnswer = _subs[_iSub].subjectiveAllowAnswer();
									qi.subjectiveAllowUploadImage = _subs[_iSub].subjectiveAllowUploadImage();
									qi.subjectiveAllowUploadAudio = _subs[_iSub].subjectiveAllowUploadAudio();
									scoreItems.add(qi);
								}
							}
						}
					}
				}
			} else {
				for (int _qIdx = 0; _qIdx < _questionsCount; _qIdx++) {
					MTOGeneralQuestion _question = questionContainer.getGeneralQuestion(_qIdx);
					if (_question != null) {
						QuestionItem qi = new QuestionItem();
						qi.sectionIndex = -1;
						qi.sectionTitle = "";
						qi.questionIndex = _qIdx;
						qi.type = _question.type();
						qi.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(_question.type());

						qi.filteredQuestionsCount = _question.filteredQuestionsCount();
						qi.randomQuestionsTotalScore = _question.randomQuestionsTotalScore();
						qi.randomCount = _question.randomCount();
						qi.eachScore = _question.eachScore();
						qi.eachPartScore = _question.eachPartScore();

						qi.subjectiveAllowAnswer = _question.subjectiveAllowAnswer();
						qi.subjectiveAllowUploadImage = _question.subjectiveAllowUploadImage();
						qi.subjectiveAllowUploadAudio = _question.subjectiveAllowUploadAudio();
						qi.subIndex = -1;

						scoreItems.add(qi);

						if (_question.type() == 10) {
							MTOGeneralSubQuestion[] _subs = _question.getSubs();
							for (int _iSub=0; _iSub<_subs.length; _iSub++) {
								qi = new QuestionItem();
								qi.sectionIndex = -1;
								qi.sectionTitle = "";
								qi.questionIndex = _qIdx;
								qi.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(_subs[_iSub].type());
								qi.subIndex = _iSub;
								qi.type = _question.type();
								qi.subType = _subs[_iSub].type();
								qi.subCount = _subs[_iSub].count();
								qi.eachScore = _subs[_iSub].eachScore();
								qi.eachPartScore = _subs[_iSub].eachPartScore();
								qi.subjectiveAllowAnswer = _subs[_iSub].subjectiveAllowAnswer();
								qi.subjectiveAllowUploadImage = _subs[_iSub].subjectiveAllowUploadImage();
								qi.subjectiveAllowUploadAudio = _subs[_iSub].subjectiveAllowUploadAudio();
								scoreItems.add(qi);
							}
						}
					}
				}
			}
		}

		if (this.view != null) {
			BatchSetScoreActivity activity = (BatchSetScoreActivity)(OnScoreChangeListener) this.view;
			// The title is the string resource followed by the container's total, formatted with
			// Locale.US to two decimals, so 12.5 shows as 12.50 with a dot whatever the device
			// locale.
			String _label = activity.getString(2131820579);
			MTOExamGeneralQuestionContainer _container = ((BatchSetScoreVM) activity.getViewModel()).questionContainer;
			activity.setTitle(String.format(Locale.US, "%s %.2f", _label,
					Float.valueOf(_container == null ? 0.0F : _container.randomChosenQuestionsTotalScore())));

			// create the item views once, afterwards only update them
			if (activity.scoreRows == null) {
				// The array is sized once from the current rows; each view gets its position, its
				// row and the activity as listener, and is inflated and appended to contentLayout
				// in row order.
				activity.scoreRows = new QuestionItemView[scoreItems.size()];
				for (int i = 0; i < scoreItems.size(); i++) {
					QuestionItemView itemView = new QuestionItemView(activity, i, (QuestionItem) scoreItems.get(i), activity);
					itemView.setSetScoreOnly(true);
					itemView.setIncludeSubjectiveAllowAnswer(true);
					activity.scoreRows[i] = itemView;
					activity.contentLayout.addView(itemView.inflateView());
				}
			} else {
				// Later refreshes reuse the views by position and only rebind them with fillScore;
				// null slots are skipped.
				for (int i = 0; i < scoreItems.size(); i++) {
					QuestionItemView itemView = activity.scoreRows[i];
					if (itemView != null) {
						itemView.bind((QuestionItem) scoreItems.get(i), fillScore);
					}
				}
			}
		}
	}


}
