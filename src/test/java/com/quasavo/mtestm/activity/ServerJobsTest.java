package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import account.ShareExamFragment;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.ChoiceQuestionView;

import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.CreateGroupViewModel;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util3.ViewUtilsBase;
import dialog.AppDialog;

/**
 * The server's jobs through their screens, with users switched by logging out and in through the
 * engine's account: public exams, groups with homework, and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Test
    public void publishedExamIsFoundBySearchAndDownloadedByAnotherUser() throws Exception {
        MTOAccount account = ViewUtilsBase.getAccount();
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        register(account, "Ann", "ann");
        String examId = newChoiceExam(manager, "Rivers of Europe");
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                account.getInstanceHandle(), manager.getInstanceHandle());
        assertEquals(0, upload.uploadExam(examId, false, false));
        assertEquals(0, upload.waitTillFinish());
        String serverId = manager.localGetExam(examId).serverId();
        // One device stands for two phones: the author's local copy goes.
        assertEquals(0, manager.localDeleteExam(examId));
        assertEquals(0, account.localLogout());
        registerWithMobile(account, "Bob", "13900000002");

        SearchServerExamActivity search = Robolectric.buildActivity(SearchServerExamActivity.class).setup().get();
        search.searchInput.setText("rivers");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> search.resultAdapter.getCount() == 1));
        search.listView.performItemClick(null, 0, 0);
        ServerExamDetailActivity detail = Robolectric.buildActivity(ServerExamDetailActivity.class,
                started(search, ServerExamDetailActivity.class)).setup().get();
        assertTrue(settle(() -> detail.titleText.getText().toString().equals("Rivers of Europe")));
        detail.payButton.performClick();
        // The unpaid user is told how much of the monthly download quota is used, and goes on.
        clickPositive();
        // The downloaded exam goes into a folder the user picks.
        started(detail, ChooseFolderActivity.class);

        MTOString localId = new MTOString();
        assertEquals(1, manager.localFindServerId(serverId, localId));
        assertEquals("Rivers of Europe", manager.localGetExam(localId.value).title());
    }

    @Test
    public void homeworkGivenToAGroupIsAnsweredByAMemberAndScoredInTheCreatorsReport() throws Exception {
        MTOAccount account = ViewUtilsBase.getAccount();
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        register(account, "Ann", "ann");
        String examId = newChoiceExam(manager, "Capitals");
        // The app's start sets up the image loader, which the member rows use for avatars.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));

        Intent create = new Intent();
        create.putExtra("group_name", "");
        create.putExtra("group_id", "");
        CreateGroupActivity createGroup = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        createGroup.nameInput.setText("Class 1A");
        createGroup.submitButton.performClick();
        // On success the form gives way to the group's card with its public id.
        assertTrue(settle(() -> createGroup.groupTypeLayout.getVisibility() == View.GONE));
        String publicId = ((CreateGroupViewModel) createGroup.getViewModel()).groupStrings.value;
        String groupId = manager.getMTGroupsCreated()[0].Id();

        // Bob joins by the group's public id from the groups page.
        assertEquals(0, account.localLogout());
        register(account, "Bob", "bob");
        MyGroupsMainActivity bobsGroups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragment fragment = bobsGroups.groupsFragment;
        ShareExamFragmentViewModel bobsModel = (ShareExamFragmentViewModel) fragment.delegate.getViewModel();
        assertTrue(settle(() -> bobsModel.recentHomeworks != null && !bobsModel.ready));
        fragment.rightHeaderText.performClick();
        ((ListView) fragment.popupMenu.popup.getContentView()).performItemClick(null, 1, 1);
        ClearEditText code = ShadowDialog.getLatestDialog().findViewById(2131296642);
        code.setText(publicId);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent joining = started(bobsGroups, JoiningGroupInformationActivity.class);
        JoiningGroupInformationActivity join = Robolectric.buildActivity(JoiningGroupInformationActivity.class, joining).setup().get();
        join.submitButton.performClick();
        assertTrue(settle(() -> manager.getMTGroupsJoined().length == 1));

        // Ann gives the exam to the group as homework.
        login(account, "ann");
        Intent assign = new Intent();
        assign.putExtra("ARG_EXAMID", examId);
        assign.putExtra("ARG_GROUP_ID", groupId);
        PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class, assign).setup().get();
        assertTrue(settle(() -> publish.listView.getAdapter() != null && publish.listView.getAdapter().getCount() == 1));
        publish.descriptionInput.setText("Due tomorrow");
        // What the end-date wheel picker sets.
        ((PublishHomeworkViewModel) publish.getViewModel()).endDate = new Date(System.currentTimeMillis() + 86400000L);
        publish.submitButton.performClick();
        clickPositive();
        assertTrue(settle(() -> ((PublishHomeworkViewModel) publish.getViewModel()).sent));

        // Bob opens it from his recent homework, answers right and hands in.
        login(account, "bob");
        MyGroupsMainActivity groups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel groupsModel = (ShareExamFragmentViewModel) groups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> groupsModel.recentHomeworks != null && groupsModel.recentHomeworks.size() == 1 && !groupsModel.ready));
        // The first tap marks the homework read, the next opens it.
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> !groupsModel.ready));
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        Intent opened = started(groups, HomeworkDetailActivity.class);
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, opened).setup().get();
        assertTrue(settle(() -> detail.titleText.getText().toString().equals("Capitals") && detail.actionButton.isEnabled()));
        detail.actionButton.performClick();
        MTOHWAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOHWAnswerQuestionActivity.class,
                started(detail, MTOHWAnswerQuestionActivity.class)).setup().get();
        assertTrue(settle(() -> choiceView(sheet) != null));
        // Option B, Lima.
        ((View) choiceView(sheet).optionButtons.get(1)).performClick();
        sheet.reviewButton.performClick();
        clickPositive();
        assertTrue(settle(() -> manager.getMTGroupMemberHomework(groupId, manager.getMyMTGroupHomeworks(groupId, 0, 10)[0].Id(),
                account.userId()).isHandedIn()));

        // Ann's report of the homework lists Bob's score.
        login(account, "ann");
        MyGroupsMainActivity annsGroups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel annsModel = (ShareExamFragmentViewModel) annsGroups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> annsModel.createdHomeworks != null && annsModel.createdHomeworks.size() == 1 && !annsModel.ready));
        annsGroups.groupsFragment.listView.performItemClick(null, 0, 0);
        CreatedHWReportActivity report = Robolectric.buildActivity(CreatedHWReportActivity.class,
                started(annsGroups, CreatedHWReportActivity.class)).setup().get();
        report.detailLayout.performClick();
        GroupHomeworkMemberScoreActivity scores = Robolectric.buildActivity(GroupHomeworkMemberScoreActivity.class,
                started(report, GroupHomeworkMemberScoreActivity.class)).setup().get();
        assertTrue(settle(() -> rowTexts(scores.listView).contains("Bob")));
        assertTrue(rowTexts(scores.listView).toString(), rowTexts(scores.listView).contains("10.00Points"));
    }

    @Test
    public void feedbackSentFromTheFeedbackScreenIsListedInMyFeedback() throws Exception {
        register(ViewUtilsBase.getAccount(), "Ann", "ann");
        Intent write = new Intent();
        write.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
        AddFeedbackSessionActivity add = Robolectric.buildActivity(AddFeedbackSessionActivity.class, write).setup().get();
        add.subjectInput.setText("Import stops");
        add.descriptionInput.setText("The sheet stops at row 3.");
        add.submitButton.performClick();
        clickPositive();
        assertTrue(settle(() -> !((AddFeedbackSessionVM) add.getViewModel()).feedback.isNewFeedback()));

        add.rightBarButton.performClick();
        UserFeedbacksActivity mine = Robolectric.buildActivity(UserFeedbacksActivity.class, started(add, UserFeedbacksActivity.class))
                .setup().get();
        assertTrue(settle(() -> rowTexts(mine.listView).contains("Import stops")));
    }

    private static void register(MTOAccount account, String name, String userName) {
        account.setName(name);
        account.setUserName(userName);
        assertEquals(0, account.userRegister("Secret12"));
    }

    /** Registers by mobile number, reading the code that the stand-in stores in place of an SMS. */
    private static void registerWithMobile(MTOAccount account, String name, String mobile) {
        account.setName(name);
        account.setMobile(mobile);
        assertEquals(0, account.requestMobileVCForRegister(mobile));
        assertEquals(0, account.userMobileRegister(storedCode("vc.register." + mobile), "Secret12"));
    }

    private static String storedCode(String key) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mtestm.db");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT v FROM prop WHERE o = 0 AND k = ?", new String[]{key})) {
            assertTrue(row.moveToFirst());
            return row.getString(0);
        }
    }

    private static void login(MTOAccount account, String userName) {
        assertEquals(0, account.localLogout());
        account.setUserName(userName);
        MTOInteger result = new MTOInteger();
        account.login("Secret12", result);
        assertEquals(0, result.value);
    }

    /** An exam of one single-choice question whose second option is right, for 10 points. */
    private static String newChoiceExam(MTOExamManager manager, String title) {
        MTOEditExam edit = manager.localEditNewExam();
        edit.setTitle(title);
        MTOEditExamItem question = edit.newQuestion();
        question.setQuestionType(1);
        question.setOptionCount(3);
        question.insertMainDesc(0, 0, "The capital of Peru?");
        question.insertOptionDesc(1, 0, 0, "Quito");
        question.insertOptionDesc(2, 0, 0, "Lima");
        question.insertOptionDesc(3, 0, 0, "La Paz");
        question.addSingleChoiceAnswer(2, 10f);
        edit.addItem(question, new MTOInteger());
        assertEquals(0, manager.localSaveEditExam(edit));
        return edit.Id();
    }

    /** The next screen of that class started since (the started screens are queued for the whole app). */
    private static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue(settle(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(screen.getName()) ? next : null;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static ChoiceQuestionView choiceView(MTOHWAnswerQuestionActivity sheet) {
        BaseAnswerSheetFragment page = (BaseAnswerSheetFragment) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(0);
        for (int i = 0; page != null && page.questionViews != null && i < page.questionViews.size(); i++) {
            if (page.questionViews.get(i) instanceof ChoiceQuestionView) {
                return (ChoiceQuestionView) page.questionViews.get(i);
            }
        }
        return null;
    }

    private static void clickPositive() throws InterruptedException {
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof AppDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AppDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean settle(BooleanSupplier done) throws InterruptedException {
        return Screen.settle(done, 5000);
    }
}
