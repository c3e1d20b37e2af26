/*
 * Runs one background job, chosen by kind, and then pushes its outcome into the screen that asked
 * for it. doInBackground does the blocking work through the exam manager, the contact manager or
 * the file system, and onPostExecute updates the view. The two methods pass state to each other
 * through the error and payload fields, whose roles change by kind, and through fields on the
 * target itself. Paged loads append each page to a list on the view model and store the last index
 * in a cursor, so the next request starts at cursor + 1. They set noMoreData when a page comes
 * back shorter than its page size. onPostExecute must run after doInBackground on the same
 * instance, because it reads only what doInBackground left behind.
 */
package answersheet;

import app.view.BaseView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.activity.AddComplainActivity;
import com.quasavo.mtestm.activity.AddContactsActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.HomeworkDetailActivity;
import com.quasavo.mtestm.activity.HomeworkDetailDialogListener;
import com.quasavo.mtestm.activity.HomeworkHistoryActivity;
import com.quasavo.mtestm.activity.JoiningGroupInformationActivity;
import com.quasavo.mtestm.activity.MTOErrorCallback;
import com.quasavo.mtestm.activity.MemberAnswerSituationActivity;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;
import com.quasavo.mtestm.activity.PayDetailsActivity;
import com.quasavo.mtestm.activity.PublishHomeworkActivity;
import com.quasavo.mtestm.activity.ReceviedExamActivity;
import com.quasavo.mtestm.activity.SentExamActivity;
import com.quasavo.mtestm.activity.ShareExamActivity;
import com.quasavo.mtestm.activity.ShareExamHistoryActivity;
import com.quasavo.mtestm.activity.ShareRecipientsActivity;
import com.quasavo.mtestm.activity.UserProceedsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.HotBundleActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksViewModel;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOComplain;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODouble;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFeedback;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPayDetail;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestionScore;
import com.quasavo.mtestm.common.MTOReceivedExam;
import com.quasavo.mtestm.common.MTOSentExam;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserDailyProceeds;
import com.quasavo.mtestm.viewmodel.AddComplainViewModel;
import com.quasavo.mtestm.viewmodel.AddContactsViewModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;
import com.quasavo.mtestm.viewmodel.PayDetailsViewModel;
import com.quasavo.mtestm.viewmodel.ReceivedExamViewModel;
import com.quasavo.mtestm.viewmodel.SentExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamHistoryViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareRecipientsViewModel;
import com.quasavo.mtestm.viewmodel.UserProceedsViewModel;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.DownloadedBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.FavoritedBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.HotBundleViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import adapter.ExamListAdapter;
import adapter.MultiTypeAdapter;
import adapter.MultiTypeAdapter2;
import account.BaseViewModelFragment;
import account.ShareExamFragment;
import app.answersheet.view.OrderingView;
import app.view.bundle.AddBundleView;
import app.view.bundle.BundleListView;
import app.view.bundle.HotBundleView;
import app.data.property.BundleInfo;
import app.data.property.ExamItem;
import app.data.property.ExamSettings;
import app.data.property.GroupHomework;
import app.data.property.GroupItem;
import app.data.property.PaymentRecord;
import app.data.property.TextEntry;
import app.feedback.DialogActionListener;
import app.feedback.FeedbackListAdapter;
import app.feedback.AttachmentDownloadTask;
import app.util3.ViewUtilsBase;
import app.view.AddComplainView;
import app.view.AddContactsView;
import app.view.GroupHomeworkMemberScoreView;
import app.view.HWQuestionMemberScoreView;
import app.view.HomeworkDetailView;
import app.view.HomeworkHistoryView;
import app.view.MemberAnswerSituationView;
import app.view.ModifyExamScoreView;
import app.view.PayDetailsView;
import app.view.ReceivedExamView;
import app.view.SentExamView;
import app.view.ShareExamHistoryView;
import app.view.ShareExamView;
import app.view.ShareRecipientsView;
import app.view.UserProceedsView;
import app.mvvm.AbstractViewModel;
import app.task.AsyncTaskBase;

/**
 * Runs one of several background jobs, selected by kind, and hands the
 * outcome to the owning view model or view when it completes.
 */
public final class ActionTask extends AsyncTaskBase {
	/**
	 * Chooses the branch in both switches. Any value not listed there reaches the default label,
	 * which shares its branch with TASK_FETCH_HOT_BUNDLES and so casts target to
	 * HotBundleViewModel.
	 */
	public final int kind;
	/**
	 * The owner is cast to a different type for each kind: a view model for most loads, a
	 * HomeworkAnswerFragment for TASK_SAVE_ANSWER_IMAGE, an AddFeedbackSessionActivity for
	 * TASK_ADD_FEEDBACK_IMAGE and a BaseActivity for TASK_REFRESH_USER_INFO. If the type does not
	 * match, the cast fails with a ClassCastException.
	 */
	public final Object target;
	// depending on the kind, holds either the error or the loaded result
	public Object error;
	// depending on the kind, holds either the input, the loaded result or the error
	public Object payload;

	/**
	 * Sets only kind and target, so error keeps its default of null. This form suits kinds that
	 * read all their input from the view model, such as the paged loads.
	 */
	public ActionTask(int kind, AbstractViewModel target, boolean delayed) {
		this.kind = kind;
		this.target = target;
		this.payload = null;
	}

	/**
	 * Sets only kind and target. payload keeps its default of null, so this form also needs a kind
	 * whose input comes from the view model.
	 */
	public ActionTask(AbstractViewModel target, int kind) {
		this.kind = kind;
		this.target = target;
		this.error = null;
	}

	/**
	 * This is the only constructor that takes a non-view-model target together with an input.
	 * payload holds the Intent for the two image kinds, an MTOComplain, an MTOUser, an
	 * ExamSettings, the answer String for the upload kind, the String looked up for group joining,
	 * or the MTOErrorCallback that TASK_REFRESH_USER_INFO calls at the end.
	 */
	public ActionTask(Object obj, int kind, Object object) {
		this.kind = kind;
		this.target = obj;
		this.payload = object;
		this.error = null;
	}

	/**
	 * Behaves like the two-argument form, except that both result fields are cleared explicitly.
	 */
	public ActionTask(AbstractViewModel target, int kind, byte marker) {
		this.kind = kind;
		this.target = target;
		this.error = null;
		this.payload = null;
	}

	/**
	 * Used for TASK_PROC_IMAGE. The bitmap is compressed and written to a temporary file, and the
	 * view model's logoFilePath is set to that file.
	 */
	public ActionTask(AddBundleViewModel target, Bitmap bitmap) {
		this.kind = TASK_PROC_IMAGE;
		this.target = target;
		this.payload = bitmap;
	}

	/**
	 * Each value selects one branch in doInBackground and the matching branch in onPostExecute;
	 * the two switches must stay in step.
	 */
	static final int TASK_SAVE_ANSWER_IMAGE = 0;
	static final int TASK_ADD_FEEDBACK_IMAGE = 1;
	static final int TASK_LOAD_USER_FEEDBACKS = 2;
	static final int TASK_REFRESH_USER_INFO = 3;

	/**
	 * From this kind to TASK_QUERY_PAY_DETAILS, error holds the MTOError when a call fails, and
	 * payload holds either the input or the loaded page.
	 */
	static final int TASK_ADD_COMPLAIN = 4;
	static final int TASK_FETCH_MY_CONTACT = 5;
	static final int TASK_LOAD_MEMBER_JOINED_GROUP = 6;
	static final int TASK_LOAD_QUESTION_MEMBER_ANSWER = 7;
	static final int TASK_UPLOAD_MEMBER_ANSWER = 8;
	static final int TASK_LOAD_MEMBER_HISTORY = 9;
	static final int TASK_FETCH_MEMBER_GROUP_HOMEWORK = 10;
	static final int TASK_LOAD_EXAM_BY_QUESTION_SCORE = 11;
	static final int TASK_QUERY_PAY_DETAILS = 12;

	/**
	 * Kinds 13, 14, 16, 17 and 18 swap the roles of the fields: error receives the result and
	 * payload receives the MTOError. Kinds 0, 1 and 20 use error for the file or bitmap they
	 * produce.
	 */
	static final int TASK_LOAD_RECEIVED_EXAMS = 13;

	static final int TASK_LOAD_SENT_EXAMS = 14;

	static final int TASK_LOAD_MTGROUP_FOR_JOINING = 15;
	static final int TASK_LOAD_GROUP_SHARE_EXAMS = 16;
	static final int TASK_LOAD_RECENT_RECEIVED_EXAMS = 17;
	static final int TASK_LOAD_SHARE_RECIPIENTS = 18;
	static final int TASK_LOAD_USER_PROCEEDS = 19;
	/**
	 * This is the only kind whose work happens entirely on the device: it turns a bitmap into a
	 * logo file.
	 */
	static final int TASK_PROC_IMAGE = 20;

	/**
	 * The three bundle loads all ask for pages of 20 and append BundleInfo wrappers to the view
	 * model.
	 */
	static final int TASK_FETCH_DOWNLOADED_BUNDLES = 21;
	static final int TASK_FETCH_FAVORITED_BUNDLES = 22;
	static final int TASK_FETCH_HOT_BUNDLES = 23;

	/**
	 * Payload starts as an empty MTOString. localGenExamByScores fills it with the generated exam
	 * id, which onPostExecute passes on as ARG_EXAMID.
	 */
	public ActionTask(ModifyExamScoreViewModel target) {
		this.kind = TASK_LOAD_EXAM_BY_QUESTION_SCORE;
		this.target = target;
		this.error = null;
		this.payload = new MTOString();
	}

	/**
	 * The args array is not read. Each branch takes its input from payload or from the target's
	 * fields, and leaves its output on this task or on the target.
	 */
	@Override
	public final void doInBackground(Object[] args) {

		switch (kind) {
		case TASK_SAVE_ANSWER_IMAGE: {
			// For this kind payload is an Intent. Its data URI points at the image the user
			// picked.
			HomeworkAnswerFragment fragment = (HomeworkAnswerFragment) this.target;
			Intent intent = (Intent) payload;

			try {
				intent.getData();
				// Decodes the full image through the host activity's content resolver. If nothing
				// can be decoded, the bitmap is null and no file is written, so error stays null
				// and onPostExecute attaches nothing.
				Bitmap bitmap = BitmapFactory.decodeStream(((MTOHWAnswerQuestionActivity) fragment.getHostActivity())
						.getContentResolver().openInputStream(intent.getData()));

				if (bitmap != null) {
					// A second stream is opened over the same URI to read the rotation, because
					// decodeStream has already read the first one. The bitmap is rotated only when
					// the value is positive, and the scaled copy is what gets saved.
					int rotation = com.bumptech.glide.PhotoBitmaps.exifRotation(((MTOHWAnswerQuestionActivity) fragment.getHostActivity())
							.getContentResolver().openInputStream(intent.getData()));
					Bitmap scaled = com.bumptech.glide.PhotoBitmaps.scaleDown(rotation > 0 ? com.bumptech.glide.PhotoBitmaps.rotate(bitmap, rotation)
							: bitmap);
					File dir = new File(ViewUtilsBase.getCacheDirPath());
					// Every run writes to the same file name in the cache directory. onPostExecute
					// then passes this path to saveAnswerMMFile, which returns a separate file
					// name that is recorded as the attachment.
					File file = new File(dir, "answerimg.jpg");

					error = file;
					com.bumptech.glide.FileHelpers.saveJpeg(scaled, file);
					((File) error).length();
				}
			} catch (Exception e) {
				// Any failure while reading or writing is printed and then swallowed.
				// onPostExecute still runs and stops the progress indicator.
				e.printStackTrace();
			}
			break;
		}
		case TASK_ADD_FEEDBACK_IMAGE: {
			// Here payload is the picked-image Intent, and target is the activity, not a view
			// model.
			Intent intent = (Intent) payload;
			AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) this.target;

			try {
				Bitmap bitmap = BitmapFactory.decodeStream(activity.getContentResolver()
						.openInputStream(intent.getData()));

				if (bitmap != null) {
					int rotation = com.bumptech.glide.PhotoBitmaps.exifRotation(activity.getContentResolver().openInputStream(intent.getData()));
					Bitmap scaled = com.bumptech.glide.PhotoBitmaps.scaleDown(rotation > 0 ? com.bumptech.glide.PhotoBitmaps.rotate(bitmap, rotation)
							: bitmap);

					// If the scaled bitmap is null, nothing is written and no attachment is added,
					// so onPostExecute does not redraw.
					if (scaled != null) {
						File dir = new File(ViewUtilsBase.getCacheDirPath());
						MTOString filePath = new MTOString();
						MTOString fileName = new MTOString();

						// Fills filePath and fileName through their MTOString holders. The file is
						// placed in the cache directory with the base name feedback_img and the
						// extension jpg, and these values are used for both the saved file and the
						// attachment.
						ViewUtilsBase.getExamManager().localGetAvailableFileName(dir.getAbsolutePath(), "feedback_img",
								"jpg", filePath, fileName);

						File file = new File(filePath.value);

						error = file;
						com.bumptech.glide.FileHelpers.saveJpeg(scaled, file);
						((File) error).length();

						// The attachment is added to the session here, and onPostExecute only
						// redraws it when error holds the file.
						AddFeedbackSessionVM viewModel = (AddFeedbackSessionVM) activity.getViewModel();
						MTOFeedbackSessionAttachment attachment = MTOFeedbackSessionAttachment.newAttachment();

						attachment.setType(1);
						attachment.setFileName(fileName.value);
						attachment.setLocalFilePath(filePath.value);
						viewModel.session.addImage(attachment);
						// Marks the session as changed after the image attachment has been added.
						viewModel.modified = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case TASK_LOAD_USER_FEEDBACKS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			MTOInteger total = new MTOInteger();
			UserFeedbacksViewModel target = (UserFeedbacksViewModel) this.target;

			// Requests 20 feedbacks starting at start + 1. For example, after a first page of 20
			// the cursor is 19, so the next request starts at 20. The total holder is filled by
			// the call.
			payload = opr.getUserFeedbacks(0, target.start + 1, 20, total);

			// On failure, nothing is added to target.feedbacks. onPostExecute reports the error,
			// and it shows the load-more failure only if payload is null.
			if ((error = opr.getError()) != null)
				return;

			MTOFeedback[] feedbacks = (MTOFeedback[]) payload;

			if (feedbacks == null)
				return;

			// Only a page shorter than 20 ends paging. A page of exactly 20 leaves noMoreData
			// false, so one more request is made, and that request may come back empty.
			if ((feedbacks).length < 20)
				target.noMoreData = true;

			if (target.feedbacks == null)
				target.feedbacks = new ArrayList<>();

			for (int i = 0; i < ((MTOFeedback[]) payload).length; i++)
				target.feedbacks.add(((MTOFeedback[]) payload)[i]);

			// The cursor is the last index of everything loaded so far, not a page number. With 35
			// items it becomes 34.
			target.start = target.feedbacks.size() - 1;
			break;
		}
		case TASK_REFRESH_USER_INFO: {
			// A result code other than zero counts as failure. Any error is then handed to the
			// MTOErrorCallback in payload by onPostExecute.
			if (ViewUtilsBase.getExamManager().refreshUserInfo() != 0)
				error = ViewUtilsBase.getExamManager().getError();
			break;
		}
		default:
		case TASK_FETCH_HOT_BUNDLES: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			HotBundleViewModel target = (HotBundleViewModel) this.target;

			// queryMode 0 pages through the hot list with startHot. Every other mode pages through
			// the latest list with startLatest, so each mode keeps its own cursor, end flag and
			// list.
			if (target.queryMode == 0)
				payload = opr.queryAllPublicBundles(target.queryMode, target.startHot + 1, 20);
			else
				payload = opr.queryAllPublicBundles(target.queryMode, target.startLatest + 1, 20);

			if ((error = opr.getError()) != null) {
				// Clearing payload on error means no partial page can be used later.
				payload = null;
				return;
			}

			MTOBundle[] bundles = (MTOBundle[]) payload;

			if (bundles == null)
				return;

			if (target.queryMode == 0) {
				if ((bundles).length < 20)
					target.noMoreDataHot = true;

				if (target.hotBundles == null)
					target.hotBundles = new ArrayList<>();

				for (int i = 0; i < ((MTOBundle[]) payload).length; i++)
					target.hotBundles.add(new BundleInfo(((MTOBundle[]) payload)[i]));

				// As in the other branches, the cursor is the last index. For example, 40 hot
				// bundles give startHot 39 and a next offset of 40.
				target.startHot = target.hotBundles.size() - 1;

			} else {
				if ((bundles).length < 20)
					target.noMoreDataLatest = true;

				if (target.latestBundles == null)
					target.latestBundles = new ArrayList<>();

				for (int i = 0; i < ((MTOBundle[]) payload).length; i++)
					target.latestBundles.add(new BundleInfo(((MTOBundle[]) payload)[i]));

				target.startLatest = target.latestBundles.size() - 1;
			}
			break;
		}
		case TASK_FETCH_DOWNLOADED_BUNDLES: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			DownloadedBundleViewModel target = (DownloadedBundleViewModel) this.target;

			// The call receives target.pageSize as well as the fixed count of 20, and the end test
			// below compares the page length with 20.
			payload = opr.getUserDownloadedBundles(target.userId, target.pageSize, target.start + 1, 20);

			if ((error = opr.getError()) != null) {
				payload = null;
				return;
			}

			MTOBundle[] bundles = (MTOBundle[]) payload;

			if (bundles == null)
				return;

			if ((bundles).length < 20)
				target.noMoreData = true;

			if (target.bundles == null)
				target.bundles = new ArrayList<>();

			for (int i = 0; i < bundles.length; i++)
				target.bundles.add(new BundleInfo(bundles[i]));

			// With 20 stored bundles the cursor becomes 19, so the next fetch starts at 20.
			target.start = target.bundles.size() - 1;
			break;
		}
		case TASK_FETCH_FAVORITED_BUNDLES: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			FavoritedBundleViewModel target = (FavoritedBundleViewModel) this.target;

			// Same paging as the downloaded list, but without a user id. The favorites come from
			// the exam manager's current account.
			payload = opr.getFavoritedBundles(target.pageSize, target.start + 1, 20);

			if ((error = opr.getError()) != null) {
				payload = null;
				return;
			}

			MTOBundle[] bundles = (MTOBundle[]) payload;

			if (bundles == null)
				return;

			if ((bundles).length < 20)
				target.noMoreData = true;

			if (target.bundles == null)
				target.bundles = new ArrayList<>();

			for (int i = 0; i < bundles.length; i++)
				target.bundles.add(new BundleInfo(bundles[i]));

			target.start = target.bundles.size() - 1;
			break;
		}
		case TASK_ADD_COMPLAIN: {
			// A valid account files the complaint as a user complaint, and anything else files it
			// as a guest complaint. In both cases payload must be an MTOComplain.
			boolean valid = ViewUtilsBase.getAccount().isValid();

			int rst;

			if (valid)
				rst = ViewUtilsBase.getExamManager().addUserComplain((MTOComplain) payload);
			else
				rst = ViewUtilsBase.getExamManager().addGuestComplain((MTOComplain) payload);

			if (rst != 0)
				error = ViewUtilsBase.getExamManager().getError();
			break;
		}
		case TASK_FETCH_MY_CONTACT: {
			// Adds the MTOUser from payload as a contact. On failure the error is read from the
			// contact manager, not the exam manager.
			if (ViewUtilsBase.getContactManager().addContact((MTOUser) payload) != 0)
				error = ViewUtilsBase.getContactManager().getError();
			break;
		}
		case TASK_LOAD_MEMBER_JOINED_GROUP: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			MTOInteger intH = new MTOInteger();
			GroupHomeworkMemberScoreModel vm = (GroupHomeworkMemberScoreModel) this.target;
			ExamSettings exam = (ExamSettings) this.payload;

			// Returns a result code and sets intH. When the answers are already downloaded (intH
			// is 1), an update runs only if the homework mark status is 2 and the local answer
			// mark status is 1. When they are not downloaded, they are downloaded. If this first
			// call fails, neither branch runs and its error is reported.
			int rst = opr.isMTGroupMemberAnswerDownloaded(vm.homework.Id(), exam.title, exam.created, intH);

			if (rst == 0 && intH.value == 1) {
				if (vm.homework.markStatus() == 2) {
					MTOInteger markStatus = new MTOInteger();

					opr.localGetHomeworkAnswerMarkStatus(vm.homework.Id(), exam.title, markStatus);
					if (markStatus.value == 1)
						rst = opr.updateMTGroupMemberAnswer(vm.homework.Id(), exam.title);
				}
			} else if (rst == 0) {
				rst = opr.downloadMTGroupMemberAnswer(vm.homework.Id(), exam.title);
			}

			// rst holds the code of the last call that ran. A skipped update leaves it at 0, which
			// counts as success.
			if (rst != 0)
				error = opr.getError();
			break;
		}
		case TASK_LOAD_QUESTION_MEMBER_ANSWER: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			MTOInteger intH = new MTOInteger();
			HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) this.target;
			ExamSettings exam = (ExamSettings) this.payload;

			// Uses the same check, update and download sequence as TASK_LOAD_MEMBER_JOINED_GROUP.
			// The two kinds differ only in the view model type and in the task onPostExecute
			// starts afterwards.
			int rst = opr.isMTGroupMemberAnswerDownloaded(vm.homework.Id(), exam.title, exam.created, intH);

			if (rst == 0 && intH.value == 1) {
				if (vm.homework.markStatus() == 2) {
					MTOInteger markStatus = new MTOInteger();

					opr.localGetHomeworkAnswerMarkStatus(vm.homework.Id(), exam.title, markStatus);
					if (markStatus.value == 1)
						rst = opr.updateMTGroupMemberAnswer(vm.homework.Id(), exam.title);
				}
			} else if (rst == 0) {
				rst = opr.downloadMTGroupMemberAnswer(vm.homework.Id(), exam.title);
			}

			if (rst != 0)
				error = opr.getError();
			break;
		}
		case TASK_UPLOAD_MEMBER_ANSWER: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			HomeworkDetailViewModel vm = (HomeworkDetailViewModel) this.target;

			// The answer string in payload is saved locally as not uploaded before the upload is
			// tried. The save therefore happens even when the upload fails.
			opr.localSaveHomeworkExamAnswerUnUploaded(vm.homework.Id(), (String) payload);
			if (opr.uploadMTGroupHomeworkAnswer(vm.homework.Id()) != 0) {
				error = opr.getError();
			}
			break;
		}
		case TASK_LOAD_MEMBER_HISTORY: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			HomeworkHistoryViewModel target = (HomeworkHistoryViewModel) this.target;

			// History pages hold 15 homeworks, not 20. The short-page test and the cursor below
			// follow that size.
			payload = opr.getMTGroupHomeworks(target.groupId, (target.start + 1), 15);
			if ((error = opr.getError()) != null)
				return;

			MTOGroupHomework[] homeworks = (MTOGroupHomework[]) payload;

			if (homeworks == null)
				return;

			if ((homeworks).length < 15)
				target.noMoreData = true;

			if (target.exams == null)
				target.exams = new ArrayList<>();

			// Stores GroupHomework wrappers on the view model. onPostExecute builds its own
			// wrappers again from payload for the adapter.
			for (int i = 0; i < ((MTOGroupHomework[]) payload).length; i++)
				target.exams.add(new GroupHomework(((MTOGroupHomework[]) payload)[i]));

			target.start = target.exams.size() - 1;
			break;
		}
		case TASK_FETCH_MEMBER_GROUP_HOMEWORK: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			MemberAnswerSituationViewModel target = (MemberAnswerSituationViewModel) this.target;

			// Member homework pages hold 10 items. currentPage is used like the other cursors,
			// holding the last loaded index, so 10 stored items give 9 and a next offset of 10.
			payload = opr.getMTGroupMemberHomeworks(target.groupId, target.memberId, target.currentPage + 1, 10);
			if ((error = opr.getError()) != null)
				return;

			MTOGroupHomework[] homeworks = (MTOGroupHomework[]) payload;

			if (homeworks == null)
				return;

			if ((homeworks).length < 10)
				target.noMoreData = true;

			if (target.homeworks == null)
				target.homeworks = new ArrayList<>();

			for (int i = 0; i < ((MTOGroupHomework[]) payload).length; i++)
				target.homeworks.add(((MTOGroupHomework[]) payload)[i]);

			target.currentPage = target.homeworks.size() - 1;
			break;
		}
		case TASK_LOAD_EXAM_BY_QUESTION_SCORE: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			MTODouble totalScore = new MTODouble();
			ModifyExamScoreViewModel target = (ModifyExamScoreViewModel) this.target;

			// Loads the exam's question scores and fills totalScore. Only when this succeeds is
			// the score array read on the next line.
			if (opr.localGetQuestionScores(target.examId, totalScore) != 0) {
				error = opr.getError();
				return;
			}

			// 获取题目分数
			MTOQuestionScore[] questions = opr.localGetQuestionSocres();

			// 生成试卷
			if (opr.localGenExamByScores(target.examId, questions, (MTOString) payload) != 0) {
				error = opr.getError();
			}

			break;
		}
		case TASK_QUERY_PAY_DETAILS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			// Pay details come in pages of 20. Each MTOPayDetail is wrapped in a PaymentRecord
			// before it is stored.
			PayDetailsViewModel target = (PayDetailsViewModel) this.target;

			payload = opr.queryPayDetails(target.start + 1, 20);
			// error is assigned on every call. A failed request therefore leaves both the error
			// and whatever the query returned in payload.
			error = opr.getError();

			if (error != null)
				return;

			MTOPayDetail[] details = (MTOPayDetail[]) payload;

			if (details == null)
				return;

			if ((details).length < 20)
				target.noMoreData = true;

			if (target.details == null)
				target.details = new ArrayList<>();

			for (int i = 0; i < ((MTOPayDetail[]) payload).length; i++)
				target.details.add(new PaymentRecord(((MTOPayDetail[]) payload)[i]));

			target.start = target.details.size() - 1;
			break;
		}
		case TASK_LOAD_RECEIVED_EXAMS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			ReceivedExamViewModel target = (ReceivedExamViewModel) this.target;

			// For this kind the roles are reversed: error receives the fetched MTOReceivedExam[]
			// and payload receives the MTOError. On failure the array is dropped, so onPostExecute
			// sees a null array, shows the load-more failure and alerts with payload.
			error = opr.getReceivedExams(target.senderId, (target.start + 1), 20);

			if ((payload = opr.getError()) != null) {
				error = null;
				return;
			}

			MTOReceivedExam[] exams = (MTOReceivedExam[]) error;

			// A null array with no error adds nothing. onPostExecute then shows the load-more
			// failure with no alert.
			if (exams == null)
				return;

			if ((exams).length < 20)
				target.noMoreData = true;

			if (target.exams == null)
				target.exams = new ArrayList<>();

			for (int i = 0; i < exams.length; i++)
				target.exams.add(exams[i]);

			// With 60 received exams the cursor is 59, so the next request starts at 60.
			target.start = target.exams.size() - 1;
			break;
		}
		case TASK_LOAD_SENT_EXAMS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			SentExamViewModel target = (SentExamViewModel) this.target;

			// Uses the same swapped field roles as TASK_LOAD_RECEIVED_EXAMS. The sent-exam page
			// goes into error, and any MTOError goes into payload.
			error = opr.getSentExams(target.start + 1, 20);

			if ((payload = opr.getError()) != null) {
				// Dropping the page on error makes onPostExecute show the load-more failure as
				// well as the alert.
				error = null;
				return;
			}

			MTOSentExam[] sentExams = (MTOSentExam[]) error;

			if (sentExams == null)
				return;

			if ((sentExams).length < 20)
				target.noMoreData = true;

			if (target.sentExams == null)
				target.sentExams = new ArrayList<>();

			for (int i = 0; i < sentExams.length; i++)
				target.sentExams.add(sentExams[i]);

			target.start = target.sentExams.size() - 1;
			break;
		}
		case TASK_LOAD_MTGROUP_FOR_JOINING: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();

			// payload is the String used to look up the group. A null result is treated as
			// failure, and its error is read from the manager.
			MTOGroup mtGroup = opr.getMTGroupForJoining((String) payload);

			if (mtGroup == null) {
				error = opr.getError();
			} else {
				GroupItem group = new GroupItem();
				ShareExamFragmentViewModel vm = (ShareExamFragmentViewModel) target;

				// group and vm.listener refer to the same GroupItem, so the fields set through
				// either name end up in the one object that onPostExecute sends to the joining
				// screen.
				vm.listener = group;
				group.name = mtGroup.name();
				vm.listener.id = mtGroup.Id();
				vm.listener.desc = mtGroup.desc();
				vm.listener.joiningWay = mtGroup.joiningWay();
				vm.listener.orgId = mtGroup.orgId();
				vm.listener.orgLogoUrl = mtGroup.orgLogoUrl();
				vm.listener.orgName = mtGroup.orgName();
			}
			break;
		}
		case TASK_LOAD_GROUP_SHARE_EXAMS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			ShareExamHistoryViewModel target = (ShareExamHistoryViewModel) this.target;

			// Reversed layout again: error holds the MTOSentExam[] page and payload holds the
			// MTOError, which is what onPostExecute reads.
			error = opr.getMTGroupShares(target.groupId, target.start + 1, 20);

			if ((payload = opr.getError()) != null) {
				error = null;
				return;
			}

			MTOSentExam[] sentExams = (MTOSentExam[]) error;

			if (sentExams == null)
				return;

			if ((sentExams).length < 20)
				target.noMoreData = true;

			if (target.mExams == null)
				target.mExams = new ArrayList<>();

			for (int i = 0; i < sentExams.length; i++)
				target.mExams.add(sentExams[i]);

			target.start = target.mExams.size() - 1;
			break;
		}
		case TASK_LOAD_RECENT_RECEIVED_EXAMS: {
			ShareExamViewModel target = (ShareExamViewModel) this.target;

			// Once the end has been reached, no request is made. An empty list counts as success,
			// so onPostExecute adds nothing and reports that there is nothing more to load.
			if (target.noMoreData) {
				error = new ArrayList<ExamItem>();
				return;
			}

			MTOExamManager opr = ViewUtilsBase.getExamManager();

			// Recent received exams are fetched six at a time. This overload takes no sender id.
			MTOReceivedExam[] exams = opr.getReceivedExams(target.start + 1, 6);

			// On error, error is left null, so onPostExecute shows the load-more failure and
			// alerts with payload.
			if ((payload = opr.getError()) != null)
				return;

			// The list is created only after a successful call. A null array then reaches
			// onPostExecute as an empty page, not as a failure.
			error = new ArrayList<ExamItem>();

			if (exams == null)
				return;

			if ((exams).length < 6)
				target.noMoreData = true;

			if (target.mExams == null)
				target.mExams = new ArrayList<>();

			for (int i = 0; i < exams.length; i++) {
				ExamItem item = new ExamItem();

				item.serverId = exams[i].serverId();
				item.senderId = exams[i].senderId();
				item.senderName = exams[i].senderName();
				item.message = exams[i].message();
				item.title = exams[i].title();
				item.authorName = exams[i].authorName();
				item.favorited = exams[i].favorited();
				item.downloaded = exams[i].downloaded();
				item.created = exams[i].created();
				item.senderHasThumbnail = exams[i].senderHasThumbnail();

				((ArrayList<ExamItem>) error).add(item);
				target.mExams.add(item);
			}

			target.start = target.mExams.size() - 1;
			break;
		}
		case TASK_LOAD_SHARE_RECIPIENTS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			ShareRecipientsViewModel target = (ShareRecipientsViewModel) this.target;

			// Recipients of one sent thread, paged by 20.
			final MTOUser[] contacts = opr.getSentExamRecipients(target.threadId, target.start + 1, 20);

			// On failure, error stays null, so onPostExecute shows the load-more failure and then
			// the alert from payload.
			if ((payload = opr.getError()) != null) {
				return;
			}

			// A null array with no error also leaves error null, which the screen reports as a
			// load failure.
			if (contacts == null)
				return;

			if ((contacts).length < 20)
				target.noMoreData = true;

			if (target.mContacts == null)
				target.mContacts = new ArrayList<>();

			// Each recipient becomes a TextEntry. name holds the user Id, value holds the user
			// name, and enabled holds whether the user has a thumbnail.
			error = new TextEntry[contacts.length];

			for (int i = 0; i < contacts.length; i++) {
				TextEntry entry = new TextEntry();
				entry.name = contacts[i].Id();
				entry.value = contacts[i].name();
				entry.enabled = contacts[i].hasThumbnail();
				((TextEntry[]) error)[i] = entry;
				target.mContacts.add(entry);
			}

			target.start = target.mContacts.size() - 1;
			break;
		}
		case TASK_LOAD_USER_PROCEEDS: {
			MTOExamManager opr = ViewUtilsBase.getExamManager();
			UserProceedsViewModel target = (UserProceedsViewModel) this.target;

			// The server offset counts detail rows, not days: two stored days with 3 and 5 details
			// give offset 8. dailyProceeds must already exist here, because the null check for it
			// runs only later, in onPostExecute.
			int offset = 0;
			for (int i = 0; i < target.proceeds.size(); i++) {
				offset += ((MTOUserDailyProceeds) target.proceeds.get(i)).detailsCount();
			}

			// start is set to the detail-row offset just computed, so it is 0 only when no details
			// have been stored yet.
			target.start = offset;
			payload = opr.getUserProceeds(offset, 20);
			error = opr.getError();

			if (error != null)
				return;

			// Totals are fetched only with the first page. Later pages set totalProceeds to null,
			// and onPostExecute then leaves the summary texts unchanged.
			if (target.start == 0) {
				target.totalProceeds = opr.getTotalProceeds();
			} else {
				target.totalProceeds = null;
			}

			break;
		}
		case TASK_PROC_IMAGE: {
			ViewUtilsBase.getAccount();
			File file = new File(BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/bundlelogotmp.png");

			// Removes the previous temporary logo file, so the file that follows holds only this
			// image.
			if (file.exists())
				file.delete();

			// Error carries the input bitmap so onPostExecute can show it in logoImage.
			error = (Bitmap) payload;

			// Compresses the image into memory as JPEG at quality 90 and then writes all the bytes
			// to the file in one call.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			((Bitmap) error).compress(Bitmap.CompressFormat.JPEG, 90, bos);

			try {
				FileOutputStream fos = new FileOutputStream(file);

				fos.write(bos.toByteArray());
				fos.close();

				((AddBundleViewModel) target).logoFilePath = file.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		}
	}

	/**
	 * The result argument is not read. Everything comes from the fields doInBackground left on
	 * this task.
	 */
	@Override
	public final void onPostExecute(Object result) {
		// Each branch reads the same fields its doInBackground branch wrote, so a change to where
		// one side stores a result has to be made on the other side as well.
		switch (kind) {
		case TASK_SAVE_ANSWER_IMAGE: {
			HomeworkAnswerFragment fragment = (HomeworkAnswerFragment) this.target;

			((MTOHWAnswerQuestionActivity) fragment.getHostActivity()).stopIndicator();

			// If no question view is selected, the saved file is not attached to anything.
			OrderingView controller = fragment.selectedView;

			if (controller != null) {
				File file = (File) error;

				if (file != null) {
					String absolutePath = file.getAbsolutePath();
					MTOString fileName = new MTOString();

					// A return of 0 means the answer sheet accepted the file and filled fileName.
					// Only then is the name appended and the attachment list redrawn.
					if (controller.answerSheet.saveAnswerMMFile(controller.questionId, absolutePath, 1, fileName) == 0) {
						controller.attachments.add(fileName.value);
						controller.refreshAttachments();
					}
				}
			}
			break;
		}
		case TASK_ADD_FEEDBACK_IMAGE: {
			AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) this.target;

			// The attachment was already added to the session in doInBackground. This branch only
			// stops the indicator and redraws when a file was produced.
			activity.stopIndicator();

			if ((File) error != null)
				activity.refreshAttachments();
			break;
		}
		case TASK_LOAD_USER_FEEDBACKS: {
			UserFeedbacksViewModel target = (UserFeedbacksViewModel) this.target;

			if (target.view != null) {
				MTOFeedback[] feedbacks = (MTOFeedback[]) payload;

				UserFeedbacksActivity currentActivity = (UserFeedbacksActivity) target.view;

				if (feedbacks == null)
					currentActivity.loadMoreShowFail();
				else {
					// The adapter keeps its own list, separate from target.feedbacks, so each new
					// page is appended to both.
					FeedbackListAdapter adapter = currentActivity.adapter;

					if (adapter.items == null)
						adapter.items = new ArrayList<>();

					for (int i = 0; i < feedbacks.length; i++)
						adapter.items.add(feedbacks[i]);
					adapter.notifyDataSetChanged();

					// The footer says more data is available only while noMoreData is false.
					if (((UserFeedbacksViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			// After an error, loading ends up true again. With no error it ends false.
			target.loading = false;

			if (error != null) {
				if (target.view != null)
					target.view.alertMessage((MTOError) error);
				target.loading = true;
			}
			break;
		}
		case TASK_REFRESH_USER_INFO: {
			((BaseActivity) this.target).stopIndicator();
			((MTOErrorCallback) payload).onError((MTOError) error);
			break;
		}
		default:

		case TASK_FETCH_HOT_BUNDLES: {
			HotBundleViewModel target = (HotBundleViewModel) this.target;

			target.loading = false;

			if (error != null) {
				if (target.view != null)
					((HotBundleView) target.view).alertMessage((MTOError) error);
			} else {
				if (target.view != null) {
					if (target.queryMode == 0)
						((HotBundleActivity) ((HotBundleView) target.view)).onMoreDataLoaded(target.hotBundles);
					else
						((HotBundleActivity) ((HotBundleView) target.view)).onMoreDataLoaded(target.latestBundles);
				}
			}
			break;
		}
		case TASK_FETCH_DOWNLOADED_BUNDLES: {
			DownloadedBundleViewModel target = (DownloadedBundleViewModel) this.target;

			target.loading = false;

			if (error != null) {
				if (target.view != null) {
					((BundleListView) target.view).alertMessage((MTOError) error);
				}
			} else {
				if (target.view != null)
					((BundleListView) target.view).onDataLoaded(target.bundles);
			}
			break;
		}
		case TASK_FETCH_FAVORITED_BUNDLES: {
			FavoritedBundleViewModel target = (FavoritedBundleViewModel) this.target;

			target.loading = false;

			if (error != null) {
				if (target.view != null)
					((BundleListView) target.view).alertMessage((MTOError) error);
			} else {
				if (target.view != null)
					((BundleListView) target.view).onDataLoaded(target.bundles);
			}
			break;
		}
		case TASK_ADD_COMPLAIN: {
			AddComplainViewModel target = (AddComplainViewModel) this.target;

			if (target.view != null)
				((AddComplainView) target.view).stopIndicator();

			target.loading = false;

			if (error != null) {
				if (target.view != null)
					((AddComplainView) target.view).alertMessage((MTOError) error);
			} else {
				if (target.view != null) {
					BaseActivity currentActivity = (AddComplainActivity) ((AddComplainView) target.view);

					// On success, a fixed confirmation is shown, and the dialog's listener is tied
					// to this activity.
					currentActivity.alertMessage(
							"您的投诉已经提交，我们会尽快核实处理，谢谢！",
							new DialogActionListener(7, currentActivity));
				}
			}
			break;
		}
		case TASK_FETCH_MY_CONTACT: {
			AddContactsViewModel target = (AddContactsViewModel) this.target;

			if (target.view != null)
				((AddContactsView) target.view).stopIndicator();

			target.loading = false;

			if (error != null) {
				if (target.view != null) {
					((AddContactsView) target.view).alertMessage((MTOError) error);
				}
				// The early return skips the event below, so the event is posted only after a
				// contact has been added.
				return;
			}

			if (target.view != null) {
				AddContactsActivity currentActivity = (AddContactsActivity) ((AddContactsView) target.view);

				currentActivity.contactAdapter.notifyDataSetChanged();
			}

			AppRegistry eventBus = AppRegistry.getInstance();
			// Posts a dispatch task with code 18 to the registry's main handler, so every listener
			// of that event runs after this method returns.
			AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 18, (byte) 0));
			break;
		}
		case TASK_LOAD_MEMBER_JOINED_GROUP: {
			GroupHomeworkMemberScoreModel vm = (GroupHomeworkMemberScoreModel) this.target;

			// The flag is cleared even when the view is gone, so a later request is not blocked.
			vm.loading = false;

			if (vm.view == null)
				return;

			((GroupHomeworkMemberScoreView) vm.view).stopIndicator();

			if (error != null) {
				((GroupHomeworkMemberScoreView) vm.view).alertMessage((MTOError) error);
			} else {
				ExamSettings exam = (ExamSettings) payload;

				// Once the answers are in place, downloading their attachments starts with the
				// exam title and author from the ExamSettings in payload.
				new AttachmentDownloadTask(vm, exam.title, exam.author).execute(new Void[0]);
			}
			break;
		}
		case TASK_LOAD_QUESTION_MEMBER_ANSWER: {
			HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) this.target;

			vm.loading = false;

			if (vm.view == null)
				return;

			((HWQuestionMemberScoreView) vm.view).stopIndicator();

			if (error != null) {
				((HWQuestionMemberScoreView) vm.view).alertMessage((MTOError) error);
			} else {
				// Continues with BackgroundTask2, which uses only the exam title.
				new BackgroundTask2(vm, ((ExamSettings) payload).title).execute(new Void[0]);
			}
			break;
		}
		case TASK_UPLOAD_MEMBER_ANSWER: {
			HomeworkDetailViewModel vm = (HomeworkDetailViewModel) this.target;

			vm.answerLoading = false;

			if (vm.view == null)
				return;
			((HomeworkDetailView) vm.view).stopIndicator();
			if (error != null) {
				HomeworkDetailActivity currentActivity = (HomeworkDetailActivity) ((HomeworkDetailView) vm.view);
				// The failure text is a format string filled in with the error's localized
				// message. The dialog uses two further string resources, and its listener is tied
				// to this activity.
				final String errInfo = String.format(
						currentActivity.getString(2131821231),
						((MTOError) error).getLocalizedMessage());
				currentActivity.alertMessage(
						errInfo,
						currentActivity.getString(2131821700),
						currentActivity.getString(2131820684),
						new HomeworkDetailDialogListener(currentActivity, 1));
			} else {
				((HomeworkDetailView) vm.view)
						.toastMessage(BaseApplication.sContext.getString(2131821721));
				// On success the homework is marked as handed in before the local redo end call
				// and the reload, so loadExamData sees the new state.
				vm.homework.setIsHandedIn(true);
				ViewUtilsBase.getExamManager().localMTRedoGroupHomeworkEnd(vm.homework.Id());
				vm.dataUpdated = Boolean.TRUE;
				vm.loadExamData();
			}

			break;
		}
		case TASK_LOAD_MEMBER_HISTORY: {
			HomeworkHistoryViewModel target = (HomeworkHistoryViewModel) this.target;
			if (target.view != null) {
				GroupHomework[] exams = null;

				if (payload != null) {
					// Each server homework is wrapped again for the adapter. A null payload leaves
					// exams null, and the screen reports the load as failed.
					exams = new GroupHomework[((MTOGroupHomework[]) payload).length];

					for (int i = 0; i < ((MTOGroupHomework[]) payload).length; i++) {
						exams[i] = new GroupHomework(((MTOGroupHomework[]) payload)[i]);
					}
				}

				HomeworkHistoryActivity currentActivity = (HomeworkHistoryActivity) ((HomeworkHistoryView) target.view);

				if (exams == null)
					currentActivity.loadMoreShowFail();
				else {
					MultiTypeAdapter adapter = currentActivity.adapter;

					if (adapter.items == null)
						adapter.items = new ArrayList<>();

					for (int i = 0; i < exams.length; i++)
						adapter.items.add(exams[i]);
					adapter.notifyDataSetChanged();

					// The footer reads noMoreData from the activity's view model, not from target.
					if (((HomeworkHistoryViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			target.loading = false;

			if (error != null) {
				if (target.view != null)
					((HomeworkHistoryView) target.view).alertMessage((MTOError) error);
				target.loading = true;
			}
			break;
		}
		case TASK_FETCH_MEMBER_GROUP_HOMEWORK: {
			MemberAnswerSituationViewModel target = (MemberAnswerSituationViewModel) this.target;

			if (target.view != null) {
				// The adapter receives the raw MTOGroupHomework objects, not wrappers.
				MTOGroupHomework[] homeworks = (MTOGroupHomework[]) payload;

				MemberAnswerSituationActivity currentActivity = (MemberAnswerSituationActivity) ((MemberAnswerSituationView) target.view);

				if (homeworks == null)
					currentActivity.loadMoreShowFail();
				else {
					MultiTypeAdapter adapter = currentActivity.adapter;

					if (adapter.items == null)
						adapter.items = new ArrayList<>();

					for (int i = 0; i < homeworks.length; i++)
						adapter.items.add(homeworks[i]);
					adapter.notifyDataSetChanged();

					if (((MemberAnswerSituationViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			if (error != null) {
				if (target.view != null)
					((MemberAnswerSituationView) target.view).alertMessage((MTOError) error);
				target.loadingInProgress = true;
			}

			target.loadingInProgress = false;
			break;
		}
		case TASK_LOAD_EXAM_BY_QUESTION_SCORE: {
			ModifyExamScoreViewModel target = (ModifyExamScoreViewModel) this.target;
			// Cleared before the view check, so a new score request can start even if the screen
			// has gone away.
			target.scoreLoadRequested = false;

			if (target.view == null)
				return;

			((ModifyExamScoreView) target.view).stopIndicator();

			if (error != null) {
				((ModifyExamScoreView) target.view).alertMessage((MTOError) error);
			} else {
				// payload is the MTOString that localGenExamByScores filled in doInBackground.
				String examId = ((MTOString) payload).value;
				ModifyExamScoreActivity currentActivity = (ModifyExamScoreActivity) ((ModifyExamScoreView) target.view);
				Intent intent = new Intent(currentActivity, PublishHomeworkActivity.class);

				// The ids are written into the activity's own extras bundle, which then becomes the
				// intent extras. totalScore is passed as its string form.
				currentActivity.extras.putString("ARG_EXAMID", examId);
				currentActivity.extras.putString("ARG_MAX_SCORE",
						"" + ((ModifyExamScoreViewModel) currentActivity.getViewModel()).totalScore);
				intent.putExtras(currentActivity.extras);
				// The publish screen is started through firstResultLauncher, so its result comes
				// back to that launcher's callback.
				currentActivity.firstResultLauncher.launch(intent);
			}
			break;
		}
		case TASK_QUERY_PAY_DETAILS: {
			PayDetailsViewModel target = (PayDetailsViewModel) this.target;

			if (target.view != null) {
				PaymentRecord[] details = null;

				if (payload != null) {
					// Each MTOPayDetail is wrapped in a new PaymentRecord for the adapter,
					// separate from the records doInBackground stored on the view model.
					details = new PaymentRecord[((MTOPayDetail[]) payload).length];

					for (int i = 0; i < ((MTOPayDetail[]) payload).length; i++)
						details[i] = new PaymentRecord(((MTOPayDetail[]) payload)[i]);
				}

				PayDetailsActivity currentActivity = (PayDetailsActivity) ((PayDetailsView) target.view);

				if (details == null)
					currentActivity.loadMoreShowFail();
				else {
					MultiTypeAdapter adapter = currentActivity.adapter;

					if (adapter.items == null)
						adapter.items = new ArrayList<>();

					for (int i = 0; i < details.length; i++)
						adapter.items.add(details[i]);
					adapter.notifyDataSetChanged();

					if (((PayDetailsViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			// After an error, loading ends up true again. With no error it ends false.
			target.loading = false;

			if (error != null) {
				if (target.view != null)
					((PayDetailsView) target.view).alertMessage((MTOError) error);
				target.loading = true;
			}

			break;
		}
		case TASK_LOAD_RECEIVED_EXAMS: {
			ReceivedExamViewModel target = (ReceivedExamViewModel) this.target;

			if (target.view != null) {
				// For this kind, error holds the received-exam page and payload holds any
				// MTOError.
				MTOReceivedExam[] exams = (MTOReceivedExam[]) this.error;

				ReceviedExamActivity currentActivity = (ReceviedExamActivity) ((ReceivedExamView) target.view);

				if (exams == null)
					currentActivity.loadMoreShowFail();
				else {
					HashMap map;

					// The created field is formatted with the default locale's date format, and
					// the counts are formatted by localizedCount.
					DateFormat ft = DateFormat.getDateInstance();
					currentActivity.exams.size();

					for (int i = 0; i < exams.length; i++) {
						map = new HashMap();

						map.put("id", exams[i].serverId());
						map.put("title", exams[i].title());

						MTOUser authr = ViewUtilsBase.getContactManager().localGetContact(exams[i].authorId());
						// A known local contact supplies the displayed author name. Otherwise the
						// author name sent by the server is used.
						String str = (authr == null) ? exams[i].authorName() : authr.displayedName();
						map.put("author", str);
						map.put("created", ft.format(exams[i].created()));
						map.put("favorited", MTODataConverter.localizedCount(exams[i].favorited()));
						map.put("downloaded", MTODataConverter.localizedCount(exams[i].downloaded()));
						map.put("message", exams[i].message());

						// Rows go straight into the activity's exams list, and the adapter is then
						// told to refresh.
						currentActivity.exams.add(map);
					}
					currentActivity.adapter.notifyDataSetChanged();

					if (((ReceivedExamViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			target.loading = false;

			if (payload != null) {
				if (target.view != null)
					((ReceivedExamView) target.view).alertMessage((MTOError) payload);
			}

			break;
		}
		case TASK_LOAD_SENT_EXAMS: {

			SentExamViewModel target = (SentExamViewModel) this.target;
			if (target.view != null) {
				// As with received exams, error holds the page and payload holds the MTOError.
				MTOSentExam[] sentExams = (MTOSentExam[]) this.error;

				SentExamActivity currentActivity = (SentExamActivity) ((SentExamView) target.view);

				if (sentExams == null) {
					currentActivity.loadMoreShowFail();
				} else {
					HashMap map;

					DateFormat ft = DateFormat.getDateInstance();

					ArrayList dataItems = new ArrayList<>();

					for (int i = 0; i < sentExams.length; i++) {
						map = new HashMap();

						// Sent-exam rows also carry thread_id, which received-exam rows do not.
						map.put("thread_id", sentExams[i].threadId());
						map.put("id", sentExams[i].serverId());
						map.put("title", sentExams[i].title());

						MTOUser authr = ViewUtilsBase.getContactManager().localGetContact(sentExams[i].authorId());
						String str = (authr == null) ? sentExams[i].authorName() : authr.displayedName();
						map.put("author", str);

						map.put("created", ft.format(sentExams[i].created()));

						map.put("favorited", MTODataConverter.localizedCount(sentExams[i].favorited()));
						map.put("downloaded", MTODataConverter.localizedCount(sentExams[i].downloaded()));
						map.put("message", sentExams[i].message());

						dataItems.add(map);
					}

					ExamListAdapter adapter = currentActivity.adapter;
					if (adapter.items == null)
						adapter.items = new ArrayList<>();
					// Rows are built in a separate list first and then appended to adapter.items,
					// which is created if it does not exist yet.
					for (int i = 0; i < dataItems.size(); i++)
						adapter.items.add((HashMap) dataItems.get(i));
					adapter.notifyDataSetChanged();

					if (((SentExamViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			target.loading = false;

			if (payload != null) {
				if (target.view != null) {
					((SentExamView) target.view).alertMessage((MTOError) payload);
				}
			}
			break;
		}
		case TASK_LOAD_MTGROUP_FOR_JOINING: {
			// For this kind, error holds an MTOError, because the GroupItem result was stored on
			// vm.listener.
			MTOError err = (MTOError) error;
			ShareExamFragmentViewModel vm = (ShareExamFragmentViewModel) target;

			if (err != null) {
				if (vm.view != null) {
					((BaseViewModelFragment) ((ShareExamFragment) vm.view)).alertMessage(err);
				}
			} else {
				if (vm.view != null) {
					ShareExamFragment fragment = (ShareExamFragment) vm.view;
					GroupItem group = vm.listener;
					Intent intent = new Intent();

					intent.setClass(fragment.getActivity(), JoiningGroupInformationActivity.class);

					Bundle bundle = new Bundle();

					// The GroupItem is put into the bundle under the key group, so it must stay
					// Serializable.
					bundle.putSerializable("group", group);
					intent.putExtras(bundle);
					fragment.resultLauncher.launch(intent);
				}
			}

			// ready is cleared on every outcome, including when the view has gone away.
			vm.ready = false;
			break;
		}
		case TASK_LOAD_GROUP_SHARE_EXAMS: {
			ShareExamHistoryViewModel target = (ShareExamHistoryViewModel) this.target;
			if (target.view != null) {
				// Share history rows are built the same way as sent-exam rows, with the page taken
				// from error.
				MTOSentExam[] sentExams = (MTOSentExam[]) this.error;

				ShareExamHistoryActivity currentActivity = (ShareExamHistoryActivity) ((ShareExamHistoryView) target.view);

				if (sentExams == null) {
					currentActivity.loadMoreShowFail();
				} else {
					HashMap map;

					DateFormat ft = DateFormat.getDateInstance();

					ArrayList dataItems = new ArrayList<>();

					for (int i = 0; i < sentExams.length; i++) {
						map = new HashMap();

						map.put("thread_id", sentExams[i].threadId());
						map.put("id", sentExams[i].serverId());
						map.put("title", sentExams[i].title());

						MTOUser authr = ViewUtilsBase.getContactManager().localGetContact(sentExams[i].authorId());
						String str = (authr == null) ? sentExams[i].authorName() : authr.displayedName();
						map.put("author", str);

						map.put("created", ft.format(sentExams[i].created()));

						map.put("favorited", MTODataConverter.localizedCount(sentExams[i].favorited()));
						map.put("downloaded", MTODataConverter.localizedCount(sentExams[i].downloaded()));
						map.put("message", sentExams[i].message());

						dataItems.add(map);
					}

					ExamListAdapter adapter = currentActivity.adapter;
					if (adapter.items == null)
						adapter.items = new ArrayList<>();
					for (int i = 0; i < dataItems.size(); i++)
						adapter.items.add((HashMap) dataItems.get(i));
					adapter.notifyDataSetChanged();

					if (((ShareExamHistoryViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			// The flag is cleared whether or not the load succeeded.
			target.isLoading = false;

			if (payload != null) {
				if (target.view != null) {
					((ShareExamHistoryView) target.view).alertMessage((MTOError) payload);
				}
			}

			break;
		}
		case TASK_LOAD_RECENT_RECEIVED_EXAMS: {
			ShareExamViewModel target = (ShareExamViewModel) this.target;

			if (target.view != null) {
				// The list in error holds only this page's ExamItem objects. Null here means the
				// request failed.
				ArrayList<ExamItem> exams = (ArrayList<ExamItem>) this.error;

				ShareExamActivity currentActivity = (ShareExamActivity) ((ShareExamView) target.view);

				if (exams == null)
					currentActivity.loadMoreShowFail();
				else {
					MultiTypeAdapter2 adapter = currentActivity.adapter;

					if ((ArrayList) adapter.data == null)
						adapter.data = new ArrayList<>();

					for (int i = 0; i < exams.size(); i++)
						((ArrayList) adapter.data).add(exams.get(i));
					adapter.notifyDataSetChanged();

					if (((ShareExamViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}

				// This flag is reset only while a view is attached, because it sits inside the
				// view check.
				target.isLoading = false;

				if (payload != null)
					((ShareExamView) target.view).alertMessage((MTOError) payload);

				// Takes this screen's unread shares off the app badge total and stops at 0. For
				// example, a total of 5 with 7 unread gives -2, which is stored as 0. Clearing
				// unreadShareCount stops later pages from subtracting again.
				if (target.unreadShareCount > 0) {
					target.mInitialized = true;

					int totalBadges = MTOPrefs.getTotalBadges();
					totalBadges -= target.unreadShareCount;
					target.unreadShareCount = 0;
					if (totalBadges < 0)
						totalBadges = 0;
					MTOPrefs.setTotalBadges(totalBadges);

					AppRegistry.getInstance().postEvent(totalBadges);
				}
			}

			break;
		}
		case TASK_LOAD_SHARE_RECIPIENTS: {
			ShareRecipientsViewModel target = (ShareRecipientsViewModel) this.target;

			if (target.view != null) {
				// error holds the TextEntry array built in doInBackground, and null means the load
				// failed.
				TextEntry[] entries = (TextEntry[]) this.error;

				ShareRecipientsActivity currentActivity = (ShareRecipientsActivity) ((ShareRecipientsView) target.view);

				if (entries == null)
					currentActivity.loadMoreShowFail();
				else {
					MultiTypeAdapter adapter = currentActivity.adapter;

					if (adapter.items == null)
						adapter.items = new ArrayList<>();

					for (int i = 0; i < entries.length; i++)
						adapter.items.add(entries[i]);
					adapter.notifyDataSetChanged();

					if (((ShareRecipientsViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			// isLoading is cleared on every outcome. Any error is then shown from payload.
			target.isLoading = false;

			if (payload != null) {
				if (target.view != null)
					((ShareRecipientsView) target.view).alertMessage((MTOError) payload);
			}
			break;
		}
		case TASK_LOAD_USER_PROCEEDS: {
			// Proceeds are merged into the view model here, not in doInBackground, because a day
			// may continue across two pages.
			MTOUserDailyProceeds[] proceeds = (MTOUserDailyProceeds[]) payload;
			UserProceedsViewModel target = (UserProceedsViewModel) this.target;

			boolean merged = false;

			if (proceeds != null) {
				int size = 0;

				for (int i = 0; i < proceeds.length; i++) {
					size += proceeds[i].detailsCount();
				}

				// The end is judged by detail rows across all returned days, matching the offset
				// sent by doInBackground. For example, days with 8 and 7 details give 15, which
				// is below 20 and ends paging.
				if (size < 20)
					target.noMoreData = true;

				if (target.proceeds == null)
					target.proceeds = new ArrayList<>();

				// The first page is stored as it is. After that, the first returned day is offered
				// to the stored day chosen by fromEnd, and it is kept separate only if
				// addDetailsIfSameDay refuses it. For example, a stored day with 3 details and a
				// new page starting on the same day with 4 become one day with 7 details.
				if (target.proceeds.size() == 0) {
					for (int i = 0; i < proceeds.length; i++)
						target.proceeds.add(proceeds[i]);
				} else if (proceeds.length > 0) {
					// 如果日期没有跨天，合并两项
					if (((MTOUserDailyProceeds) com.google.android.material.datepicker.MiscHelpers.fromEnd(target.proceeds, 1))
							.addDetailsIfSameDay(proceeds[0])) {
						// When the days merge, the first returned day is already inside the stored
						// one, so both this loop and the adapter loop below start at index 1.
						merged = true;
						for (int i = 1; i < proceeds.length; i++)
							target.proceeds.add(proceeds[i]);
					} else {
						for (int i = 0; i < proceeds.length; i++)
							target.proceeds.add(proceeds[i]);
					}
				}
			}

			if (target.view != null) {
				MTOUserDailyProceeds[] details = null;

				if (payload != null) {
					details = new MTOUserDailyProceeds[((MTOUserDailyProceeds[]) payload).length];

					for (int i = 0; i < ((MTOUserDailyProceeds[]) payload).length; i++)
						details[i] = ((MTOUserDailyProceeds[]) payload)[i];
				}

				UserProceedsActivity currentActivity = (UserProceedsActivity) ((UserProceedsView) target.view);

				if (target.totalProceeds != null) {
					// Locale.US keeps the decimal point as a dot, and two decimals are shown. For
					// example, 12.5 becomes 12.50.
					currentActivity.totalText.setText(String.format(Locale.US, "%.2f", target.totalProceeds.todayProceeds()));
					currentActivity.pendingText.setText(String.format(Locale.US, "%.2f", target.totalProceeds.thisMonthProceeds()));
					currentActivity.withdrawnText.setText(String.format(Locale.US, "%.2f", target.totalProceeds.totalProceeds()));
				}

				if (details == null)
					currentActivity.loadMoreShowFail();
				else {
					MultiTypeAdapter adapter = currentActivity.adapter;

					if (adapter.items == null)
						adapter.items = new ArrayList<>();

					// Skipping index 0 after a merge keeps the merged day from appearing twice in
					// the list.
					for (int i = merged ? 1 : 0; i < details.length; i++)
						adapter.items.add(details[i]);
					adapter.notifyDataSetChanged();

					if (((UserProceedsViewModel) currentActivity.getViewModel()).noMoreData) {
						currentActivity.loadMoreShowSuccess(false);
					} else {
						currentActivity.loadMoreShowSuccess(true);
					}
				}
			}

			target.loading = false;

			if (error != null) {
				if (target.view != null)
					((UserProceedsView) target.view).alertMessage((MTOError) error);
				// After an error, loading ends up true again. With no error it ends false.
				target.loading = true;
			}
			break;
		}
		case TASK_PROC_IMAGE: {
			AddBundleViewModel target = (AddBundleViewModel) this.target;

			if (target.view != null)
				((AddBundleView) target.view).stopIndicator();

			// The update is dispatched whether or not a view is attached.
			AppRegistry.getInstance().dispatchUpdate();

			if (target.view != null)
				((AddBundleActivity) ((AddBundleView) target.view)).logoImage.setImageBitmap((Bitmap) error);
			break;
		}
		}
	}
}
