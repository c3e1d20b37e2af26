/*
 * Runs one numbered background job for exam, homework, account or notice screens. The integer kind
 * picks a branch in doInBackground, which makes the blocking manager or account call, and then the
 * matching branch in onPostExecute, which updates the owning screen or view model. The two methods
 * pass nothing through return values. Every result travels through the mutable fields resultCode,
 * extra and arg, and their meaning changes per kind, so a constructor and both branches of the
 * same kind must agree on what each field holds. When needed local data is missing, some branches
 * start follow-up tasks such as downloads, ViewModelTask or AccountActionTask. Kind 17 and any
 * unlisted kind fall into the default branches, which expect an LEUpdateOneLevelViewModel owner.
 */
package answersheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import adapter.ExamListAdapter;
import app.task.AsyncTaskBase;
import app.data.property.CompanyInfo;
import app.data.property.ExamSettings;
import app.data.property.GroupHomework;
import app.exam.ui.UpdateLevelDialogListener;
import app.feedback.DialogActionListener;
import app.levelexam.UpdateOneLevelView;
import app.mvvm.AbstractViewModel;
import app.answersheet.view.QuestionToolbar;
import app.task2.AccountActionTask;
import app.task2.GroupHomeworkDownloadTask;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import contract.GroupHomeworkMemberMarkView;
import app.view.GroupHomeworkMemberScoreView;
import app.view.HWQuestionMemberScoreView;
import app.view.HomeworkDetailView;
import app.view.HomeworkHistoryView;
import app.view.JoiningGroupInformationView;
import app.view.MemberAnswerSituationView;
import app.view.MyProfileView;
import app.view.SentExamView;
import app.view.ShareExamHistoryView;
import views.UserNoticesView;
import app.view.VerifyMobileView;

import com.bumptech.glide.DateTimeLabels;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.activity.AvatarLoadCallback;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.ExamDownloadTask;
import com.quasavo.mtestm.activity.GroupHomeworkMemberMarkActivity;
import com.quasavo.mtestm.activity.GroupHomeworkMemberScoreActivity;
import com.quasavo.mtestm.activity.HWQuestionMemberScoreActivity;
import com.quasavo.mtestm.activity.HomeworkDetailActivity;
import com.quasavo.mtestm.activity.JoiningGroupInformationActivity;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.activity.PQEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.OptionClickListener;
import com.quasavo.mtestm.activity.SentExamActivity;
import com.quasavo.mtestm.activity.ShareExamHistoryActivity;
import com.quasavo.mtestm.activity.UserNoticesActivity;
import com.quasavo.mtestm.activity.VerifyMobileActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUserNotice;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.JoiningGroupInformationViewModel;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.quasavo.mtestm.viewmodel.SentExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamHistoryViewModel;
import com.quasavo.mtestm.viewmodel.UserNoticesViewModel;
import com.quasavo.mtestm.viewmodel.VerifyMobileViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateOneLevelViewModel;
import com.quasavo.mtestmcn.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class BackgroundTask2 extends AsyncTaskBase {
	/**
	 * Selects the branch in both doInBackground and onPostExecute, and is final, so one instance
	 * runs exactly one kind of job.
	 */
	public final int kind;
	/**
	 * The screen, toolbar or view model the job reports to; each branch casts it to the type its
	 * kind expects, and any other type fails with a ClassCastException.
	 */
	public final Object owner;
	/**
	 * Status of the last call. Most kinds treat 0 as success, but the localFindServerId branches
	 * (kinds 5, 8 and 10) treat 1 as found. Kinds 13 and 14 never write it in doInBackground, so
	 * it keeps the constructor value, which onPostExecute uses as the list position to remove.
	 */
	public int resultCode;
	/**
	 * Depending on kind: the MTOError on failure, an MTOString output holder, an input such as a
	 * code or title, or a host activity.
	 */
	public Object extra;
	/**
	 * Depending on kind: the input id or object, or an output such as an error message string, the
	 * export file path or an MTOInteger count.
	 */
	public Object arg;

	/**
	 * Kind 0: arg is the exam id whose answers are cleared; extra stays null unless the clear
	 * fails.
	 */
	public BackgroundTask2(MTOSEAnswerQuestionActivity it, String examId) {
		kind = 0;
		owner = it;
		arg = examId;
		extra = null;
	}
	/**
	 * Generic constructor where the caller picks both kind and extra; arg starts empty and
	 * resultCode 0. Kind 1 needs extra to be a BaseActivity, whose indicator onPostExecute stops,
	 * and kind 12 needs an AvatarLoadCallback.
	 */
	public BackgroundTask2(Object it, int step, Object data) {
		kind = step;
		owner = it;
		extra = data;
		resultCode = 0;
		arg = "";
	}
	/**
	 * Kind 5: arg is the member id later handed to openAnswerSheet, and extra is the holder that
	 * receives the local exam id; resultCode starts at -1 until the lookup runs.
	 */
	public BackgroundTask2(HWQuestionMemberScoreVM viewModel, String memberId) {
		kind = 5;
		owner = viewModel;
		arg = memberId;
		resultCode = -1;
		extra = new MTOString();
	}
	/**
	 * Kind 2: arg is the account to query, and extra receives the latest user policy version.
	 */
	public BackgroundTask2(SplashActivity owner, MTOAccount account) {
		this.kind = 2;
		this.owner = owner;
		arg = account;
		this.resultCode = -1;
		extra = new MTOString();
	}
	/**
	 * Kind 10: arg is the homework to look up, and extra receives the local exam id passed on to
	 * submitAnswer.
	 */
	public BackgroundTask2(MemberAnswerSituationViewModel vm, MTOGroupHomework homework) {
		kind = 10;
		owner = vm;
		arg = homework;
		resultCode = -1;
		extra = new MTOString();
	}
	/**
	 * Kind 11: extra carries the code sent to userLinkWeiXin, and arg stays empty until a failure
	 * replaces it with the error message.
	 */
	public BackgroundTask2(MyProfileViewModel vm, String code) {
		kind = 11;
		owner = vm;
		extra = code;
		resultCode = -1;
		arg = "";
	}
	/**
	 * The parameter named extra is actually the owner. Suits kinds that read a String from arg and
	 * report an MTOError through extra, such as 9 and 16.
	 */
	public BackgroundTask2(AbstractViewModel extra, String arg, int kind) {
		this.kind = kind;
		owner = extra;
		this.arg = arg;
		resultCode = -1;
		this.extra = null;
	}
	/**
	 * Leaves extra and arg null, which kinds 4 and 6 rely on: their paging loop runs only while
	 * extra is null, and arg is then overwritten with the export path.
	 */
	public BackgroundTask2(AbstractViewModel owner, int kind) {
		this.kind = kind;
		this.owner = owner;
		extra = null;
	}
	/**
	 * The int parameter named extra becomes resultCode, which kinds 13 and 14 keep as the adapter
	 * position to remove, while arg is the id to delete. For example, deleting the third row
	 * passes 2, and after a successful delete adapter.items.remove(2) drops it.
	 */
	public BackgroundTask2(AbstractViewModel owner, String arg, int extra, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.arg = arg;
		resultCode = extra;
	}
	/**
	 * Kind 8: arg is the homework; extra stays null and receives the local MTOExam only when a
	 * local copy is found.
	 */
	public BackgroundTask2(HomeworkHistoryViewModel viewModel, GroupHomework homework) {
		kind = 8;
		owner = viewModel;
		arg = homework;
		resultCode = -1;
	}
	/**
	 * Kind 15: arg is the MTOInteger that receives the unread count after all notices are marked
	 * read.
	 */
	public BackgroundTask2(UserNoticesViewModel owner) {
		this.kind = 15;
		this.owner = owner;
		extra = null;
		arg = new MTOInteger();
	}
	/**
	 * Kind 7: extra is the title passed to updateExamAnswerMark. arg is left null, so
	 * onPostExecute shows no alert when the download task reports no error object.
	 */
	public BackgroundTask2(HomeworkDetailViewModel viewModel, String title) {
		kind = 7;
		owner = viewModel;
		extra = title;
	}
	/**
	 * Kind 3: arg is the ExamSettings row of the chosen member, with title holding the member id,
	 * author the name, created the hand-in time and enabled the thumbnail flag. extra receives the
	 * local exam id in onPostExecute.
	 */
	public BackgroundTask2(GroupHomeworkMemberMarkModel owner, ExamSettings param) {
		this.kind = 3;
		this.owner = owner;
		arg = param;
		this.resultCode = 0;
		extra = new MTOString();
	}
	/**
	 * Kind 17: arg is filled by updateExamOneLevel, and its value decides which message
	 * onPostExecute shows.
	 */
	public BackgroundTask2(LEUpdateOneLevelViewModel owner) {
		this.kind = 17;
		this.owner = owner;
		resultCode = -1;
		extra = null;
		arg = new MTOInteger();
	}

	@Override
	public final void doInBackground(Object[] params) {
		switch (kind) {
		case 0: {
			resultCode = 0;
			resultCode = ViewUtilsBase.getExamManager().clearExamQuestionAnswers((String) arg);
			// The error is captured only on failure, so extra stays null after success.
			if (resultCode != 0) {
				extra = ViewUtilsBase.getExamManager().getError();
			}
			break;
		}
		case 1: {
			QuestionToolbar toolbar = (QuestionToolbar) owner;
			// Kind 1 looks up the description of the toolbar's current item by index; on failure
			// the message text goes into arg for the alert.
			if ((resultCode = ViewUtilsBase.getExamManager().pqManagerGetQuestionDescId(
					toolbar.getItem().index())) 
					!= 0) {
				arg = MiscHelpers.lastErrorMessage();
			}
			break;
		}
		case 2: {
			MTOAccount account = (MTOAccount) arg;
			MTOString latestVersion = (MTOString) extra;

			// The account fills latestVersion, and onPostExecute stores it as the agreed version
			// only when this returns 0.
			resultCode = account.getUserPolicyVersion(latestVersion);
			if (resultCode != 0) {
				account.getError().getLocalizedMessage();
			}
			break;
		}
		case 3: {
			GroupHomeworkMemberMarkModel vm = (GroupHomeworkMemberMarkModel) owner;
			MTOExamManager examManager = ViewUtilsBase.getExamManager();

			MTOInteger downloadCount = new MTOInteger();
			resultCode = examManager.isMTGroupMemberAnswerDownloaded(vm.homework.Id(), 
					((ExamSettings) arg).title, ((ExamSettings) arg).created, downloadCount);
			// As this branch reads it, downloadCount.value of 1 means the member's answer is
			// already on the device.
			if (resultCode == 0 && downloadCount.value == 1) {
				// With markStatus 2, the answer is refreshed only when the all flag reads 1.
				// Otherwise the early return leaves resultCode at 0 from the check, so
				// onPostExecute goes on as a success using the local copy.
				if (vm.homework.markStatus() == 2) {
					MTOInteger all = new MTOInteger();
					examManager.localGetHomeworkAnswerMarkStatus(vm.homework.Id(), 
							((ExamSettings) arg).title, all);
					if (all.value != 1) {
						return;
					}
				}
				else {
					MTOInteger all = new MTOInteger();
					MTOInteger marked = new MTOInteger();
					ViewUtilsBase.getExamManager().localGetMTGroupMemberMarkedCount(vm.homework.Id(), 
							((ExamSettings) arg).title, all, marked);
					// Otherwise the answer is refreshed only when nothing is marked yet and
					// minScore is positive; the early return likewise keeps resultCode 0.
					if (marked.value != 0 || ((ExamSettings) arg).minScore <= 0) {
						return;
					}
				}
				resultCode = examManager.updateMTGroupMemberAnswer(vm.homework.Id(), 
						((ExamSettings) arg).title);
			}
			else if (resultCode == 0) {
				// The answer is not on the device yet, so it is fetched; a failure here becomes
				// the resultCode that onPostExecute alerts on.
				resultCode = examManager.downloadMTGroupMemberAnswer(vm.homework.Id(), 
						((ExamSettings) arg).title);
			}
			break;
		}
		case 4: {
			Context context = BaseApplication.sContext;
			MTOExamManager examManager = ViewUtilsBase.getExamManager();
			// The export is written into a tmp folder under the files directory. mkdir creates
			// only that last folder, and the folder is created when missing.
			String xlsPath = ViewUtilsBase.getFilesDirPath(false) + "tmp/";
			File f = new File(xlsPath);
			if (!f.exists()) {
				f.mkdir();
			}
			xlsPath = LayoutUtil.concat(xlsPath, "HomeworkResult.xls");
			// arg now carries the file path, which onPostExecute shares.
			arg = xlsPath;
			GroupHomeworkMemberScoreModel vm = (GroupHomeworkMemberScoreModel) owner;

			// load the remaining pages of member scores
			while (extra == null && !vm.noMoreData) {
				MTOGroupMember[] members = examManager.getMTGroupHomeworkMemberScores(vm.homework.Id(), 
						vm.filterText, 0, vm.start + 1, 30);
				// A non-null error ends the loop through the while condition; continue only skips
				// the rest of this pass.
				extra = examManager.getError();
				if (extra != null) {
					continue;
				}
				// A page shorter than 30 rows means the server has no more.
				if (members.length < 30) {
					vm.noMoreData = true;
				}
				if (vm.members == null) {
					vm.members = new ArrayList<ExamSettings>();
				}
				for (int i = 0; i < members.length; i++) {
					MTOGroupMember member = members[i];
					// ExamSettings is reused as a row holder: title holds the member id, author
					// the name, visible the handed-in flag, created the hand-in time, enabled the
					// thumbnail flag, scale the score, passScore the handedNo value and timeLimit
					// the duration.
					ExamSettings loc = new ExamSettings();
					loc.title = member.Id();
					loc.author = member.name();
					loc.visible = member.isHandedIn();
					loc.created = member.handedIn();
					loc.enabled = member.hasThumbnail();
					loc.scale = member.score();
					loc.passScore = member.handedNo();
					loc.timeLimit = member.duration();
					vm.members.add(loc);
				}
				vm.start = vm.members.size() - 1;
			}

			// save to file
			if (extra == null) {
				// Four header rows (title, average, pass rate and column headings), then one row
				// per member.
				int rows = 4 + vm.members.size();
				int cols = 6;
				resultCode = examManager.localExcelFileCreate((String) arg, rows, cols);
				examManager.localExcelFileAddRow(
						new String[] {context.getString(2131820646), vm.homework.title()});
				// The average stays "0" when nobody handed in, which also keeps the division from
				// running with a zero divisor.
				String avgScore = "0";
				if (vm.homework.totalHandedIn() > 0) {
					float average = vm.homework.scoreTotal() / vm.homework.totalHandedIn();
					avgScore = String.format(Locale.US, "%.2f", average);
				}
				examManager.localExcelFileAddRow(new String[] {context.getString(2131820663), avgScore});
				String passRate = "";
				if (vm.homework.totalHandedIn() > 0) {
					// Rate as a percentage; for example, 3 passed out of 8 handed in gives 37.5,
					// which is written as "37.50%". An exact 0 and anything of 100 or more get
					// whole labels instead. With nobody handed in, the cell stays empty.
					float rate = (float) (vm.homework.countPassed() * 1.0 / vm.homework.totalHandedIn() * 100);
					if (rate == 0) {
						passRate = "0%";
					}
					else if (rate >= 100) {
						passRate = "100%";
					}
					else {
						passRate = String.format(Locale.US, "%.2f%%", rate);
					}
				}
				examManager.localExcelFileAddRow(new String[] {context.getString(2131821547), passRate});
				examManager.localExcelFileAddRow(
						new String[] {context.getString(2131821645), 
						context.getString(2131821430), 
						context.getString(2131821624), 
						context.getString(2131821504), 
						context.getString(2131821813), 
						context.getString(2131821859)});
				// Rows are numbered from 1.
				int num = 1;
				for (ExamSettings item : (ArrayList<ExamSettings>) vm.members) {
					String number = MiscHelpers.numberText(num++);
					String score = "";
					String handedNo = "";
					String when = "";
					String spent = "";
					// Members who did not hand in keep blank score, time and duration cells.
					// handedNo is shown only when it is positive.
					if (item.visible) {
						score = String.format(Locale.US, "%.2f", item.scale);
						when = DateTimeLabels.formatDateTime(item.created);
						spent = MTODataConverter.localizedDuration(item.timeLimit);
						if (item.passScore > 0) {
							handedNo = MiscHelpers.numberText(item.passScore);
						}
					}
					examManager.localExcelFileAddRow(
							new String[] {number, item.author, score, handedNo, when, spent});
				}
				// The close result becomes the final resultCode, so a failure there replaces a
				// successful create.
				resultCode = examManager.localExcelFileClose();
			}
			break;
		}
		case 5: {
			HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) owner;

			// Kind 5 looks for a local copy of the homework's exam; 1 means found, and the local
			// id lands in extra.
			resultCode = ViewUtilsBase.getExamManager().localFindServerId(vm.homework.examServerId(), (MTOString) extra);
			break;
		}
		case 6: {
			Context context = BaseApplication.sContext;
			MTOExamManager examManager = ViewUtilsBase.getExamManager();
			String xlsPath = ViewUtilsBase.getFilesDirPath(false) + "tmp/";
			File f = new File(xlsPath);
			if (!f.exists()) {
				f.mkdir();
			}
			// Same flow as kind 4 but per question: a different file name, extra per-member fields
			// and five header rows.
			xlsPath = LayoutUtil.concat(xlsPath, "HWQuestionResult.xls");
			arg = xlsPath;
			HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) owner;

			// load the remaining pages of member scores
			while (extra == null && !vm.noMoreData) {
				MTOGroupMember[] members = examManager.getMTGroupHomeworkMemberScores(vm.homework.Id(), 
						vm.filterText, 0, vm.start + 1, 30);
				extra = examManager.getError();
				if (extra != null) {
					continue;
				}
				if (members.length < 30) {
					vm.noMoreData = true;
				}
				if (vm.members == null) {
					vm.members = new ArrayList<ExamSettings>();
				}
				for (int i = 0; i < members.length; i++) {
					MTOGroupMember member = members[i];
					ExamSettings loc = new ExamSettings();
					loc.title = member.Id();
					loc.author = member.name();
					loc.visible = member.isHandedIn();
					loc.created = member.handedIn();
					loc.enabled = member.hasThumbnail();
					loc.scale = member.score();
					// note holds the marker comment, shuffled whether the answer is correct and
					// showAnswer whether it is unanswered.
					loc.note = member.markerComment();
					loc.shuffled = member.isCorrect();
					loc.showAnswer = member.isUnanswered();
					vm.members.add(loc);
				}
				vm.start = vm.members.size() - 1;
			}

			// save to file
			if (extra == null) {
				// Five header rows (title, question number, average, pass rate and column
				// headings), then one row per member.
				int rows = 5 + vm.members.size();
				int cols = 5;
				resultCode = examManager.localExcelFileCreate((String) arg, rows, cols);
				examManager.localExcelFileAddRow(
						new String[] {context.getString(2131820646), vm.homework.title()});
				examManager.localExcelFileAddRow(
						new String[] {context.getString(2131821620), 
						MiscHelpers.numberText(vm.questionNo + 1)});
				float sum = 0;
				int passCount = 0;
				// Sums scores over every loaded row and counts the rows marked correct as passes.
				// For example, 4 correct out of 10 handed in gives "40.00%".
				for (ExamSettings item : (ArrayList<ExamSettings>) vm.members) {
					if (item.shuffled) {
						passCount++;
					}
					sum += item.scale;
				}
				String passRate = "";
				if (vm.homework.totalHandedIn() > 0) {
					float rate = (float) (passCount * 1.0 / vm.homework.totalHandedIn() * 100);
					if (rate == 0) {
						passRate = "0%";
					}
					else if (rate >= 100) {
						passRate = "100%";
					}
					else {
						passRate = String.format(Locale.US, "%.2f%%", rate);
					}
				}
				String avgScore = "0";
				if (vm.homework.totalHandedIn() > 0) {
					// The average divides the summed scores by the handed-in count; for example, a
					// sum of 45 over 6 gives "7.50".
					avgScore = String.format(Locale.US, "%.2f", sum / vm.homework.totalHandedIn());
				}
				examManager.localExcelFileAddRow(new String[] {context.getString(2131820663), avgScore});
				examManager.localExcelFileAddRow(new String[] {context.getString(2131821547), passRate});
				examManager.localExcelFileAddRow(
						new String[] {context.getString(2131821645), 
						context.getString(2131821430), 
						context.getString(2131821624), 
						context.getString(2131820945)});
				int num = 1;
				for (ExamSettings item : (ArrayList<ExamSettings>) vm.members) {
					String number = MiscHelpers.numberText(num++);
					String note = item.note;
					String score = "";
					if (item.visible) {
						score = String.format(Locale.US, "%.2f", item.scale);
					}
					examManager.localExcelFileAddRow(
							new String[] {number, item.author, score, note});
				}
				resultCode = examManager.localExcelFileClose();
			}
			break;
		}
		case 7: {
			// The download task is bound to the local database and account handles.
			MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), 
					ViewUtilsBase.getAccount().getInstanceHandle());
			HomeworkDetailViewModel vm = (HomeworkDetailViewModel) owner;
			if ((resultCode = task.updateExamAnswerMark(vm.homework.examServerId(), vm.homework.Id(), 
					vm.homework.groupId(), (String) extra)) 
					== 0) {
				// poll until the download finishes or is cancelled
				while (true) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {}
					if (vm.loading) {
						task.stop();
						break;
					}
					else if (!task.running()) {
						break;
					}
				}
				// The task's final status replaces the start result.
				resultCode = task.waitTillFinish();
			}
			if (resultCode != 0 && task.getError() != null) {
				arg = task.getError().getLocalizedMessage();
			}
			break;
		}
		case 8: {
			MTOString serverId = new MTOString();
			MTOExamManager manager = ViewUtilsBase.getExamManager();

			// Only a found local copy (1) loads the exam into extra; onPostExecute otherwise
			// starts a download.
			if ((resultCode = manager.localFindServerId(((GroupHomework) arg).examServerId, serverId)) 
				== 1) {
				extra = manager.localGetExam(serverId.value);
			}
			break;
		}
		case 9: {
			JoiningGroupInformationViewModel vm = (JoiningGroupInformationViewModel) owner;

			MTOExamManager examManager = ViewUtilsBase.getExamManager();
			// Sets the member alias for the group named in the view model to the text in arg.
			resultCode = examManager.updateMTGroupMemberAlias(vm.groupName, (String) arg);
			if (resultCode != 0) {
				extra = examManager.getError();
			}
			break;
		}
		case 10: {
			// Kind 10 does the same lookup as kind 5, for an MTOGroupHomework.
			resultCode = ViewUtilsBase.getExamManager().localFindServerId(((MTOGroupHomework) arg).examServerId(), (MTOString) extra);
			break;
		}
		case 11: {
			// Links the account using the code held in extra.
			if ((resultCode = ViewUtilsBase.getAccount().userLinkWeiXin((String) extra)) != 0) {
				arg = MiscHelpers.lastErrorMessage();
			}
			break;
		}
		case 12: {
			// Whether wrong-answer logs are included follows the stored preference; the upload
			// count is not read afterwards.
			boolean includeWrongLogs = MTOPrefs.getIncludeWrongLogs();
			MTOInteger uploadCount = new MTOInteger();
			if ((resultCode = ViewUtilsBase.getExamManager().uploadQuestionLogs(uploadCount, includeWrongLogs, true)) != 0) {
				arg = MiscHelpers.lastErrorMessage();
			}
			break;
		}
		case 13: {
			MTOExamManager examManager = ViewUtilsBase.getExamManager();

			// resultCode is not touched here, so it still holds the list position set by the
			// constructor.
			if (examManager.deleteSentExam((String) arg) != 0) {
				extra = examManager.getError();
			}
			break;
		}
		case 14: {
			ShareExamHistoryViewModel vm = (ShareExamHistoryViewModel) owner;
			MTOExamManager examManager = ViewUtilsBase.getExamManager();

			// Same as kind 13, but removes a share from the group held by the view model.
			if (examManager.deleteMTGroupShare(vm.groupId, (String) arg) != 0) {
				extra = examManager.getError();
			}
			break;
		}
		case 15: {
			MTOExamManager examManager = ViewUtilsBase.getExamManager();

			// On success arg holds the count the manager reports, which becomes the stored unread
			// count.
			resultCode = examManager.readAllUserNotices((MTOInteger) arg);
			if (resultCode != 0) {
				extra = examManager.getError();
			}
			break;
		}
		case 16: {
			MTOAccount account = ViewUtilsBase.getAccount();
			// arg holds the verification input.
			resultCode = account.verifyMobile((String) arg);
			if (resultCode != 0) {
				extra = account.getError();
			}
			break;
		}
		// Handles kind 17 and every kind not matched above.
		default: {
			LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) owner;

			// Updates the level held by the view model, and arg receives the value used to choose
			// the result message.
			if ((resultCode = ViewUtilsBase.getExamManager().updateExamOneLevel(
					vm.level, (MTOInteger) arg)) 
					!= 0) {
				extra = ViewUtilsBase.getExamManager().getError();
			}
			break;
		}
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (kind) {
		case 0: {
			MTOSEAnswerQuestionActivity owner = (MTOSEAnswerQuestionActivity) this.owner;

			// The indicator is stopped on both outcomes.
			owner.stopIndicator();
			if (resultCode == 0) {
				// The current item is reloaded and redrawn so the cleared answers show.
				owner.getAnswerManager().reloadCurrentItem();
				owner.refreshCurrentFragment();
				owner.toastMessage(owner.getString(2131821819));
			}
			else {
				owner.alertMessage((MTOError) extra);
			}
			break;
		}
		case 1: {
			// For kind 1, extra is the activity showing the indicator.
			BaseActivity act = (BaseActivity) extra;

			act.stopIndicator();
			QuestionToolbar owner = (QuestionToolbar) this.owner;

			if (resultCode == 0) {
				Intent intent = new Intent();
				intent.setClass(owner.getContext(), PQEditQuestionNoteActivity.class);
				// The editor receives the item index under ARG_PQ_INDEX.
				intent.putExtra("ARG_PQ_INDEX", owner.getItem().index());
				owner.host.startIntentForResult(intent);
			}
			else {
				owner.host.getActivity2().alertMessage((String) arg);
			}
			break;
		}
		case 2: {
			SplashActivity owner = (SplashActivity) this.owner;
			owner.stopIndicator();
			// Both outcomes go on to the permission request; only success records the agreed
			// policy version.
			if (resultCode == 0) {
				MTOPrefs.setAgreedPolicyUpdateVersion(((MTOString) extra).value);
				owner.requestNecessaryPermissions(true);
			}
			else {
				owner.requestNecessaryPermissions(true);
			}
			break;
		}
		case 3: {
			GroupHomeworkMemberMarkModel vm = (GroupHomeworkMemberMarkModel) owner;

			// loading is cleared before the view check, so the model can start again even without
			// a view.
			vm.loading = false;
			if (vm.view == null) {
				return;
			}
			((GroupHomeworkMemberMarkView) vm.view).stopIndicator();
			if (resultCode == 0) {
				ExamSettings param = (ExamSettings) arg;
				// The result of the server-id lookup reuses resultCode: 1 opens the member's
				// answer, or alerts when that answer is not in local storage.
				resultCode = ViewUtilsBase.getExamManager().localFindServerId(vm.homework.examServerId(), (MTOString) extra);
				if (resultCode == 1) {
					if (ViewUtilsBase.getExamManager().localGetMTGroupMemberAnswer(vm.homework.Id(), param.title) == null) {
						((GroupHomeworkMemberMarkView) vm.view).alertMessage(
								BaseApplication.sContext.getString(2131821460));
					}
					else {
						((GroupHomeworkMemberMarkActivity) vm.view).openMemberMarkAnswer(
								param.title, param.author, ((MTOString) extra).value, param.enabled);
					}
				}
				else if (!vm.scoresSubmitted) {
					// The flag is set before the download starts, so another miss while it is set
					// does not start a second one; membersLoaded is reset so the list reloads.
					vm.scoresSubmitted = true;
					vm.membersLoaded = false;
					if (vm.view != null) {
						((GroupHomeworkMemberMarkView) vm.view).startProgressWithMessage(
								BaseApplication.sContext.getString(2131820813), 
								new DialogClickListener(12, vm));
					}
					(new GroupHomeworkDownloadTask(vm, param.title, param.author, param.enabled)).execute(new Void[0]);
				}
			}
			else {
				((GroupHomeworkMemberMarkView) vm.view).alertMessage(
						ViewUtilsBase.getExamManager().getError());
			}
			break;
		}
		case 4: {
			GroupHomeworkMemberScoreModel vm = (GroupHomeworkMemberScoreModel) owner;

			if (vm.view != null) {
				((GroupHomeworkMemberScoreView) vm.view).stopIndicator();
			}
			// markEnabled is cleared on both outcomes.
			vm.markEnabled = false;

			if (resultCode == 0 && vm.view != null) {
				// share the exported excel file
				Context context = (GroupHomeworkMemberScoreActivity) vm.view;
				// Shares the exported file through a FileProvider URI, with an authority of the
				// package name plus ".provider" and a read grant. Nothing happens when the file is
				// missing.
				Intent intent = new Intent("android.intent.action.SEND");
				File file = new File((String) arg);
				if (file.exists()) {
					intent.putExtra("android.intent.extra.STREAM", 
							FileProvider.getUriForFile(context.getApplicationContext(), 
							context.getApplicationContext().getPackageName() + ".provider", file));
					intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls"));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The share starts only if some installed activity can take it.
					if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
						context.startActivity(intent);
					}
				}
			}
			break;
		}
		case 5: {
			HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) this.owner;

			if (vm.view == null) {
				return;
			}
			// 1 means a local copy was found, and its id from extra opens the member's answer
			// sheet.
			if (resultCode == 1) {
				((HWQuestionMemberScoreActivity) vm.view).openAnswerSheet((String) arg, ((MTOString) extra).value);
			}
			else if (!vm.restored) {
				// restored guards the download so that it starts once; scoresSubmitted is reset
				// for the new load.
				vm.restored = true;
				vm.scoresSubmitted = false;
				((HWQuestionMemberScoreView) vm.view).startProgressWithMessage(
						BaseApplication.sContext.getString(2131820813), 
						new DialogClickListener(14, vm));
				(new ExamDownloadTask(vm, (String) arg, 1)).execute(new Void[0]);
			}
			break;
		}
		case 6: {
			HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) this.owner;

			if (vm.view != null) {
				((HWQuestionMemberScoreView) vm.view).stopIndicator();
			}
			vm.markEnabled = false;

			if (resultCode == 0 && vm.view != null) {
				// share the exported excel file
				Context context = (HWQuestionMemberScoreActivity) vm.view;
				Intent intent = new Intent("android.intent.action.SEND");
				File file = new File((String) arg);
				if (file.exists()) {
					intent.putExtra("android.intent.extra.STREAM", 
							FileProvider.getUriForFile(context.getApplicationContext(), 
							context.getApplicationContext().getPackageName() + ".provider", file));
					intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls"));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
						context.startActivity(intent);
					}
				}
			}
			break;
		}
		case 7: {
			HomeworkDetailViewModel vm = (HomeworkDetailViewModel) owner;

			if (vm.view != null) {
				((HomeworkDetailView) vm.view).stopIndicator();
				if (resultCode == 0) {
					// isLoaded chooses between redoing the answer and opening the local exam
					// detail.
					if (((HomeworkDetailActivity) vm.view).isLoaded) {
						((HomeworkDetailActivity) vm.view).startRedoAnswer();
					}
					else {
						((HomeworkDetailActivity) vm.view).openLocalExamDetail();
					}
				}
				else {
					String msg = (String) arg;
					if (msg != null) {
						((HomeworkDetailView) vm.view).alertMessage(msg);
					}
				}
			}
			break;
		}
		case 8: {
			GroupHomework homework = (GroupHomework) arg;
			HomeworkHistoryViewModel vm = (HomeworkHistoryViewModel) owner;

			// With a local copy found, ViewModelTask takes over using the loaded exam; otherwise a
			// download starts once, guarded by refreshing.
			if (resultCode == 1) {
				MTOExam exam = (MTOExam) extra;
				if (vm.view != null) {
					((HomeworkHistoryView) vm.view).startIndicatorWithMessage();
				}
				(new ViewModelTask(vm, homework, exam, 8)).execute(new Void[0]);
			}
			else if (!vm.refreshing) {
				vm.refreshing = true;
				// Setting refreshing before the download keeps a second miss from starting
				// another; dirty is cleared.
				vm.dirty = false;
				if (vm.view != null) {
					((HomeworkHistoryView) vm.view).startProgressWithMessage(
							BaseApplication.sContext.getString(2131820813), 
							new DialogClickListener(16, vm));
				}
				(new ExamDownloadTask(vm, homework, 2, false)).execute(new Void[0]);
			}
			break;
		}
		case 9: {
			JoiningGroupInformationViewModel vm = (JoiningGroupInformationViewModel) owner;

			if (vm.view != null) {
				if (resultCode == 0) {
					// On success the message is shown with listener 21 attached to the activity.
					String message = BaseApplication.sContext.getString(2131821055);
					BaseActivity activity = (JoiningGroupInformationActivity) vm.view;
					activity.alertMessage(message, new DialogActionListener(21, activity));
				}
				else {
					((JoiningGroupInformationView) vm.view).alertMessage((MTOError) extra);
				}
			}
			// isSubmitting is cleared whether or not a view is attached.
			vm.isSubmitting = false;
			break;
		}
		case 10: {
			MemberAnswerSituationViewModel vm = (MemberAnswerSituationViewModel) this.owner;

			if (resultCode == 1) {
				// With the local id found, the answer is submitted directly; otherwise needReload
				// guards one download.
				vm.submitAnswer((MTOGroupHomework) arg, ((MTOString) extra).value);
			}
			else if (!vm.needReload) {
				vm.needReload = true;
				vm.hasLoaded = false;
				if (vm.view != null) {
					((MemberAnswerSituationView) vm.view).startProgressWithMessage(
							BaseApplication.sContext.getString(2131820813), 
							new DialogClickListener(17, vm));
				}
				(new ExamDownloadTask(vm, (MTOGroupHomework) arg, 4)).execute(new Void[0]);
			}
			break;
		}
		case 11: {
			MyProfileViewModel vm = (MyProfileViewModel) owner;

			if (vm.view != null) {
				((MyProfileView) vm.view).stopIndicator();
			}
			if (resultCode == 0) {
				if (vm.view != null) {
					MyProfileActivity activity = (MyProfileActivity) vm.view;
					String nickname = ViewUtilsBase.getAccount().wxNickname();
					// The linked nickname is shown with two trailing spaces.
					activity.weixinNicknameView.setText(nickname + "  ");
				}
			}
			else {
				if (vm.view != null) {
					((MyProfileView) vm.view).alertMessage((String) arg);
				}
			}
			break;
		}
		case 12: {
			MyProfileViewModel vm = (MyProfileViewModel) this.owner;

			if (vm.view != null) {
				((MyProfileView) vm.view).stopIndicator();
			}
			if (resultCode == 0) {
				if (vm.view != null) {
					// For this kind, extra was supplied through the generic constructor and must
					// be an AvatarLoadCallback whose container is a CompanyInfo. Any other object
					// fails the cast.
					AvatarLoadCallback param = (AvatarLoadCallback) extra;
					// Sets the company from the CompanyInfo in the callback's container, then
					// reads it back.
					ViewUtilsBase.getAccount().setCurrentCompanyId(((CompanyInfo) param.container).id);
					String id = ViewUtilsBase.getAccount().getCurrentCompanyId();
					// Switches the account host to one of two fixed addresses, depending on
					// whether a company id is now set.
					if (id != null && id.length() > 0) {
						ViewUtilsBase.getAccount().changeHostUrl("https://app.testsite.example:8005");
					}
					else {
						ViewUtilsBase.getAccount().changeHostUrl("https://testsite.example:8001");
					}
					// Reaches the profile activity through the callback's avatarView holder and
					// its option listener, then reloads account data with AccountActionTask.
					MyProfileActivity activity = (MyProfileActivity) ((OptionClickListener) ((ExamPageHolder) param.avatarView).owner).owner;
					MyProfileViewModel profileModel = (MyProfileViewModel) activity.getViewModel();
					if (profileModel.view != null) {
						((MyProfileView) profileModel.view).startIndicatorWithMessage();
					}
					(new AccountActionTask(profileModel)).execute(new Void[0]);
				}
			}
			else {
				if (vm.view != null) {
					((MyProfileView) vm.view).alertMessage((String) arg);
				}
			}
			break;
		}
		case 13: {
			SentExamViewModel owner = (SentExamViewModel) this.owner;

			if (owner.view != null) {
				((SentExamView) owner.view).stopIndicator();
			}
			MTOError err = (MTOError) extra;
			// A null error means the delete succeeded, so start drops by one to keep the next page
			// aligned with the shorter list.
			if (err == null) {
				owner.start--;
				if (owner.view != null) {
					ExamListAdapter adapter = ((SentExamActivity) owner.view).adapter;
					// resultCode is the position passed to the constructor, not a status.
					adapter.items.remove(resultCode);
					adapter.notifyDataSetChanged();
				}
			}
			else if (owner.view != null) {
				((SentExamView) owner.view).alertMessage(err);
			}
			break;
		}
		case 14: {
			ShareExamHistoryViewModel owner = (ShareExamHistoryViewModel) this.owner;

			if (owner.view != null) {
				((ShareExamHistoryView) owner.view).stopIndicator();
			}
			MTOError err = (MTOError) extra;
			if (err == null) {
				owner.start--;
				if (owner.view != null) {
					ExamListAdapter adapter = ((ShareExamHistoryActivity) owner.view).adapter;
					adapter.items.remove(resultCode);
					adapter.notifyDataSetChanged();
				}
				// Marks the model initialized after a successful removal.
				owner.mInitialized = true;
			}
			else if (owner.view != null) {
				((ShareExamHistoryView) owner.view).alertMessage(err);
			}
			break;
		}
		case 15: {
			UserNoticesViewModel owner = (UserNoticesViewModel) this.owner;
			if (resultCode == 0) {
				// Stores the unread count, posts event 9 on the registry handler and marks every
				// loaded notice as read.
				MTOPrefs.setUnreadNoticeCount(((MTOInteger) arg).value);
				AppRegistry center = AppRegistry.getInstance();
				AppRegistry.handler.post(new EventDispatchTask(center, 9, (byte) 0));
				for (int i = 0; i < owner.notices.size(); i++) {
					((MTOUserNotice) owner.notices.get(i)).setIsRead(true);
				}
			}
			if (owner.view != null) {
				((UserNoticesView) owner.view).stopIndicator();
			}
			MTOError err = (MTOError) extra;
			// The list is redrawn only when no error was recorded.
			if (err == null) {
				if (owner.view != null) {
					((UserNoticesActivity) owner.view).adapter.notifyDataSetChanged();
				}
			}
			else if (owner.view != null) {
				((UserNoticesView) owner.view).alertMessage(err);
			}
			break;
		}
		case 16: {
			VerifyMobileViewModel owner = (VerifyMobileViewModel) this.owner;

			if (owner.view != null) {
				((VerifyMobileView) owner.view).stopIndicator();
			}
			if (resultCode == 0) {
				if (owner.view != null) {
					VerifyMobileActivity activity = (VerifyMobileActivity) owner.view;
					activity.toastMessage(activity.getString(2131821819));
					// Returns RESULT_OK to the caller and closes the screen.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
			else {
				if (owner.view != null) {
					((VerifyMobileView) owner.view).alertMessage((MTOError) extra);
				}
			}
			// verifying is cleared on both outcomes so another attempt can start.
			owner.verifying = false;
			break;
		}
		default: {
			LEUpdateOneLevelViewModel owner = (LEUpdateOneLevelViewModel) this.owner;

			if (owner.view != null) {
				owner.view.stopIndicator();
			}
			if (resultCode == 0) {
				if (owner.view != null) {
					int value = ((MTOInteger) arg).value;
					LEUpdateOneLevelActivity activity = (LEUpdateOneLevelActivity) owner.view;
					// A nonzero value from arg picks the first message with listener mode 0; zero
					// picks the other message with mode 1.
					if (value != 0) {
						activity.alertMessage(activity.getString(2131821818), new UpdateLevelDialogListener(activity, 0));
					}
					else {
						activity.alertMessage(activity.getString(2131821710), new UpdateLevelDialogListener(activity, 1));
					}
				}
			}
			else {
				if (owner.view != null) {
					owner.view.alertMessage((MTOError) extra);
				}
			}
			// The saveRequested flag is cleared even when the view is gone, so a later update can
			// start.
			owner.saveRequested = false;
			break;
		}
		}
	}
}
