/*
 * Routes list-row taps from many screens to their next step. Each instance holds one host activity
 * and a fixed case number. On a tap, the switch casts that activity to the screen type the case
 * expects and reads the tapped row from that screen's view model or adapter. It then starts
 * another activity, returns a result and finishes, reloads the view model, or builds an answer
 * sheet. Most answer-sheet branches wrap an MTOExamAnswer in an AS interface and an
 * MTOAnswerSheetManager, call loadStruct then initPages, jump to the tapped row's page, and pass
 * the manager as an intent extra.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.AddContactsActivity;
import com.quasavo.mtestm.activity.AddGroupMembersActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.CNSystemPermissionDetailActivity;
import com.quasavo.mtestm.activity.CNSystemPermissionsActivity;
import com.quasavo.mtestm.activity.ChooseContactsActivity;
import com.quasavo.mtestm.activity.ChooseExamActivity;
import com.quasavo.mtestm.activity.ChooseExamCategoryActivity;
import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.CreatedHWAnswerReportActivity;
import com.quasavo.mtestm.activity.CreatedHWMarkAnswerActivity;
import com.quasavo.mtestm.activity.CreatedHWReportActivity;
import com.quasavo.mtestm.activity.EditExamReviewActivity;
import com.quasavo.mtestm.activity.ExamRankActivity;
import com.quasavo.mtestm.activity.ExamReviewActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.bundle.SelectPriceTierActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamDraftsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksViewModel;
import com.quasavo.mtestm.activity.levelexam.LEExamRankActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelsActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.activity.levelexam.LEViewLevelsActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.activity.useric.UserICBasicActivity;
import com.quasavo.mtestm.activity.useric.UserICDeviceActivity;
import com.quasavo.mtestm.activity.useric.UserICMainActivity;
import com.quasavo.mtestm.activity.useric.UserICUseProcessActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamCategory;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOFeedback;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupMemberHomeworkASInterface;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLevelExamASInterface;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPriceTier;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.common.MTOUDBASInterface;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;
import com.quasavo.mtestm.viewmodel.ChooseExamCategoryViewModel;
import com.quasavo.mtestm.viewmodel.ChooseExamViewModel;
import com.quasavo.mtestm.viewmodel.ChooseFolderViewModel;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.CreatedHWAnswerReportVM;
import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;
import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;
import com.quasavo.mtestm.viewmodel.ExamRankViewModel;
import com.quasavo.mtestm.viewmodel.ExamReviewViewModel;
import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;
import com.quasavo.mtestm.viewmodel.bundle.SelectPriceTierViewModel;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestHomeVM;
import com.quasavo.mtestm.viewmodel.levelexam.LEExamRankViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LEPassedLevelsViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateLevelsViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LEViewLevelsViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseCategoryViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;

import adapter.ContactListAdapter;
import adapter.MultiTypeAdapter2;

import app.async.DialogActionListener;
import app.async.ServerActionTask;
import app.async.ViewModelTask2;
import app.data.property.ExamRankItem;
import app.data.property.ExamReview;
import app.data.property.ExamSetting;
import app.data.property.ContactInfo;
import app.data.property.IntRange;
import app.data.property.KeyValue;
import app.data.property.ExamAttempt;
import app.data.property.UserHolder;
import app.udb.CategoryView;
import app.util3.ViewUtilsBase;
import contract.ChooseExamCategoryView;
import app.view.SelectPriceTierView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The case number is fixed at construction and never changes, so one listener only ever serves one
 * screen's list; the host activity must be the type that case casts to, or the first tap throws
 * ClassCastException.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {


    /**
     * Host screen. Every branch downcasts it to the concrete activity its case expects, so the
     * case number and the activity type must be chosen together by whoever builds the listener.
     */
    public final BaseActivity activity;
    /**
     * Selects the switch branch. Values 0 to 28 have their own branches; any other value falls to
     * the default branch, which casts the host to ExamReviewActivity and works on exam reviews.
     */
    private final int clickCase;

    /**
     * Stores the host and case without checking that they agree; a mismatch only shows up on the
     * first tap, as a ClassCastException inside the matching branch.
     */
    public ItemClickListener(BaseActivity activity, int clickCase) {
        this.clickCase = clickCase;
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        // Every branch reads its data from the host at tap time, so it sees whatever the view
        // model or adapter holds at that moment. Loading state therefore matters: most branches
        // treat a null array or list as "do nothing".
        switch (clickCase) {
            case 0: {
                // Bundle detail. A free exam, or any exam of a bundle whose canDownload is true,
                // opens the server exam detail screen, keyed by the exam's server id under
                // ARG_SERVER_ID.
                BundleDetailActivity ac = (BundleDetailActivity) activity;
                MTOBundle bd = ((BundleDetailViewModel) ac.getViewModel()).bundle;
                // A null bundle, as before the view model has one, or a null exam for this
                // position makes the tap do nothing: no alert and no navigation.
                if (bd != null) {
                    final MTOBundleExam be = bd.getExam(position);
                    if (be != null) {
                        if (bd.getExamIsFree(position) || bd.canDownload()) {
                            Intent intent = new Intent();
                            intent.setClass(ac, ServerExamDetailActivity.class);
                            intent.putExtra("ARG_SERVER_ID", be.serverId());
                            ac.startActivity(intent);
                        } else {
                            // Locked exam: instead of navigating, shows the restricted-version
                            // alert with the bundle tip and a download-now button, whose action is
                            // a DialogActionListener built with code 16 and this listener.
                            ac.alertMessage(ac.getString(R.string.label_restricted_version),
                                    ac.getString(R.string.tips_bundle_detail), ac.getString(R.string.button_download_now),
                                    new DialogActionListener(16, this));
                        }
                    }
                }
                break;
            }

            case 1: {
                // Price tier picker. The tapped tier is taken from the view model's priceTiers
                // array and returned to the screen that launched this one.
                SelectPriceTierViewModel pl = (SelectPriceTierViewModel) ((SelectPriceTierActivity) activity).getViewModel();
                MTOPriceTier[] tiers = pl.priceTiers;
                // A null array or a position at or past its end, for example position 3 of a
                // 3-tier array, leaves the screen open with no result set.
                if (tiers != null && position < tiers.length) {
                    // The result is only set through the view model's view, which must be the
                    // SelectPriceTierActivity itself; with no view attached the tap is ignored.
                    if (pl.view != null) {
                        SelectPriceTierView listener = (SelectPriceTierView) pl.view;
                        int tierId = tiers[position].tierId();
                        String title = pl.priceTiers[position].title();
                        Activity host = (SelectPriceTierActivity) listener;
                        // The launching intent itself is handed to setResult, and
                        // ARG_PRICE_TIER_ID and ARG_PRICE_TIER_TITLE are then added to that same
                        // Intent object before finish closes the screen.
                        Intent intent = host.getIntent();
                        host.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("ARG_PRICE_TIER_ID", tierId);
                        intent.putExtra("ARG_PRICE_TIER_TITLE", title);
                        host.finish();
                    }
                }
                break;
            }

            case 2: {
                // Custom test list. Each entry of the view model's items is cast to MTOCustomTest,
                // and its exam's Id goes to the detail screen as ARG_EXAM_ID.
                CustomTestHomeActivity ac = (CustomTestHomeActivity) activity;
                CustomTestHomeVM vm = ((CustomTestHomeVM) ac.getViewModel());
                MTOCustomTest test = null;
                // Both ends are checked, so a negative position or one at or past items.size()
                // leaves test null and nothing opens.
                if (position >= 0 && position < vm.items.size()) {
                    test = (MTOCustomTest) vm.items.get(position);
                }
                if (test != null) {
                    Intent intent = new Intent(ac, CustomTestDetailActivity.class);
                    intent.putExtra("ARG_EXAM_ID", test.exam().Id());
                    ac.startActivity(intent);
                }
                break;
            }

            case 3: {
                // Drafts list. Each row of the host's drafts is a HashMap whose "id",
                // "original_id" and "new" entries are read as Strings.
                EditExamDraftsActivity ac = (EditExamDraftsActivity) activity;
                String draftId = (String) ((HashMap) ac.drafts.get(position)).get("id");
                String examId = (String) ((HashMap) ac.drafts.get(position)).get("original_id");
                String is_new = (String) ((HashMap) ac.drafts.get(position)).get("new");

                // The draft is restored through the exam manager first, and only then is the
                // editor started; the intent itself carries no draft id.
                ViewUtilsBase.getExamManager().localRecoverDraftEditExam(draftId);

                Intent intent = new Intent();
                intent.setClass(ac, EditExamActivity.class);
                // "original_id" must be a decimal integer string, since parseInt throws
                // NumberFormatException on anything else. A value above zero, such as "15", is
                // sent on as the String "15"; "0" or a negative id starts the editor without
                // ARG_EXAM_ID.
                if (Integer.parseInt(examId) > 0) {
                    intent.putExtra("ARG_EXAM_ID", examId);
                }
                ac.startActivity(intent);
                break;
            }

            case 4: {
                // Feedback list. A row inside the view model's feedbacks opens its sessions screen
                // by feedback id; a null list or a position at or past its size does nothing.
                UserFeedbacksActivity ac = (UserFeedbacksActivity) activity;
                UserFeedbacksViewModel vm = ((UserFeedbacksViewModel) ac.getViewModel());
                MTOFeedback feedback = null;
                if (vm.feedbacks != null && position < vm.feedbacks.size()) {
                    feedback = vm.feedbacks.get(position);
                }
                if (feedback != null) {
                    Intent intent = new Intent();
                    intent.setClass(ac, UserFeedbackSessionsActivity.class);
                    intent.putExtra("ARG_FEEDBACK_ID", feedback.feedbackId());
                    ac.startActivity(intent);
                }
                break;
            }

            case 5: {
                // Level exam ranking. A position equal to rankList's size, for example position 10
                // with ten ranked users, opens nothing. Any other position reads that
                // ExamRankItem's userId and opens the user's home screen.
                LEExamRankActivity ac = (LEExamRankActivity) activity;
                if (((LEExamRankViewModel) ac.getViewModel()).rankList.size() != position) {
                    Intent intent = new Intent();
                    intent.setClass(ac, UserHomeActivity.class);
                    intent.putExtra("ARG_USER_ID", ((ExamRankItem) ((LEExamRankViewModel) ac.getViewModel()).rankList.get(position)).userId);
                    ac.startActivity(intent);
                }
                break;
            }

            case 6: {
                // Level exam detail, a menu of four fixed rows: 0 views the levels, and 1 to 3
                // start practice on the wrong, favorited and noted questions. Two checks guard all
                // four rows first.
                LELocalExamDetailActivity ac = (LELocalExamDetailActivity)activity;
                LELocalExamDetailViewModel vm = ((LELocalExamDetailViewModel)ac.getViewModel());
                MTOLong pQuestionsCount = new MTOLong();
                // the exam is empty when the count was read without error and is zero
                Boolean isEmpty = ViewUtilsBase.getExamManager().localGetQuestionsCount(vm.examId, pQuestionsCount) == 0 && pQuestionsCount.value == 0;
                // An empty exam blocks every row with the empty-questions message. This check runs
                // before the protection check, so an empty protected exam reports emptiness.
                if (isEmpty) {
                    ac.alertMessage(ac.getString(R.string.label_exams_empty_questions));
                } else if (MTOPrefs.getTestProtected()) {
                    ac.alertMessage(ac.getString(R.string.msg_screenshot_not_allowed));
                } else if (position == 0) {
                    if (!((LELocalExamDetailViewModel) ac.getViewModel()).isEditable()) {
                        ac.alertMessage(ac.getString(R.string.label_exam_is_processing));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ac, LEViewLevelsActivity.class);
                        intent.putExtra("ARG_EXAM_ID", ((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                        ac.startActivity(intent);
                    }
                } else if (position == 1) {
                    LELocalExamDetailViewModel vm1 = (LELocalExamDetailViewModel)ac.getViewModel();
                    // Wrong question numbers for this exam. A null or zero-length result shows the
                    // no-wrong-questions message instead of starting practice.
                    int[] qs = ViewUtilsBase.getExamManager().localGetWrongQuestionNoes(vm1.examId, 0);
                    if (qs != null && qs.length != 0) {
                        // Pending exam answers in the shared exam manager are cleared before an
                        // answer is looked up or built for this practice run.
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer answer;
                        // Editable exam: an existing answer for batch type 1, matching this row,
                        // is looked up with localExamIsHandedIn and reused. Only when none is
                        // returned is a fresh one built, with isView false.
                        if (((LELocalExamDetailViewModel) ac.getViewModel()).isEditable()) {
                            answer = ViewUtilsBase.getExamManager().localExamIsHandedIn(((LELocalExamDetailViewModel) ac.getViewModel()).examId, false, false, true, false, 1);
                            if (answer == null) {
                                answer = new MTOExamAnswer();
                                answer.setExamId(((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                                answer.setIsTest(false);
                                answer.setIsView(false);
                                answer.setIsPartQuestions(true);
                                answer.setNeedSave(false);
                                answer.setBatchType(1);
                                answer.setFullScore(0.0D);
                                answer.setTitle(((LELocalExamDetailViewModel) ac.getViewModel()).exam.titleAndVersion());
                            }
                        } else {
                            // Non-editable exam: always a fresh answer with isView true. Both
                            // fresh forms are partial, unsaved, titled with the exam's
                            // titleAndVersion, and start with a full score of 0.
                            answer = new MTOExamAnswer();
                            answer.setExamId(((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                            answer.setIsTest(false);
                            answer.setIsView(true);
                            answer.setIsPartQuestions(true);
                            answer.setNeedSave(false);
                            answer.setBatchType(1);
                            answer.setFullScore(0.0D);
                            answer.setTitle(((LELocalExamDetailViewModel) ac.getViewModel()).exam.titleAndVersion());
                        }
                        // The question numbers go to the single-exam interface with the answer.
                        // Choice randomization follows the practice preference, wrong answers are
                        // added automatically, and the ARWContTimes value comes from prefs,
                        // narrowed to short.
                        MTOSingleExamASInterface asi = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, qs);
                        asi.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        asi.option().setAutoAddWrongs(true);
                        asi.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        // Hints are turned off on the manager for these practice sheets.
                        MTOAnswerSheetManager asInst = new MTOAnswerSheetManager(asi);
                        asInst.option().setCanGiveHint(false);
                        // The manager is flagged with setWeakReference(true) before being placed
                        // in the intent under ARG_ASMANAGER, while ARG_ASMANAGER_IS_WEAK_REFERENCE
                        // is sent as false. Each answer-sheet branch in this listener does both.
                        asInst.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(ac, MTOSEAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asInst);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        // Started through the host's title_share_ac launcher rather than
                        // startActivity. No loadStruct or initPages call is made here, so the
                        // sheet opens without a jump to a tapped row.
                        ac.title_share_ac.launch(intent);
                    } else {
                        ac.alertMessage(ac.getString(R.string.label_exams_empty_wrong_questions));
                    }
                } else if (position == 2) {
                    LELocalExamDetailViewModel vm12 = (LELocalExamDetailViewModel)ac.getViewModel();
                    // Favorited question numbers. The answer below uses batch type 2 for both the
                    // lookup and a fresh answer, in step with this row; the rest mirrors the
                    // wrong-questions row.
                    int[] qs2 = ViewUtilsBase.getExamManager().localGetFavoritedQuestionNoes(vm12.examId, 0);
                    if (qs2 != null && qs2.length != 0) {
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer answer;
                        if (((LELocalExamDetailViewModel) ac.getViewModel()).isEditable()) {
                            answer = ViewUtilsBase.getExamManager().localExamIsHandedIn(((LELocalExamDetailViewModel) ac.getViewModel()).examId, false, false, true, false, 2);
                            if (answer == null) {
                                answer = new MTOExamAnswer();
                                answer.setExamId(((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                                answer.setIsTest(false);
                                answer.setIsView(false);
                                answer.setIsPartQuestions(true);
                                answer.setNeedSave(false);
                                answer.setBatchType(2);
                                answer.setFullScore(0.0D);
                                answer.setTitle(((LELocalExamDetailViewModel) ac.getViewModel()).exam.titleAndVersion());
                            }
                        } else {
                            answer = new MTOExamAnswer();
                            answer.setExamId(((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                            answer.setIsTest(false);
                            answer.setIsView(true);
                            answer.setIsPartQuestions(true);
                            answer.setNeedSave(false);
                            answer.setBatchType(2);
                            answer.setFullScore(0.0D);
                            answer.setTitle(((LELocalExamDetailViewModel) ac.getViewModel()).exam.titleAndVersion());
                        }
                        MTOSingleExamASInterface asi = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, qs2);
                        asi.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        asi.option().setAutoAddWrongs(true);
                        asi.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        MTOAnswerSheetManager asInst = new MTOAnswerSheetManager(asi);
                        asInst.option().setCanGiveHint(false);
                        asInst.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(ac, MTOSEAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asInst);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        ac.title_share_ac.launch(intent);
                    } else {
                        // No favorited questions: a message is shown and no sheet is built.
                        ac.alertMessage(ac.getString(R.string.label_exams_empty_favor_questions));
                    }
                } else if (position == 3) {
                    LELocalExamDetailViewModel vm13 = (LELocalExamDetailViewModel)ac.getViewModel();
                    // Noted question numbers, handled like the other two practice rows but with
                    // batch type 3 in the lookup and in a fresh answer.
                    int[] qs3 = ViewUtilsBase.getExamManager().localGetNotedQuestionNoes(vm13.examId, 0);
                    if (qs3 != null && qs3.length != 0) {
                        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                        MTOExamAnswer answer;
                        if (((LELocalExamDetailViewModel) ac.getViewModel()).isEditable()) {
                            answer = ViewUtilsBase.getExamManager().localExamIsHandedIn(((LELocalExamDetailViewModel) ac.getViewModel()).examId, false, false, true, false, 3);
                            if (answer == null) {
                                answer = new MTOExamAnswer();
                                answer.setExamId(((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                                answer.setIsTest(false);
                                answer.setIsView(false);
                                answer.setIsPartQuestions(true);
                                answer.setNeedSave(false);
                                answer.setBatchType(3);
                                answer.setFullScore(0.0D);
                                answer.setTitle(((LELocalExamDetailViewModel) ac.getViewModel()).exam.titleAndVersion());
                            }
                        } else {
                            answer = new MTOExamAnswer();
                            answer.setExamId(((LELocalExamDetailViewModel) ac.getViewModel()).examId);
                            answer.setIsTest(false);
                            answer.setIsView(true);
                            answer.setIsPartQuestions(true);
                            answer.setNeedSave(false);
                            answer.setBatchType(3);
                            answer.setFullScore(0.0D);
                            answer.setTitle(((LELocalExamDetailViewModel) ac.getViewModel()).exam.titleAndVersion());
                        }
                        MTOSingleExamASInterface asi = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, qs3);
                        asi.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                        asi.option().setAutoAddWrongs(true);
                        asi.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        MTOAnswerSheetManager asInst = new MTOAnswerSheetManager(asi);
                        asInst.option().setCanGiveHint(false);
                        asInst.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(ac, MTOSEAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asInst);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        ac.title_share_ac.launch(intent);
                    } else {
                        ac.alertMessage(ac.getString(R.string.label_exams_empty_notes_questions));
                    }
                }
                break;
            }

            case 7: {
                // Passed levels. The level is fetched by the adapter item's index field, but the
                // best answer is taken from bestAnswers by list position, so both must keep the
                // same row order.
                LEPassedLevelsActivity ac = (LEPassedLevelsActivity) activity;
                int levelNo = ((ExamAttempt) ac.adapter.items.get(position)).index;
                MTOExamLevel examLevel = ViewUtilsBase.getExamManager().localGetExamLevel(((LEPassedLevelsViewModel) ac.getViewModel()).examId, levelNo);
                // A missing level, a null bestAnswers array, a position past its end or a null
                // entry makes the tap a no-op.
                if (examLevel != null) {
                    MTOExamLevelAnswer levelAnswer = null;
                    MTOExamLevelAnswer[] aa = ((LEPassedLevelsViewModel) ac.getViewModel()).bestAnswers;
                    if (aa != null && position < aa.length) {
                        levelAnswer = aa[position];
                    }
                    if (levelAnswer != null) {
                        Intent intent = new Intent();
                        intent.setClass(ac, LEPassedLevelDetailActivity.class);
                        intent.putExtra("ARG_EXAM_ID", ((LEPassedLevelsViewModel) ac.getViewModel()).examId);
                        // The level and its best answer travel as instance handles rather than as
                        // objects, next to the exam id.
                        intent.putExtra("ARG_EXAM_LEVEL_HANDLE", examLevel.getInstanceHandle());
                        intent.putExtra("ARG_EXAM_LEVEL_ANSWER_HANDLE", levelAnswer.getInstanceHandle());
                        ac.startActivity(intent);
                    }
                }
                break;
            }

            case 8: {
                // Level editing. The level at this position in examFullLevel opens for editing
                // through resultLauncher; getLevel must return a level for every listed position.
                LEUpdateLevelsActivity ac = (LEUpdateLevelsActivity) activity;
                Intent intent = new Intent();
                intent.setClass(ac, LEUpdateOneLevelActivity.class);
                intent.putExtra("ARG_EXAM_LEVEL_HANDLE", ((LEUpdateLevelsViewModel) ac.getViewModel()).examFullLevel.getLevel(position).getInstanceHandle());
                // The default level property is sent only when the view model has one; otherwise
                // ARG_LEVEL_DEFAULT_PROP is absent.
                if (((LEUpdateLevelsViewModel) ac.getViewModel()).defaultProp != null) {
                    intent.putExtra("ARG_LEVEL_DEFAULT_PROP", ((LEUpdateLevelsViewModel) ac.getViewModel()).defaultProp);
                }
                ac.resultLauncher.launch(intent);
                break;
            }

            case 9: {
                // Level view. The row's ExamSetting supplies the level number in its width field
                // and the section index in its height field.
                LEViewLevelsActivity ac = (LEViewLevelsActivity) activity;
                ExamSetting setting = (ExamSetting) ((LEViewLevelsViewModel) ac.getViewModel()).items.get(position);
                MTOExamLevel el = ViewUtilsBase.getExamManager().localGetExamLevel(((LEViewLevelsViewModel) ac.getViewModel()).examId, setting.width);
                // No level for that number means nothing opens and the start time is not recorded.
                if (el != null) {
                    el.no();
                    // View-only answer over the whole level: not partial, batch type 0, full score
                    // 0, empty title, never saved.
                    MTOExamAnswer answer = new MTOExamAnswer();
                    answer.setExamId(((LEViewLevelsViewModel) ac.getViewModel()).examId);
                    answer.setIsTest(false);
                    answer.setIsView(true);
                    answer.setNeedSave(false);
                    answer.setIsPartQuestions(false);
                    answer.setBatchType(0);
                    answer.setFullScore(0.0D);
                    answer.setTitle("");
                    MTOLevelExamASInterface asi = new MTOLevelExamASInterface(ViewUtilsBase.getExamManager(), answer, el);
                    // Choice options are always randomized here, unlike the practice branches that
                    // read the practice preference.
                    asi.option().setParamRandomedChoiceOptions(true);
                    asi.option().setAutoAddWrongs(true);
                    asi.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                    MTOAnswerSheetManager asi2 = new MTOAnswerSheetManager(asi);
                    // initPages runs only if loadStruct returned 0, so ret keeps the first nonzero
                    // code.
                    int ret = asi2.loadStruct();
                    if (ret == 0) {
                        ret = asi2.initPages();
                    }
                    // A failed load or a disabled setting only skips the jump; the question screen
                    // is still started below.
                    if (ret == 0 && setting.enabled) {
                        // The key is the section's first question as an offset inside the level. A
                        // level starting at question 41 with the section starting at 51 gives qNo
                        // 10 and key "10". If the manager has no such key, no jump is made.
                        int startQN = el.getSection(setting.height).smallStartQuestionNo();
                        int qNo = startQN - el.smallStartQuestionNo();
                        MTOInteger nIndex = new MTOInteger();
                        if (asi2.getItemIndexByKey(0, String.format("%d", new Object[]{Integer.valueOf(qNo)}), nIndex)) {
                            asi2.gotoPageAtItemIndex(nIndex.value);
                        }
                    }
                    asi2.setWeakReference(true);
                    Intent intent = new Intent();
                    intent.setClass(ac, MTOLEAnswerQuestionActivity.class);
                    intent.putExtra("ARG_ASMANAGER", asi2);
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    ac.startActivity(intent);
                    // Epoch milliseconds stored as the answer start time, right after the question
                    // screen is requested.
                    MTOPrefs.setStartAnswerQuestionTime(new Date().getTime());
                }
                break;
            }

            case 10: {
                // Question bank category picker. Categories with children are drilled into in
                // place; leaf categories are returned to the caller.
                UDBChooseCategoryActivity ac = (UDBChooseCategoryActivity) activity;
                UDBChooseCategoryViewModel vm = (UDBChooseCategoryViewModel) ac.getViewModel();
                if (vm.categories != null && position < vm.categories.length) {
                    // selectedIndex receives the category's Id, not its list position.
                    // categoryTitle is updated, and loadCategories then runs for that parent.
                    if (vm.categories[position].hasSub()) {
                        vm.selectedIndex = vm.categories[position].Id();
                        vm.categoryTitle = vm.categories[position].title();
                        vm.loadCategories();
                    } else if (vm.view != null) {
                        CategoryView categoryView = (CategoryView) vm.view;
                        int categoryId = vm.categories[position].Id();
                        String title = vm.categories[position].title();
                        Activity host = (UDBChooseCategoryActivity) categoryView;
                        Intent intent = host.getIntent();
                        host.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("ARG_CATEGORY_ID", categoryId);
                        intent.putExtra("ARG_CATEGORY_TITLE", title);
                        host.finish();
                    }
                }
                break;
            }

            case 11:{
                UDBEditCategoryActivity ac = (UDBEditCategoryActivity) activity;
                // editMode 0 browses: a row with children becomes the current category, and
                // loadCategoryInfo runs for it. Leaf rows and out-of-range positions are ignored.
                if (ac.editMode == 0) {
                    UDBEditCategoryViewModel vm = (UDBEditCategoryViewModel) ac.getViewModel();
                    MTOUDBQuestionCategory[] subCats = vm.subCategories;
                    if (subCats != null && position < subCats.length && subCats[position].hasSub()) {
                        vm.categoryId = vm.subCategories[position].Id();
                        vm.categoryName = vm.subCategories[position].title();
                        vm.loadCategoryInfo();
                    }
                } else if (ac.editMode == 1) {
                    ac.showInputDialog(3, position);
                }
                break;
            }
            case 12:{
                // Question search results. The protection check comes first and blocks opening, as
                // in the level-exam practice rows.
                UDBSearchQuestionActivity ac = (UDBSearchQuestionActivity) activity;
                if (MTOPrefs.getTestProtected()) {
                    ac.alertMessage(ac.getString(R.string.msg_screenshot_not_allowed));
                } else {
                    UDBSearchQuestionViewModel vm = (UDBSearchQuestionViewModel) ac.getViewModel();

                    ArrayList<IntRange> qNos = null;
                    // Pairs each result's questionId and questionNo into an IntRange, keeping
                    // result order. A null results array leaves qNos null, and a zero-length one
                    // leaves it empty; either way nothing opens.
                    if (vm.searchResults != null) {
                        qNos = new ArrayList<IntRange>();
                        for (int i = 0; i < vm.searchResults.length; i++) {
                            qNos.add(new IntRange(vm.searchResults[i].questionId(), vm.searchResults[i].questionNo()));
                        }
                    }

                    if (qNos != null && qNos.size() != 0) {
                        // A position past the end is clamped to the last result: with 5 results,
                        // position 7 becomes 4.
                        if (position >= qNos.size()) {
                            position = qNos.size() - 1;
                        }
                        // The answer is view-only, partial, unsaved and batch type 0, titled with
                        // the search-questions string; choice options are not randomized.
                        MTOExamAnswer answer = new MTOExamAnswer();
                        answer.setExamId("-2");
                        answer.setIsTest(false);
                        answer.setIsView(true);
                        answer.setNeedSave(false);
                        answer.setIsPartQuestions(true);
                        answer.setBatchType(0);
                        answer.setFullScore(0.0D);
                        answer.setTitle(ac.getString(R.string.title_search_questions));
                        MTOUDBASInterface asi = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), answer, qNos);
                        asi.option().setParamRandomedChoiceOptions(false);
                        MTOAnswerSheetManager asi2 = new MTOAnswerSheetManager(asi);
                        int ret = asi2.loadStruct();
                        if (ret == 0) {
                            ret = asi2.initPages();
                        }
                        // Any nonzero ret from loadStruct or initPages is reported through
                        // getError, and no screen starts.
                        if (ret != 0) {
                            ac.alertMessage(asi2.getError());
                        } else {
                            MTOInteger nIndex = new MTOInteger();
                            // The key is the clamped position in decimal, formatted with the
                            // default locale; if the manager has no such key, the sheet opens
                            // without a jump.
                            if (asi2.getItemIndexByKey(0, String.format("%d", new Object[]{position}), nIndex)) {
                                asi2.gotoPageAtItemIndex(nIndex.value);
                            }
                            asi2.setWeakReference(true);
                            Intent intent = new Intent();
                            intent.setClass(ac, MTOUDBAnswerQuestionActivity.class);
                            intent.putExtra("ARG_ASMANAGER", asi2);
                            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                            ac.startActivity(intent);
                        }
                    }
                }
                break;
            }
            case 13: {
                UserICBasicActivity ac = (UserICBasicActivity) activity;

                HashMap cmd = null;
                if (ac.items != null && position < ac.items.size()) {
                    cmd = (HashMap) ac.items.get(position);
                }
                break;
            }
            case 14: {
                UserICDeviceActivity ac = (UserICDeviceActivity) activity;

                HashMap cmd = null;
                if (ac.items != null && position < ac.items.size()) {
                    cmd = (HashMap) ac.items.get(position);
                }
                break;
            }
            case 15: {
                UserICMainActivity ac = (UserICMainActivity) activity;

                // The row's "id" entry selects one of three screens, none of which receives
                // extras; a row whose id matches no branch does nothing.
                if (ac.items != null && position < ac.items.size()) {
                    HashMap cmd = (HashMap) ac.items.get(position);
                    if ((String) cmd.get("id") == "basic_info") {
                        Intent intent = new Intent();
                        intent.setClass(ac, UserICBasicActivity.class);
                        ac.startActivity(intent);
                    } else if ((String) cmd.get("id") == "device_info") {
                        Intent intent = new Intent();
                        intent.setClass(ac, UserICDeviceActivity.class);
                        ac.startActivity(intent);
                    } else if ((String) cmd.get("id") == "use_process") {
                        Intent intent = new Intent();
                        intent.setClass(ac, UserICUseProcessActivity.class);
                        ac.startActivity(intent);
                    }
                }

                break;
            }
            case 16: {
                UserICUseProcessActivity ac = (UserICUseProcessActivity) activity;

                HashMap cmd = null;
                if (ac.items != null && position < ac.items.size()) {
                    cmd = (HashMap) ac.items.get(position);
                }
                break;
            }

            case 17: {
                // Contact results. The row's UserHolder user Id becomes ARG_USER_ID for the home
                // screen, so adapter.data must be an ArrayList of UserHolder.
                AddContactsActivity ac = (AddContactsActivity) activity;

                final MultiTypeAdapter2 adapter = ac.contactAdapter;
                String userId = (position >= ((ArrayList) adapter.data).size() ? null
                        : (UserHolder) ((ArrayList) adapter.data).get(position)).user.Id();

                Intent intent = new Intent();
                intent.setClass(ac, UserHomeActivity.class);
                intent.putExtra("ARG_USER_ID", userId);
                ac.startActivity(intent);

                break;
            }
            case 18: {
                AddGroupMembersActivity am = (AddGroupMembersActivity) activity;

                final ContactListAdapter adapter = am.memberAdapter;
                // Group member list. The ContactInfo row's name field is what goes into
                // ARG_USER_ID.
                String userId = (position >= adapter.items.size() ? null : (ContactInfo) adapter.items.get(position)).name;

                Intent intent = new Intent();
                intent.setClass(am, UserHomeActivity.class);
                intent.putExtra("ARG_USER_ID", userId);
                am.startActivity(intent);
                break;
            }
            case 19: {
                CNSystemPermissionsActivity ac = (CNSystemPermissionsActivity) activity;

                // Permissions list. Each row map's five entries are copied across as String
                // extras; every value must be a String or null, or its cast throws.
                if (ac.permissions != null && position < ac.permissions.size()) {
                    HashMap item = (HashMap) ac.permissions.get(position);
                    Intent intent = new Intent();
                    intent.setClass(ac, CNSystemPermissionDetailActivity.class);
                    intent.putExtra("ARG_PERMISSION_NAME", (String) item.get("name"));
                    intent.putExtra("ARG_PERMISSION_SHORT_TITLE", (String) item.get("short_title"));
                    intent.putExtra("ARG_PERMISSION_QUESTION", (String) item.get("question"));
                    intent.putExtra("ARG_PERMISSION_ANSWER", (String) item.get("answer"));
                    intent.putExtra("ARG_PERMISSION_ALLOWED", (String) item.get("allowed"));
                    ac.startActivity(intent);
                }
                break;
            }
            case 20: {
                ChooseContactsActivity am = (ChooseContactsActivity) activity;

                // && binds tighter than ||, so viewMode 1 opens the user regardless of category.
                // viewMode 2 opens it only once currentCategoryId is non-empty, and any other mode
                // does nothing.
                if (((ChooseContactsViewModel) am.getViewModel()).viewMode == 1 ||
                        ((ChooseContactsViewModel) am.getViewModel()).viewMode == 2 &&
                                !TextUtils.isEmpty(((ChooseContactsViewModel) am.getViewModel()).currentCategoryId)) {
                    final ContactListAdapter adapter = am.contactAdapter;
                    // As in the group member list, the ContactInfo name is sent as the user id.
                    String userId = (position >= adapter.items.size() ? null : (ContactInfo) adapter.items.get(position)).name;

                    Intent intent = new Intent();
                    intent.setClass(am, UserHomeActivity.class);
                    intent.putExtra("ARG_USER_ID", userId);
                    am.startActivity(intent);
                }
                break;
            }
            case 21: {
                ChooseExamActivity am = (ChooseExamActivity) activity;

                String examId = (String) ((HashMap) am.items.get(position)).get("id");
                // "is_folder" must hold a non-null Boolean, since unboxing null throws. Only
                // folder rows react here.
                boolean isFolder = (Boolean) ((HashMap) am.items.get(position)).get("is_folder");
                if (isFolder) {
                    String folderId = (String) ((HashMap) am.items.get(position)).get("id");
                    String folderTitle = (String) ((HashMap) am.items.get(position)).get("title");
                    ChooseExamViewModel vm = (ChooseExamViewModel) am.getViewModel();
                    // The current folder is pushed onto parentFolders before being replaced,
                    // keeping the path back up. ViewModelTask2 with code 7 is then executed for
                    // the view model.
                    vm.parentFolders.add(vm.currentFolder);
                    vm.currentFolder = new KeyValue(folderId, folderTitle);
                    new ViewModelTask2(7, vm).execute(new Void[0]);
                }
                break;
            }

            case 22: {
                ChooseExamCategoryActivity am = (ChooseExamCategoryActivity) activity;

                final ChooseExamCategoryViewModel vm = (ChooseExamCategoryViewModel) am.getViewModel();

                MTOExamCategory[] categories = vm.categories;
                // Exam category picker, shaped like the question bank picker but using
                // ServerActionTask with code 3 for drilling in, and returning the country code as
                // well.
                if (categories != null && position < categories.length) {
                    if (categories[position].hasSub()) {
                        // As in the question bank picker, selectedIndex gets the category Id, and
                        // lastQuery gets the category's title.
                        vm.selectedIndex = vm.categories[position].Id();
                        vm.lastQuery = vm.categories[position].title();

                        new ServerActionTask(vm, 3).execute(new Void[0]);

                    } else if (vm.view != null) {
                        // A leaf returns ARG_CATEGORY_ID, ARG_CATEGORY_TITLE and ARG_COUNTRY_CODE
                        // on the launching intent; the country code is read from the host's own
                        // view model.
                        ChooseExamCategoryView listener = (ChooseExamCategoryView) vm.view;
                        int categoryId = vm.categories[position].Id();
                        String title = vm.categories[position].title();
                        ChooseExamCategoryActivity host = (ChooseExamCategoryActivity) listener;
                        Intent intent = host.getIntent();
                        host.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("ARG_CATEGORY_ID", categoryId);
                        intent.putExtra("ARG_CATEGORY_TITLE", title);
                        intent.putExtra("ARG_COUNTRY_CODE", ((ChooseExamCategoryViewModel) host.getViewModel()).countryCode);
                        host.finish();
                    }
                }
                break;
            }

            case 23: {
                ChooseFolderActivity am = (ChooseFolderActivity) activity;

                String folderId = (String) ((HashMap) am.items.get(position)).get("id");
                Boolean isFolder = (Boolean) ((HashMap) am.items.get(position)).get("is_folder");

                ChooseFolderViewModel vm = (ChooseFolderViewModel) am.getViewModel();

                // Folder picker. Decisions use the view model's folderItems array, checked for
                // null and bounds, not the host's items maps.
                MTOFolderItem[] folderItems = vm.folderItems;
                if (folderItems != null && position < folderItems.length) {
                    // Opening a folder pushes the current one, takes the folder's Id and name as
                    // the new current, resets selectedIndex to -1 and executes ViewModelTask2 with
                    // code 8.
                    if (folderItems[position].getIsFolder()) {
                        vm.parentFolders.add(vm.currentFolder);
                        vm.currentFolder = new KeyValue(
                                vm.folderItems[position].getExamFolder().Id(), vm.folderItems[position].getExamFolder().name());
                        vm.selectedIndex = -1;

                        new ViewModelTask2(8, vm).execute(new Void[0]);
                    } else {
                        // A non-folder row is selected by its list position, unlike the category
                        // pickers, which store an Id.
                        vm.selectedIndex = position;
                    }
                }

                // Runs for every tap, in range or not, so the adapter rebinds against the current
                // selectedIndex.
                am.adapter.notifyDataSetChanged();

                break;
            }

            case 24: {
                ChooseQuestionActivity ac = (ChooseQuestionActivity) activity;

                int[] qNos = null;
                // Question chooser. The view model's searchResults are used directly as question
                // numbers, and only a non-empty array opens anything.
                if (((ChooseQuestionViewModel) ac.getViewModel()).searchResults != null &&
                        ((ChooseQuestionViewModel) ac.getViewModel()).searchResults.length != 0) {
                    qNos = ((ChooseQuestionViewModel) ac.getViewModel()).searchResults;
                }
                if (qNos != null && qNos.length != 0) {
                    // View-only, partial, unsaved answer for the view model's exam id and title,
                    // batch type 0; choice randomization follows the practice preference.
                    MTOExamAnswer answer = new MTOExamAnswer();
                    answer.setExamId(((ChooseQuestionViewModel) ac.getViewModel()).examId);
                    answer.setIsTest(false);
                    answer.setIsView(true);
                    answer.setNeedSave(false);
                    answer.setIsPartQuestions(true);
                    answer.setBatchType(0);
                    answer.setFullScore(0.0D);
                    answer.setTitle(((ChooseQuestionViewModel) ac.getViewModel()).examTitle);
                    MTOSingleExamASInterface asi = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, qNos);
                    asi.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                    MTOAnswerSheetManager asi2 = new MTOAnswerSheetManager(asi);
                    int ret = asi2.loadStruct();
                    if (ret == 0) {
                        ret = asi2.initPages();
                    }
                    // The jump key is the tapped position formatted with Locale.US, so its digits
                    // are ASCII whatever the device locale.
                    if (ret == 0) {
                        MTOInteger nIndex = new MTOInteger();
                        if (asi2.getItemIndexByKey(0, String.format(Locale.US, "%d", new Object[]{Integer.valueOf(position)}), nIndex)) {
                            asi2.gotoPageAtItemIndex(nIndex.value);
                        }
                    }
                    // Load errors are shown from getError; otherwise MTOSEAnswerQuestionActivity
                    // starts with the manager.
                    if (ret != 0) {
                        ac.alertMessage(asi2.getError());
                    } else {
                        asi2.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(ac, MTOSEAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asi2);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        ac.startActivity(intent);
                    }
                }
                break;
            }

            case 25: {
                // One member's homework answers. memberAnswer, homework and exam must all be
                // loaded, or the tap does nothing.
                CreatedHWAnswerReportActivity ac = (CreatedHWAnswerReportActivity) activity;
                MTOExamAnswer mea = ((CreatedHWAnswerReportVM) ac.getViewModel()).memberAnswer;
                MTOGroupHomework hw = ((CreatedHWAnswerReportVM) ac.getViewModel()).homework;
                MTOExam me = ((CreatedHWAnswerReportVM) ac.getViewModel()).exam;
                if (mea != null && hw != null && me != null) {
                    // Title and full score are copied from the exam onto the view model's own
                    // answer object, so that object keeps them after the tap.
                    mea.setTitle(me.title());
                    mea.setFullScore(me.maximumScore());

                    // The interface gets the view model's memberId and no question-number subset.
                    MTOGroupMemberHomeworkASInterface asi = new MTOGroupMemberHomeworkASInterface(ViewUtilsBase.getExamManager(),
                            mea, hw, ((CreatedHWAnswerReportVM) ac.getViewModel()).memberId);
                    MTOAnswerSheetManager asi2 = new MTOAnswerSheetManager(asi);
                    // setAllowAnswerMM is enabled, as in every homework branch of this listener.
                    asi2.option().setAllowAnswerMM(true);
                    int ret = asi2.loadStruct();
                    if (ret == 0) {
                        ret = asi2.initPages();
                    }
                    if (ret == 0) {
                        MTOInteger nIndex = new MTOInteger();
                        if (asi2.getItemIndexByKey(0, String.format("%d", new Object[]{position}), nIndex)) {
                            asi2.gotoPageAtItemIndex(nIndex.value);
                        }
                    }
                    if (ret != 0) {
                        ac.alertMessage(asi2.getError());
                    } else {
                        asi2.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(ac, MTOGMHWAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asi2);
                        // ARG_IS_ANSWER_SHEET_HIDDEN is sent as true, as in the other two homework
                        // branches.
                        intent.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        ac.startActivity(intent);
                    }

                }
                break;
            }

            case 26: {
                CreatedHWMarkAnswerActivity ac = (CreatedHWMarkAnswerActivity) activity;

                CreatedHWMarkAnswerVM vm = (CreatedHWMarkAnswerVM) ac.getViewModel();

                int[] qNos = null;
                // Marking. Question numbers are gathered from answerMarks in order, one per mark.
                // An empty array gives an empty qNos that still passes the null check.
                if (vm.answerMarks != null) {
                    qNos = new int[vm.answerMarks.length];
                    for (int i = 0; vm.answerMarks != null && i < vm.answerMarks.length; i++) {
                        qNos[i] = vm.answerMarks[i].no();
                    }
                }
                if (qNos != null) {
                    MTOExamAnswer ea = ((CreatedHWMarkAnswerVM) ac.getViewModel()).memberAnswer;
                    if (ea != null) {
                        // The member answer is flagged partial on the view model's own object
                        // before the interface receives qNos as its question subset.
                        ea.setIsPartQuestions(true);

                        MTOGroupMemberHomeworkASInterface asi = new MTOGroupMemberHomeworkASInterface(ViewUtilsBase.getExamManager(),
                                ea, ((CreatedHWMarkAnswerVM) ac.getViewModel()).homework, ((CreatedHWMarkAnswerVM) ac.getViewModel()).memberId, qNos);
                        MTOAnswerSheetManager asi2 = new MTOAnswerSheetManager(asi);
                        asi2.option().setAllowAnswerMM(true);
                        int ret = asi2.loadStruct();
                        if (ret == 0) {
                            ret = asi2.initPages();
                        }
                        if (ret == 0) {
                            MTOInteger nIndex = new MTOInteger();
                            // Key formatting matches the question chooser: the tapped position
                            // with Locale.US.
                            if (asi2.getItemIndexByKey(0, String.format(Locale.US, "%d", new Object[]{Integer.valueOf(position)}), nIndex)) {
                                asi2.gotoPageAtItemIndex(nIndex.value);
                            }
                        }
                        if (ret != 0) {
                            ac.alertMessage(asi2.getError());
                        } else {
                            asi2.setWeakReference(true);
                            Intent intent = new Intent();
                            intent.setClass(ac, MTOGMHWAnswerQuestionActivity.class);
                            intent.putExtra("ARG_ASMANAGER", asi2);
                            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                            intent.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            intent.putExtra("ARG_Is_MarkScore", true);
                            // Started through imagePickerLauncher with ARG_Is_MarkScore, unlike
                            // the other homework branches, which use startActivity.
                            ac.imagePickerLauncher.launch(intent);
                        }
                    }
                }
                break;
            }

            case 27:{
                // Homework report rows are handled in openReportItem, which casts the host to
                // CreatedHWReportActivity.
                openReportItem(parent, view, position, id);
                break;
            }

            case 28: {
                ExamRankActivity ac = (ExamRankActivity) activity;
                // Same rule as the level-exam ranking branch, checked against ExamRankViewModel's
                // list: a position equal to its size opens nothing.
                if (((ExamRankViewModel) ac.getViewModel()).list.size() != position) {
                    Intent intent = new Intent();
                    intent.setClass(ac, UserHomeActivity.class);
                    intent.putExtra("ARG_USER_ID", ((ExamRankItem) ((ExamRankViewModel) ac.getViewModel()).list.get(position)).userId);
                    ac.startActivity(intent);
                }
                break;
            }

            default: {
                // Exam review list. The editor opens only when the view model's authorId equals
                // the account's userId; authorId must be non-null, or equals throws. Other
                // accounts' taps do nothing.
                ExamReviewActivity am = (ExamReviewActivity) activity;

                ExamReviewViewModel ervm = (ExamReviewViewModel) am.getViewModel();
                if (ervm.authorId.equals(ViewUtilsBase.getAccount().userId())) {
                    // The review record for this position is passed whole as ARG_EXAM_REVIEW.
                    ExamReview review = am.reviewAdapter.getRecord(position);
                    Intent intent = new Intent();
                    intent.setClass(am, EditExamReviewActivity.class);
                    intent.putExtra("ARG_EXAM_REVIEW", review);
                    am.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Opens the homework report's answer sheet at the tapped row. It builds a fresh view-only
     * answer over all questions, using the exam's maximum score and title, and loads it through
     * the homework interface. It then starts MTOGMHWAnswerQuestionActivity, or shows getError if
     * loading fails.
     */
    private void openReportItem(AdapterView parent, View view, int position, long id) {
        CreatedHWReportActivity ac = (CreatedHWReportActivity) activity;
        MTOExam me = ((CreatedHWReportViewModel)ac.getViewModel()).exam;
        MTOGroupHomework hw = ((CreatedHWReportViewModel)ac.getViewModel()).homework;
        // Exam and homework must both be loaded; otherwise nothing happens.
        if (me != null && hw != null) {
            MTOExamAnswer mea = new MTOExamAnswer();
            mea.setExamId(((CreatedHWReportViewModel)ac.getViewModel()).examId);
            mea.setIsTest(false);
            mea.setIsView(true);
            mea.setNeedSave(false);
            mea.setIsPartQuestions(false);
            mea.setBatchType(0);
            mea.setFullScore(me.maximumScore());
            mea.setTitle(me.title());

            // An empty member id is passed here, where the single-member report branch passes the
            // view model's memberId.
            MTOGroupMemberHomeworkASInterface asi = new MTOGroupMemberHomeworkASInterface(ViewUtilsBase.getExamManager(),
                    mea, hw, "");
            MTOAnswerSheetManager asi2 = new MTOAnswerSheetManager(asi);
            asi2.option().setAllowAnswerMM(true);
            int ret = asi2.loadStruct();
            if (ret == 0) {
                ret = asi2.initPages();
            }
            if (ret == 0) {
                MTOInteger nIndex = new MTOInteger();
                // The key is the position formatted with the default locale, as in the search
                // branch.
                if (asi2.getItemIndexByKey(0, String.format("%d", new Object[]{position}), nIndex)) {
                    asi2.gotoPageAtItemIndex(nIndex.value);
                }
            }
            if (ret != 0) {
                ac.alertMessage(asi2.getError());
            } else {
                asi2.setWeakReference(true);
                Intent intent = new Intent();
                intent.setClass(ac, MTOGMHWAnswerQuestionActivity.class);
                intent.putExtra("ARG_ASMANAGER", asi2);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                intent.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
                // Adds ARG_Include_QuestionStatis set to true, an extra that only this branch
                // sends.
                intent.putExtra("ARG_Include_QuestionStatis", true);
                ac.startActivity(intent);
            }

        }
    }


}
