/*
 * Routes list-row taps from many different screens through one AdapterView.OnItemClickListener,
 * picking a branch by the kind number fixed at construction. Each branch casts host to one
 * specific activity class and reads that activity's lists, adapters or view model, so kind and
 * host type must agree or the cast throws at tap time. Many branches only build an Intent with an
 * id extra and start another screen. Others start a background task guarded by the view model's
 * loading flag. The answer-sheet branches build an MTOExamAnswer, wrap it in an answer-sheet
 * interface and an MTOAnswerSheetManager tuned from MTOPrefs, and hand the manager to the
 * answering screen as an extra.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import adapter.MultiTypeAdapter2;
import adapter.MultiTypeAdapter;
import contract.GroupHomeworkMemberMarkView;
import app.view.GroupHomeworkMemberScoreView;
import app.view.HWQuestionMemberScoreView;
import app.data.property.ExamItem;
import app.data.property.ExamNotice;
import app.data.property.ExamReview;
import app.data.property.ExamSettings;
import app.data.property.GroupHomework;
import app.data.property.KeyValue;
import app.data.property.PublicExam;
import app.data.property.SectionRow;
import app.data.property.TextEntry;
import app.view.BaseView;
import app.task2.SearchHistoryTask;
import answersheet.BackgroundTask2;
import answersheet.ActionTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOFavoritedExam;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOImportSheetResult;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOMultiExamASInterface;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPublicQuestionASInterface;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.GroupNoticesViewModel;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.ImportMainViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.LocalMEQuestionsViewModel;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupMemberViewModel;
import com.quasavo.mtestm.viewmodel.SearchServerExamViewModel;
import com.quasavo.mtestm.viewmodel.UserFollowersViewModel;
import com.quasavo.mtestm.viewmodel.UserFollowsViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One instance serves one screen. It keeps no state between taps beyond the two final fields, so
 * each tap reads fresh data from the host.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
	// Selects which host screen this listener serves
	public final int kind;
	/**
	 * The screen whose data is read and which starts the next screen. Each branch downcasts it to
	 * the activity class that matches kind.
	 */
	public final BaseActivity host;
	
	/**
	 * Nothing is checked here. A host that does not match requestedKind only fails later, with a
	 * ClassCastException on the first tap.
	 */
	public ItemClickListener(BaseActivity activity, int requestedKind) {
		kind = requestedKind;
		host = activity;
	}
	
	/**
	 * Only position is used: parent, view and id are ignored. Branches that index a list without a
	 * bounds check rely on the list matching the rows currently shown.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (kind) {
			// Promotion list: a position at or past promoItems.size() is ignored, so it cannot
			// index past the end. The map's "id" entry is sent as ARG_SERVER_ID.
			case 0: {
				ExamsPromotionActivity currentActivity = (ExamsPromotionActivity)host;
				if (position < currentActivity.promoItems.size()) {
					HashMap promoItem;
					promoItem = (HashMap)currentActivity.promoItems.get(position);
					// The value is cast to String, so a map whose "id" holds another type throws
					// ClassCastException.
					String serverId = (String)promoItem.get("id");
					Intent intent = new Intent();
					intent.setClass(currentActivity, ServerExamDetailActivity.class);
					intent.putExtra("ARG_SERVER_ID", serverId);
					currentActivity.startActivity(intent);
				}
			} break;
			
			// Same flow as kind 0, but it reads GYLExamActivity.examItems. Rows outside that list
			// do nothing.
			case 1: {
				GYLExamActivity currentActivity = (GYLExamActivity)host;
				if (position < currentActivity.examItems.size()) {
					HashMap examItem;
					examItem = (HashMap)currentActivity.examItems.get(position);
					String serverId = (String)examItem.get("id");
					Intent intent = new Intent();
					intent.setClass(currentActivity, ServerExamDetailActivity.class);
					intent.putExtra("ARG_SERVER_ID", serverId);
					currentActivity.startActivity(intent);
				}
			} break;
			
			// Only rows whose maxScore is above zero react. A row with score 0 or less is read but
			// ignored.
			case 2: {
				GroupHomeworkMemberMarkActivity currentActivity = (GroupHomeworkMemberMarkActivity)host;
				ExamSettings aSettings = (ExamSettings)((ArrayList)currentActivity.adapter.data).get(position);
				if (aSettings.maxScore > 0) {
					GroupHomeworkMemberMarkModel viewModel = (GroupHomeworkMemberMarkModel)currentActivity.getViewModel();
					// Checking and setting loading on the UI thread keeps a second tap from
					// starting another task while one is in flight. Clearing the flag is left to
					// the view model or the task.
					if (!viewModel.loading) {
						viewModel.loading = true;
						// The progress indicator is shown only while a view is attached. The task
						// still starts when view is null.
						BaseView indicatorView = viewModel.view;
						if (indicatorView != null) {
							((GroupHomeworkMemberMarkView)indicatorView).startIndicatorWithMessage();
						}
						// The tapped row is handed to the task together with the view model the
						// task reports back to.
						new BackgroundTask2(viewModel, aSettings).start(new Void[0]);
					}
				}
			} break;
			
			// Same guard-then-task pattern as kind 2, but the row must be visible. The task is an
			// ActionTask with action code 6.
			case 3: {
				GroupHomeworkMemberScoreActivity currentActivity = (GroupHomeworkMemberScoreActivity)host;
				ExamSettings aSettings = (ExamSettings)((ArrayList)currentActivity.adapter.data).get(position);
				if (aSettings.visible) {
					GroupHomeworkMemberScoreModel viewModel = (GroupHomeworkMemberScoreModel)currentActivity.getViewModel();
					if (!viewModel.loading) {
						viewModel.loading = true;
						BaseView indicatorView = viewModel.view;
						if (indicatorView != null) {
							((GroupHomeworkMemberScoreView)indicatorView).startIndicatorWithMessage();
						}
						new ActionTask(viewModel, 6, aSettings).start(new Void[0]);
					}
				}
			} break;
			
			// The row's name field is used as the user id for the profile screen. getItemAt is
			// called with no bounds check here.
			case 4: {
				GroupMembersActivity currentActivity = (GroupMembersActivity)host;
				String userId = currentActivity.memberAdapter.getItemAt(position).name;
				Intent intent = new Intent();
				intent.setClass(currentActivity, UserHomeActivity.class);
				intent.putExtra("ARG_USER_ID", userId);
				currentActivity.startActivity(intent);
			} break;
			
			case 5: {
				// The whole notice object travels as an extra. The view model's canEdit flag is
				// forwarded as ARG_CAN_DELETE, so the detail screen's delete option follows the
				// list's edit right.
				GroupNoticesActivity currentActivity = (GroupNoticesActivity)host;
				ExamNotice notice = (ExamNotice)currentActivity.adapter.items.get(position);
				Intent intent = new Intent();
				intent.setClass(currentActivity, GroupNoticeDetailActivity.class);
				intent.putExtra("ARG_GROUP_NOTICE", notice);
				intent.putExtra("ARG_CAN_DELETE", ((GroupNoticesViewModel)currentActivity.getViewModel()).canEdit);
				currentActivity.startActivity(intent);
			} break;
			
			// Mirrors kind 3 with HWQuestionMemberScoreVM and action code 7. Only visible rows
			// start work, and only when no load is running.
			case 6: {
				HWQuestionMemberScoreActivity currentActivity = (HWQuestionMemberScoreActivity)host;
				ExamSettings aSettings = (ExamSettings)((ArrayList)currentActivity.adapter.data).get(position);
				if (aSettings.visible) {
					HWQuestionMemberScoreVM viewModel = (HWQuestionMemberScoreVM)currentActivity.getViewModel();
					if (!viewModel.loading) {
						viewModel.loading = true;
						BaseView indicatorView = viewModel.view;
						if (indicatorView != null) {
							((HWQuestionMemberScoreView)indicatorView).startIndicatorWithMessage();
						}
						new ActionTask(viewModel, 7, aSettings).start(new Void[0]);
					}
				}
			} break;
			
			// A position equal to exams.size() is the row just past the last exam, and it is
			// skipped. With 3 exams, rows 0 to 2 start a task and row 3 does nothing. The row
			// object itself comes from adapter.items.
			case 7: {
				HomeworkHistoryActivity currentActivity = (HomeworkHistoryActivity)host;
				HomeworkHistoryViewModel viewModel;
				viewModel = (HomeworkHistoryViewModel)currentActivity.getViewModel();
				if (viewModel.exams.size() != position) {
					GroupHomework homeworkHistory = (GroupHomework)currentActivity.adapter.items.get(position);
					viewModel = (HomeworkHistoryViewModel)currentActivity.getViewModel();
					new BackgroundTask2(viewModel, homeworkHistory).start(new Void[0]);
				}
			} break;
			
			// The position is shifted down by one before use. Row 0 becomes -1 and is ignored, and
			// row 3 maps to adapter index 2. Items whose view type is 1 are also skipped.
			case 8: {
				position -= 1;
				if (position >= 0) {
					ImportExamHomeActivity currentActivity = (ImportExamHomeActivity)host;
					if (currentActivity.examAdapter.getItemViewType(position) != 1) {
						SectionRow item = (SectionRow)currentActivity.examAdapter.getItem(position);
						if (item != null) {
							String action = item.url;
							// The url prefix picks the action, and the "http" test runs first, so
							// a web url never reaches the two import checks. Any url that matches
							// none of the three tests does nothing.
							if (action.startsWith("http")) {
								Intent intent = new Intent();
								intent.setClass(currentActivity, HowToWebViewActivity.class);
								intent.putExtra("ARG_SOURCE", action);
								intent.putExtra("ARG_TITLE", item.title);
								currentActivity.startActivity(intent);
							}
							else if (action.startsWith("motibang") && action.contains("import_via_wifi")) {
								Intent intent = new Intent();
								intent.setClass(currentActivity, ImportWiFiActivity.class);
								currentActivity.startActivity(intent);
							}
							else if (action.startsWith("motibang") && action.contains("import_from_sd")) {
								ViewUtilsBase.prepareFilePicker();
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_GET_CONTENT); 
								intent.addCategory(Intent.CATEGORY_OPENABLE); 
								intent.setType("application/*");
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
								currentActivity.importLauncher.launch(intent);
							}
						}
					}
				}
			} break;
			
			// A missing importResults array or a position past its end leaves aResult null, and
			// the tap returns early.
			case 9: {
				ImportMainActivity currentActivity = (ImportMainActivity)host;
				ImportMainViewModel viewModel;
				viewModel = (ImportMainViewModel)currentActivity.getViewModel();
				MTOImportSheetResult[] importResults = viewModel.importResults;
				MTOImportSheetResult aResult = null;
				if (importResults != null && position < importResults.length) {
					aResult = importResults[position];
				}
				if (null == aResult) 
					return;
				viewModel = (ImportMainViewModel)currentActivity.getViewModel();
				String resultExamId = aResult.examId();
				// Exams whose id is already in successSaveExamIds are skipped by a linear scan. A
				// saved import cannot be opened for saving twice. A null list means nothing is
				// saved yet.
				String[] savedExamIds = viewModel.successSaveExamIds;
				if (savedExamIds != null) {
					for (String savedExamId : savedExamIds) {
						if (resultExamId.equals(savedExamId)) 
							return;
					}
				}
				// Only an import that succeeded and holds at least one question moves on to the
				// save screen.
				if (aResult.questionsCount() != 0 && aResult.isImportSuccess()) {
					String[] sel = new String[] {aResult.examId()};
					viewModel = (ImportMainViewModel)currentActivity.getViewModel();
					// willSaveExamIds is replaced by a one-element array holding this exam before
					// the save screen opens.
					viewModel.willSaveExamIds = new String[1];
					viewModel.willSaveExamIds[0] = sel[0];
					Intent intent = new Intent();
					intent.setClass(currentActivity, ImportSaveExamActivity.class);
					// The exam id is passed both through the shared view model field set above and
					// as the ARG_EXAM_ID extra.
					intent.putExtra("ARG_EXAM_ID", aResult.examId());
					currentActivity.startActivity(intent);
				}
			} break;
			
			// A folder row works like a stack push. The current folder goes onto parentFolders,
			// the tapped folder becomes current, and the list reloads. For example, tapping folder
			// A at the root leaves parentFolders = [root] and currentFolder = A. Any other row
			// opens that exam's detail screen by id. Each row's is_folder entry is unboxed, so it
			// must be present.
			case 10: {
				String tag;
				LocalExamActivity currentActivity = (LocalExamActivity)host;
				tag = (String)((HashMap)currentActivity.items.get(position)).get("id");
				if ((Boolean)((HashMap)currentActivity.items.get(position)).get("is_folder")) {
					tag = (String)((HashMap)currentActivity.items.get(position)).get("id");
					String title;
					title = (String)((HashMap)currentActivity.items.get(position)).get("title");
					LocalExamViewModel viewModel;
					viewModel = (LocalExamViewModel)currentActivity.getViewModel();
					viewModel.parentFolders.add(viewModel.currentFolder);
					viewModel.currentFolder = new KeyValue(tag, title);
					viewModel.reloadItems();
				}
				else {
					currentActivity.gotoLocalExamDetail(tag);
				}
			} break;
			
			case 11: {
				LocalExamBSelectActivity currentActivity = (LocalExamBSelectActivity)host;
				String examId = (String)((HashMap)currentActivity.items.get(position)).get("id");
			} break;
			
			// Detail-screen menu. Rows 0 to 6 each start a different mode. Most modes check, in
			// order, that questions exist, that the exam is available and that test protection is
			// off. The first check that fails shows an alert and stops. Any other position does
			// nothing.
			case 12: {
				LocalExamDetailActivity currentActivity = (LocalExamDetailActivity)host;
				if (position == 0) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					long curTime = System.currentTimeMillis();
					// Rows 0 and 1 share lastUpdateTime as a 1500 ms debounce. After a tap at
					// t=10000, a tap on either row at 11200 (1200 ms later) is dropped, while one
					// at 11600 goes ahead.
					if ((curTime - currentActivity.lastUpdateTime) < 1500)
						return;
					currentActivity.lastUpdateTime = curTime;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					if (MTOPrefs.getTestProtected()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
						return;
					}
					// An existing flashcard answer for this exam is reused when the manager finds
					// one. Otherwise a fresh flashcard answer is built with full score 0 and
					// needSave set.
					MTOExamAnswer examAnswer = ViewUtilsBase.getExamManager().localFlashcardIsHandedIn(
						viewModel.examId, false, 0);
					if (null == examAnswer) {
						examAnswer = new MTOExamAnswer();
						examAnswer.setExamId(viewModel.examId);
						examAnswer.setIsTest(false);
						examAnswer.setIsView(false);
						examAnswer.setNeedSave(true);
						examAnswer.setIsFlashcard(true);
						examAnswer.setBatchType(0);
						examAnswer.setFullScore(0);
						examAnswer.setTitle(viewModel.exam.titleAndVersion());
					}
					// A null question list is passed, so the interface is not limited to chosen
					// question numbers. Choice shuffling and the continuous-correct count come
					// from preferences.
					MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(
						ViewUtilsBase.getExamManager(), examAnswer, null);
					asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
					asInterface.option().setAutoAddWrongs(true);
					// The preference value is narrowed to short, so a value outside the short
					// range would wrap.
					asInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					asManager.option().setCanGiveHint(true);
					// The correct answer is hidden only when the answer is a practice answer and
					// the show-answer-if-wrong preference equals "m", ignoring case.
					if (examAnswer.isPractice() && 
						MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
						asManager.option().setIsCorrectAnswerHidden(true);
					}
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOSEAnswerQuestionActivity.class);
					// The manager object itself travels as an extra, so its class must be
					// serializable or parcelable for the intent to carry it.
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					// Launching through reportLauncher, not startActivity, routes the answering
					// screen's result back to the detail activity's registered callback.
					currentActivity.reportLauncher.launch(intent);
				}
				else if (position == 1) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					long curTime = System.currentTimeMillis();
					if ((curTime - currentActivity.lastUpdateTime) < 1500)
						return;
					currentActivity.lastUpdateTime = curTime;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					if (MTOPrefs.getTestProtected()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
						return;
					}
					MTOExamAnswer examAnswer = ViewUtilsBase.getExamManager().localExamIsHandedIn(
						viewModel.examId, false);
					if (null == examAnswer) {
						examAnswer = new MTOExamAnswer();
						examAnswer.setExamId(viewModel.examId);
						examAnswer.setIsTest(false);
						examAnswer.setIsView(false);
						examAnswer.setNeedSave(true);
						examAnswer.setBatchType(0);
						examAnswer.setFullScore(viewModel.exam.maximumScore());
						examAnswer.setTitle(viewModel.exam.titleAndVersion());
					}
					MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(
						ViewUtilsBase.getExamManager(), examAnswer, null);
					asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
					asInterface.option().setAutoAddWrongs(true);
					asInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					asManager.option().setCanGiveHint(true);
					if (examAnswer.isPractice() && 
						MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
						asManager.option().setIsCorrectAnswerHidden(true);
					}
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOSEAnswerQuestionActivity.class);
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					currentActivity.reportLauncher.launch(intent);
				}
				else if (position == 2) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					if (MTOPrefs.getTestProtected()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
						return;
					}
					MTOExamAnswer examAnswer = ViewUtilsBase.getExamManager().
						localExamIsHandedIn(viewModel.examId, false, false, false, true, 0);
					if (null == examAnswer) {
						examAnswer = new MTOExamAnswer();
						examAnswer.setExamId(viewModel.examId);
						examAnswer.setIsTest(false);
						examAnswer.setIsView(false);
						examAnswer.setNeedSave(true);
						examAnswer.setIsIntensivePrac(true);
						examAnswer.setBatchType(0);
						examAnswer.setFullScore(0);
						examAnswer.setTitle(viewModel.exam.titleAndVersion());
					}
					MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(
						ViewUtilsBase.getExamManager(), examAnswer, null);
					asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
					asInterface.option().setAutoAddWrongs(true);
					asInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					// Practice mode 2 turns hints off and applies the streak threshold and retry
					// cooldown from preferences. The cooldown preference is multiplied by 60, so a
					// setting of 5 is passed as 300.
					asManager.option().setPracticeMode(2);
					asManager.option().setCanGiveHint(false);
					asManager.option().setPracticeStreakThreshold(MTOPrefs.getPracticeStreakThreshold());
					asManager.option().setPracticeRetryCoolDown(MTOPrefs.getPracticeRetryCoolDownMinutes() * 60);
					if (examAnswer.isPractice() && 
						MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
						asManager.option().setIsCorrectAnswerHidden(true);
					}
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOSEAnswerQuestionActivity.class);
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					currentActivity.reportLauncher.launch(intent);
				}
				else if (position == 3) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					long curTime = System.currentTimeMillis();
					if ((curTime - currentActivity.lastPauseTime) < 1500)
						return;
					currentActivity.lastPauseTime = curTime;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					MTOExamAnswer examAnswer = ViewUtilsBase.getExamManager().localExamIsHandedIn(
						viewModel.examId, true);
					// A new answer here has isTest set to true and the exam's maximum score as
					// full score.
					if (null == examAnswer) {
						examAnswer = new MTOExamAnswer();
						examAnswer.setExamId(viewModel.examId);
						examAnswer.setIsTest(true);
						examAnswer.setIsView(false);
						examAnswer.setNeedSave(true);
						examAnswer.setBatchType(0);
						examAnswer.setFullScore(viewModel.exam.maximumScore());
						examAnswer.setTitle(viewModel.exam.titleAndVersion());
					}
					MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(
						ViewUtilsBase.getExamManager(), examAnswer, null);
					asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
					asInterface.option().setAutoAddWrongs(true);
					asInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					// Hints are off and the sheet is limited to the exam's duration. No
					// hidden-answer preference is applied in this mode.
					asManager.option().setCanGiveHint(false);
					asManager.option().setLimitedDuration(viewModel.exam.duration());
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOSEAnswerQuestionActivity.class);
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					currentActivity.reportLauncher.launch(intent);
				}
				else if (position == 4) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					if (MTOPrefs.getTestProtected()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
						return;
					}
					ViewUtilsBase.getExamManager().localClearUpExamAnswers();
					MTOExamAnswer examAnswer = ViewUtilsBase.getExamManager().
						localExamIsHandedIn(viewModel.examId, false, false, true, false, 5);
					int[] qnoes = null;
					// Random question numbers are drawn only when no saved batch exists, with the
					// batch size from preferences. An empty or null draw shows an alert and stops.
					// A reused answer leaves qnoes null.
					if (null == examAnswer) {
						LocalExamDetailViewModel randomViewModel = (LocalExamDetailViewModel)currentActivity.getViewModel();
						new ArrayList<>();
						qnoes = ViewUtilsBase.getExamManager().localGetRandomQuestionNoes(
							randomViewModel.examId, MTOPrefs.getPracticeBatchSize());
						if (null == qnoes || qnoes.length == 0) {
							currentActivity.alertMessage(currentActivity.getString(R.string.title_no_question_found));
							return;
						}
						examAnswer = new MTOExamAnswer();
						examAnswer.setExamId(viewModel.examId);
						examAnswer.setIsTest(false);
						examAnswer.setIsView(false);
						// A new batch answer covers only part of the questions, with batch type 5
						// and full score 0.
						examAnswer.setIsPartQuestions(true);
						examAnswer.setNeedSave(true);
						examAnswer.setBatchType(5);
						examAnswer.setFullScore(0);
						examAnswer.setTitle(viewModel.exam.titleAndVersion());
					}
					MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(
						ViewUtilsBase.getExamManager(), examAnswer, qnoes);
					asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
					asInterface.option().setAutoAddWrongs(true);
					asInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					asManager.option().setCanGiveHint(false);
					if (examAnswer.isPractice() && 
						MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
						asManager.option().setIsCorrectAnswerHidden(true);
					}
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOSEAnswerQuestionActivity.class);
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					currentActivity.reportLauncher.launch(intent);
				}
				else if (position == 5) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					if (MTOPrefs.getTestProtected()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
						return;
					}
					Intent intent = new Intent();
					intent.setClass(currentActivity, ChooseQuestionActivity.class);
					intent.putExtra("ARG_EXAMID", viewModel.examId);
					intent.putExtra("ARG_SEARCH_QUESTION_ENABLED", true);
					intent.putExtra("ARG_IS_CUSTOM_PRACTICE_AND_TEST", true);
					currentActivity.startActivity(intent);
				}
				else if (position == 6) {
					int initialValue = LocalExamDetailActivity.INITIAL_VALUE;
					LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel)currentActivity.getViewModel(); 
					if (viewModel.isQuestionsEmpty()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_NO_QUESTION));
						return;
					}
					if (!viewModel.isExamAvailable()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_VALIDATION_PROMPT));
						return;
					}
					if (MTOPrefs.getTestProtected()) {
						currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
						return;
					}
					MTOExamAnswer examAnswer = ViewUtilsBase.getExamManager()
						.localExamIsHandedIn(viewModel.examId, true, false, false, false, 0);
					if (null == examAnswer) {
						examAnswer = new MTOExamAnswer();
						examAnswer.setExamId(viewModel.examId);
						examAnswer.setIsTest(false);
						examAnswer.setIsView(true);
						examAnswer.setIsPartQuestions(false);
						examAnswer.setNeedSave(true);
						examAnswer.setBatchType(0);
						examAnswer.setFullScore(viewModel.exam.maximumScore());
						examAnswer.setTitle(viewModel.exam.titleAndVersion());
					}
					MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(
						ViewUtilsBase.getExamManager(), examAnswer, null);
					asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
					asInterface.option().setAutoAddWrongs(true);
					asInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					// Unlike the practice rows, hiding the correct answer depends only on the
					// preview preference being "m". It does not depend on isPractice.
					if (MTOPrefs.getPreviewShowAnswer().equalsIgnoreCase("m")) {
						asManager.option().setIsCorrectAnswerHidden(true);
					}
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOSEAnswerQuestionActivity.class);
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					currentActivity.reportLauncher.launch(intent);
				}
			} break;
			
			// Multi-exam question list. Test protection is checked first. Then a view-only answer
			// with the literal exam id "-1" and needSave false wraps the view model's questions.
			case 13: {
				if (MTOPrefs.getTestProtected()) {
					LocalMEQuestionsActivity currentActivity = (LocalMEQuestionsActivity)host;
					currentActivity.alertMessage(currentActivity.getString(R.string.MTC_PROTECT_TEST_MODE));
					return;
				}
				LocalMEQuestionsActivity currentActivity = (LocalMEQuestionsActivity)host;
				MTOExamAnswer examAnswer = new MTOExamAnswer();
				examAnswer.setExamId("-1");
				examAnswer.setIsTest(false);
				examAnswer.setIsView(true);
				examAnswer.setNeedSave(false);
				examAnswer.setIsPartQuestions(true);
				examAnswer.setBatchType(0);
				examAnswer.setFullScore(0);
				examAnswer.setTitle(currentActivity.getString(R.string.MTC_MULTIEXAM_QUESTIONS));
				MTOMultiExamASInterface asInterface;
				asInterface = new MTOMultiExamASInterface(
					ViewUtilsBase.getExamManager(), examAnswer, 
					((LocalMEQuestionsViewModel)currentActivity.getViewModel()).questions);
				asInterface.option().setParamRandomedChoiceOptions(false);
				MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
				asManager.option().setCanGiveHint(false);
				// initPages runs only when loadStruct returned 0. A non-zero code from either step
				// shows the manager's error text and stops the launch.
				int nres;
				nres = asManager.loadStruct();
				if (nres == 0) {
					nres = asManager.initPages();
				}
				if (nres != 0) {
					currentActivity.alertMessage(asManager.getError());
					return;
				}
				// The sheet opens on the item whose key is the tapped position written in decimal;
				// position 4 looks up key "4". When no item matches, the manager keeps its default
				// page.
				MTOInteger outIdx = new MTOInteger();
				boolean binv = asManager.getItemIndexByKey(0, String.format("%d", position), outIdx);
				if (binv) asManager.gotoPageAtItemIndex(outIdx.value);
				asManager.setWeakReference(true);
				Intent intent = new Intent();
				intent.setClass(currentActivity, MTOMEAnswerQuestionActivity.class);
				intent.putExtra("ARG_ASMANAGER", asManager);
				intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
				currentActivity.startActivity(intent);
				// The start time is stored only after the answering screen has been started.
				MTOPrefs.setStartAnswerQuestionTime(new Date().getTime());
			} break;
			
			// Positions at or past the adapter count are ignored. Only homework that is handed in
			// starts the background task, so other rows do nothing.
			case 14: {
				MemberAnswerSituationActivity currentActivity = (MemberAnswerSituationActivity)host;
				if (position < currentActivity.adapter.getCount()) {
					MTOGroupHomework homeworkAnwser = (MTOGroupHomework)currentActivity.adapter.items.get(position);
					if (homeworkAnwser.isHandedIn()) {
						MemberAnswerSituationViewModel viewModel = (MemberAnswerSituationViewModel)currentActivity.getViewModel();
						new BackgroundTask2(viewModel, homeworkAnwser).start(new Void[0]);
					}
				}
			} break;
			
			// Skips the row whose position equals answers.size(), one past the last answer. The
			// member's id comes from the row's title field and the name from its author field.
			case 15: {
				MemberExamAnswerActivity currentActivity = (MemberExamAnswerActivity)host;
				if (((MemberExamAnswerViewModel)currentActivity.getViewModel()).answers.size() != position) {
					Intent i = new Intent();
					i.setClass(currentActivity, MemberAnswerSituationActivity.class);
					i.putExtra("group_id", ((MemberExamAnswerViewModel)currentActivity.getViewModel()).groupId);
					i.putExtra("member_id", ((ExamSettings)((MemberExamAnswerViewModel)currentActivity.getViewModel()).answers.get(position)).title);
					i.putExtra("member_name", ((ExamSettings)((MemberExamAnswerViewModel)currentActivity.getViewModel()).answers.get(position)).author);
					currentActivity.startActivity(i);
				}
			} break;
			
			// All handling, bounds included, is done by the activity's openAnswerQuestion.
			case 16: {
				ModifyExamScoreActivity currentActivity = (ModifyExamScoreActivity)host;
				currentActivity.openAnswerQuestion(position);
			} break;
			
			// A position past the adapter's data maps to null and returns. Otherwise the group's
			// id opens its member list.
			case 17: {
				MyContactGroupsActivity currentActivity = (MyContactGroupsActivity)host;
				MultiTypeAdapter2 groupsAdapter = currentActivity.groupsAdapter;
				MTOUserGroup aGroup = position >= ((ArrayList)groupsAdapter.data).size() ? null : 
					(MTOUserGroup)((ArrayList)groupsAdapter.data).get(position);
				if (aGroup == null) return;
				String gId = aGroup.groupId();
				Intent i = new Intent();
				i.setClass(currentActivity, GroupMembersActivity.class);
				i.putExtra("ARG_GROUP_ID", gId);
				currentActivity.startActivity(i);
			} break;
			
			// Same as kind 4, but uses the contacts adapter's row name as the user id.
			case 18: {
				MyContactsActivity currentActivity = (MyContactsActivity)host;
				String userId = currentActivity.contactsAdapter.getItemAt(position).name;
				Intent intent = new Intent();
				intent.setClass(currentActivity, UserHomeActivity.class);
				intent.putExtra("ARG_USER_ID", userId);
				currentActivity.startActivity(intent);
			} break;
			
			// The record's serverId opens the review editor. getRecord receives the raw position.
			case 19: {
				MyExamReviewsActivity currentActivity = (MyExamReviewsActivity)host;
				ExamReview examReview = currentActivity.examAdapter.getRecord(position);
				Intent intent = new Intent();
				intent.setClass(currentActivity, WriteExamReviewActivity.class);
				intent.putExtra("ARG_SERVER_ID", examReview.serverId);
				currentActivity.startActivity(intent);
			} break;
			
			// Skips the row at members.size(). For a member row, the row's title is sent as the
			// user id and its locked flag as ARG_IS_GROUP_ADMIN. Admin editing is always turned
			// off for this screen.
			case 20: {
				MyJoinedGroupMemberActivity currentActivity = (MyJoinedGroupMemberActivity)host;
				MyJoinedGroupMemberViewModel viewModel = (MyJoinedGroupMemberViewModel)currentActivity.getViewModel();
				if (position != viewModel.members.size()) {
					ExamSettings member = null;
					member = (ExamSettings)currentActivity.memberAdapter.items.get(position);
					Intent i = new Intent();
					i.setClass(currentActivity, UserHomeActivity.class);
					i.putExtra("ARG_USER_ID", member.title);
					viewModel = (MyJoinedGroupMemberViewModel)currentActivity.getViewModel();
					i.putExtra("ARG_GROUP_ID", viewModel.groupId);
					i.putExtra("ARG_IS_GROUP_ADMIN", ((ExamSettings)currentActivity.memberAdapter.items.get(position)).locked);
					i.putExtra("ARG_CAN_EDIT_ISADMIN", false);
					currentActivity.startActivity(i);
				}

			} break;
			
			// Server question preview. A view-only answer with exam id "-3" feeds a
			// public-question interface. Load and page setup follow the same success-code rule as
			// kind 13.
			case 21: {
				MTOExamAnswer examAnswer = new MTOExamAnswer();
				examAnswer.setExamId("-3");
				examAnswer.setIsTest(false);
				examAnswer.setIsView(true);
				examAnswer.setNeedSave(false);
				examAnswer.setIsPartQuestions(true);
				examAnswer.setBatchType(0);
				examAnswer.setFullScore(0);
				PreviewServerQuestionsActivity currentActivity = (PreviewServerQuestionsActivity)host;
				examAnswer.setTitle(currentActivity.getString(R.string.title_questions_preview));
				MTOPublicQuestionASInterface asInterface;
				asInterface = new MTOPublicQuestionASInterface(
					ViewUtilsBase.getExamManager(), examAnswer);
				MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
				int nres = asManager.loadStruct();
				if (nres == 0) {
					nres = asManager.initPages();
				}
				if (nres != 0) {
					currentActivity.alertMessage(asManager.getError());
					return;
				}
				// Jumps to the item keyed by the decimal position, as in kind 13. ARG_Hidden_FaNo
				// is true here, while the search screen in kind 23 passes false.
				MTOInteger outIdx = new MTOInteger();
				boolean binv = asManager.getItemIndexByKey(0, String.format("%d", position), outIdx);
				if (binv) asManager.gotoPageAtItemIndex(outIdx.value);
				asManager.setWeakReference(true);
				Intent intent = new Intent();
				intent.setClass(currentActivity, MTOPQAnswerQuestionActivity.class);
				intent.putExtra("ARG_ASMANAGER", asManager);
				intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
				intent.putExtra("ARG_Hidden_FaNo", true);
				currentActivity.startActivity(intent);
			} break;
			
			// The "id" of the tapped exam map opens the server exam detail. There is no bounds
			// check on exams.
			case 22: {
				String serverId;
				ReceviedExamActivity currentActivity = (ReceviedExamActivity)host;
				serverId = (String)((HashMap)currentActivity.exams.get(position)).get("id");
				Intent intent = new Intent();
				intent.setClass(currentActivity, ServerExamDetailActivity.class);
				intent.putExtra("ARG_SERVER_ID", serverId);
				currentActivity.startActivity(intent);
			} break;
			
			// searchMode 0 means the results are exams. The tap records a search-history entry of
			// type 0 in the background and opens the exam detail. Any other mode shows question
			// results as a preview sheet.
			case 23: {
				SearchServerExamActivity currentActivity = (SearchServerExamActivity)host;
				SearchServerExamViewModel viewModel;
				viewModel = (SearchServerExamViewModel)currentActivity.getViewModel();
				if (viewModel.searchMode == 0) {
					PublicExam publicExam = (PublicExam)currentActivity.resultAdapter.items.get(position);
					String serverId = publicExam.serverId;
					new SearchHistoryTask(serverId, 0).start(new Void[0]);
					Intent intent = new Intent();
					intent.setClass(currentActivity, ServerExamDetailActivity.class);
					intent.putExtra("ARG_SERVER_ID", serverId);
					currentActivity.startActivity(intent);
				}
				else {
					// Built the same way as kind 21, except for the multi-exam title and
					// ARG_Hidden_FaNo being false.
					MTOExamAnswer examAnswer = new MTOExamAnswer();
					examAnswer.setExamId("-3");
					examAnswer.setIsTest(false);
					examAnswer.setIsView(true);
					examAnswer.setNeedSave(false);
					examAnswer.setIsPartQuestions(true);
					examAnswer.setBatchType(0);
					examAnswer.setFullScore(0);
					examAnswer.setTitle(currentActivity.getString(R.string.MTC_MULTIEXAM_QUESTIONS));
					MTOPublicQuestionASInterface asInterface;
					asInterface = new MTOPublicQuestionASInterface(
						ViewUtilsBase.getExamManager(), examAnswer);
					MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
					int nres = asManager.loadStruct();
					if (nres == 0) {
						nres = asManager.initPages();
					}
					if (nres != 0) {
						currentActivity.alertMessage(asManager.getError());
						return;
					}
					MTOInteger outIdx = new MTOInteger();
					boolean binv = asManager.getItemIndexByKey(0, String.format("%d", position), outIdx);
					if (binv) asManager.gotoPageAtItemIndex(outIdx.value);
					asManager.setWeakReference(true);
					Intent intent = new Intent();
					intent.setClass(currentActivity, MTOPQAnswerQuestionActivity.class);
					intent.putExtra("ARG_ASMANAGER", asManager);
					intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
					intent.putExtra("ARG_Hidden_FaNo", false);
					currentActivity.startActivity(intent);
				}
			} break;
			
			// A position past the favorites maps to null and returns. Otherwise the favorite's
			// serverId opens the exam detail.
			case 24: {
				ServerFavoriteExamActivity currentActivity = (ServerFavoriteExamActivity)host;
				MultiTypeAdapter favoritesAdapter = currentActivity.adapter;
				MTOFavoritedExam favoritedExam = position >= favoritesAdapter.items.size() ? null : 
					(MTOFavoritedExam)favoritesAdapter.items.get(position);
				if (favoritedExam == null) return;
				String serverId = favoritedExam.serverId();
				Intent intent = new Intent();
				intent.setClass(currentActivity, ServerExamDetailActivity.class);
				intent.putExtra("ARG_SERVER_ID", serverId);
				currentActivity.startActivity(intent);
			} break;
			
			// A position beyond the adapter data leaves aExam null, so nothing opens.
			case 25: {
				ShareExamActivity currentActivity = (ShareExamActivity)host;
				MultiTypeAdapter2 examsAdapter = currentActivity.adapter;
				ExamItem aExam;
				if (position >= ((ArrayList)examsAdapter.data).size()) {
					aExam = null;
				}
				else {
					aExam = (ExamItem)((ArrayList)examsAdapter.data).get(position);
				}
				if (aExam != null) {
					Intent intent = new Intent();
					intent.setClass(currentActivity, ServerExamDetailActivity.class);
					intent.putExtra("ARG_SERVER_ID", aExam.serverId);
					currentActivity.startActivity(intent);
				}
			} break;
			
			// Out-of-range positions yield no entry. A recipient's name is used as the user id for
			// the profile screen.
			case 26: {
				ShareRecipientsActivity currentActivity = (ShareRecipientsActivity)host;
				MultiTypeAdapter recipientsAdapter = currentActivity.adapter;
				TextEntry textEntry;
				if (position >= recipientsAdapter.items.size()) {
					textEntry = null;
				}
				else {
					textEntry = (TextEntry)recipientsAdapter.items.get(position);
				}
				if (textEntry != null) {
					Intent intent = new Intent();
					intent.setClass(currentActivity, UserHomeActivity.class);
					intent.putExtra("ARG_USER_ID", textEntry.name);
					currentActivity.startActivity(intent);
				}
			} break;

			// Taps outside dataList are ignored. A history entry of type 2 is queued before the
			// detail screen opens.
			case 27: {
				TopExamActivity currentActivity = (TopExamActivity)host;
				if (position < currentActivity.dataList.size()) {
					HashMap dataItem;
					dataItem = (HashMap)currentActivity.dataList.get(position);
					String serverId = (String)dataItem.get("id");
					new SearchHistoryTask(serverId, 2).start(new Void[0]);
					Intent intent = new Intent();
					intent.setClass(currentActivity, ServerExamDetailActivity.class);
					intent.putExtra("ARG_SERVER_ID", serverId);
					currentActivity.startActivity(intent);
				}
			} break;

			// Skips the row at followers.size(), one past the last follower. Other rows read the
			// user from the adapter's data list, not from the view model's list.
			case 28: {
				UserFollowersActivity currentActivity = (UserFollowersActivity)host;
				UserFollowersViewModel viewModel = (UserFollowersViewModel)currentActivity.getViewModel();
				if (position != viewModel.followers.size()) {
					MTOUser aUser;
					aUser = (MTOUser)((ArrayList)currentActivity.adapter.data).get(position);
					Intent intent = new Intent();
					intent.setClass(currentActivity, UserHomeActivity.class);
					intent.putExtra("ARG_USER_ID", aUser.Id());
					currentActivity.startActivity(intent);
				}
			} break;
			
			// Every kind not listed above, including 29 or higher and negative values, falls
			// through to the follows screen. The cast to UserFollowsActivity then applies to that
			// host. As in kind 28, the row at following.size() is skipped.
			default: {
				UserFollowsActivity currentActivity = (UserFollowsActivity)host;
				UserFollowsViewModel viewModel = (UserFollowsViewModel)currentActivity.getViewModel();
				if (position != viewModel.following.size()) {
					MTOUser aUser;
					aUser = (MTOUser)((ArrayList)currentActivity.adapter.data).get(position);
					Intent intent = new Intent();
					intent.setClass(currentActivity, UserHomeActivity.class);
					intent.putExtra("ARG_USER_ID", aUser.Id());
					currentActivity.startActivity(intent);
				}
			} break;
		}
	}
}
