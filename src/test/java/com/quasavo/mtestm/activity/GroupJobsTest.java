/*
 * Drives the group features through their screens under Robolectric. Accounts are registered or
 * switched with Screen, and groups, joins, uploads and homework are set up directly through the
 * exam manager. Each test then clicks views, starts the activity that the click launched, and
 * waits with Screen.settle until a view model flag or a list shows the expected state. Engine
 * state sits behind ViewUtilsBase, so Screen.login changes what later manager calls return. When a
 * chooser screen finishes, its result intent is passed back to the calling screen with
 * receiveResult before the flow goes on.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import account.ShareExamFragment;

import app.answersheet.view.ScoreInputView;
import app.data.property.GroupItem;

import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import app.util3.ViewUtilsBase;

/**
 * The groups' jobs through their screens: a created group's page and its members, homework
 * history and shares, notices, and a joined group's page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * The first row of the groups page's recent list opens the created group's page, which is
     * awaited until its description view shows the group's name. A click on editMemberView
     * followed by the positive button dissolves the group; the test checks this by the page
     * finishing and the manager listing no created groups.
     */
    @Test
    public void createdGroupOpensFromTheGroupsPageAndIsDissolved() throws Exception {
        Screen.register("Ann", "ann");
        newGroup("Class 1A", 0);
        ShareExamFragment fragment = groupsPage();
        fragment.recentListView.performItemClick(null, 0, 0);
        MyCreatedGroupActivity group = Screen.start(MyCreatedGroupActivity.class, Screen.started(fragment.getActivity(), MyCreatedGroupActivity.class),
                a -> a.descriptionView.getText().toString().equals("Class 1A"));
        group.editMemberView.performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(group::isFinishing));
        assertEquals(0, ViewUtilsBase.getExamManager().getMTGroupsCreated().length);
    }

    /**
     * Builds the groups page and recreates it the way a configuration change would. Exactly one
     * fragment must be attached afterwards, so a recreation that attached the groups fragment a
     * second time fails here.
     */
    @Test
    public void groupsPageTurnedHoldsItsListOnce() throws Exception {
        Screen.register("Ann", "ann");
        ActivityController<MyGroupsMainActivity> page = Robolectric.buildActivity(MyGroupsMainActivity.class).setup();
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    /**
     * The group uses joining way 1 and the member joins with a message. The member list must show
     * both the member's name and that message. The click on a control in the member's row then has
     * to set the view model's dataChanged flag, and logged in as the member, the manager must list
     * one joined group.
     */
    @Test
    public void creatorApprovesAMembersRequestFromTheMembersList() throws Exception {
        String groupId = groupBobJoined(1, "I am in 1A");
        MyCreatedGroupActivity group = createdGroup(groupId);
        group.inviteView.performClick();
        MyCreatedGroupMemberActivity members = Screen.start(MyCreatedGroupMemberActivity.class,
                Screen.started(group, MyCreatedGroupMemberActivity.class), a -> Screen.rowTexts(a.memberList).contains("Bob"));
        assertTrue(Screen.rowTexts(members.memberList).contains("I am in 1A"));
        Screen.row(members.memberList, "Bob").findViewById(2131296376).performClick();
        assertTrue(Screen.settle(() -> ((MyCreatedGroupMemberViewModel) members.getViewModel()).dataChanged));
        Screen.login("bob");
        assertEquals(1, ViewUtilsBase.getExamManager().getMTGroupsJoined().length);
    }

    /**
     * Runs as the second account, which has not joined. Item 1 of the header's popup opens a
     * dialog; the group's id is typed into its ClearEditText and the dialog's button is clicked.
     * The started JoiningGroupInformationActivity must carry a serialized GroupItem named like the
     * group, which shows that the id was resolved to that group.
     */
    @Test
    public void joinDialogsConfirmOpensTheJoiningScreenForTheGroupsCode() throws Exception {
        Screen.register("Ann", "ann");
        String groupId = newGroup("Class 1A", 0);
        Screen.register("Bob", "bob");
        ShareExamFragment fragment = groupsPage();
        fragment.rightHeaderText.performClick();
        ((ListView) fragment.popupMenu.popup.getContentView()).performItemClick(null, 1, 0);
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screen.find(dialog.getWindow().getDecorView(), ClearEditText.class).setText(groupId);
        dialog.findViewById(2131297917).performClick();
        Intent joining = Screen.started(fragment.getActivity(), JoiningGroupInformationActivity.class);
        assertEquals("Class 1A", ((GroupItem) joining.getSerializableExtra("group")).name);
    }

    /**
     * The group is created with joining way 1 and only its description is changed. Settle polls
     * the manager until the description reads Mondays, so the checks wait for the save. The name
     * and the joining way must come back as they were, so an edit form that resubmitted a default
     * joining way would fail.
     */
    @Test
    public void editingAGroupShowsItsNameAndKeepsItsJoiningWay() throws Exception {
        Screen.register("Ann", "ann");
        String groupId = newGroup("Class 1A", 1);
        MyCreatedGroupActivity group = createdGroup(groupId);
        group.descriptionView.performClick();
        CreateGroupActivity edit = Screen.start(CreateGroupActivity.class, Screen.started(group, CreateGroupActivity.class));
        assertEquals("Class 1A", edit.nameInput.getText().toString());
        edit.descriptionInput.setText("Mondays");
        edit.submitButton.performClick();
        assertTrue(Screen.settle(() -> ViewUtilsBase.getExamManager().getCreatedMTGroup(groupId).desc().equals("Mondays")));
        MTOGroup saved = ViewUtilsBase.getExamManager().getCreatedMTGroup(groupId);
        assertEquals("Class 1A", saved.name());
        assertEquals(1, saved.joiningWay());
    }

    /**
     * Joining way 0 with an empty message. A different control in the member's row, confirmed in
     * the dialog, removes the member: the row leaves the list, and logged in as the member, the
     * manager lists no joined groups.
     */
    @Test
    public void creatorRemovesAMemberAfterConfirming() throws Exception {
        String groupId = groupBobJoined(0, "");
        MyCreatedGroupActivity group = createdGroup(groupId);
        group.inviteView.performClick();
        MyCreatedGroupMemberActivity members = Screen.start(MyCreatedGroupMemberActivity.class,
                Screen.started(group, MyCreatedGroupMemberActivity.class), a -> Screen.rowTexts(a.memberList).contains("Bob"));
        Screen.row(members.memberList, "Bob").findViewById(2131296584).performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> ((MyCreatedGroupMemberViewModel) members.getViewModel()).dataChanged));
        assertTrue(!Screen.rowTexts(members.memberList).contains("Bob"));
        Screen.login("bob");
        assertEquals(0, ViewUtilsBase.getExamManager().getMTGroupsJoined().length);
    }

    /**
     * The exam is uploaded before it is shared. editOrgView starts the folder chooser for a
     * result; after the exam is picked and that result is handed back, the group page starts
     * PublishExamActivity, which is awaited until it lists the group. After the message is
     * submitted and confirmed, editInviteView opens the share history, which must list both the
     * exam's title and the message.
     */
    @Test
    public void examSharedIntoAGroupIsListedInItsShareHistory() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        String examId = newExam("Capitals");
        Screen.upload(examId);
        String groupId = newGroup("Class 1A", 0);
        MyCreatedGroupActivity group = createdGroup(groupId);
        group.editOrgView.performClick();
        Intent chooseIntent = shadowOf(group).getNextStartedActivityForResult().intent;
        ChooseFolderActivity choose = Screen.start(ChooseFolderActivity.class, chooseIntent, a -> Screen.rowTexts(a.listView).contains("Capitals"));
        choose.listView.performItemClick(null, Screen.rowOf(choose.listView, "Capitals"), 0);
        choose.confirmButton.performClick();
        shadowOf(group).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        PublishExamActivity publish = Screen.start(PublishExamActivity.class, shadowOf(group).getNextStartedActivityForResult().intent,
                a -> Screen.rowTexts(a.listView).contains("Class 1A"));
        publish.inputField.setText("Try this one");
        publish.submitButton.performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(publish::isFinishing));

        group.editInviteView.performClick();
        ShareExamHistoryActivity history = Screen.start(ShareExamHistoryActivity.class, shadowOf(group).getNextStartedActivityForResult().intent,
                a -> Screen.rowTexts(a.listView).contains("Capitals"));
        assertTrue(Screen.rowTexts(history.listView).toString(), Screen.rowTexts(history.listView).contains("Try this one"));
    }

    /**
     * The second account is registered first so that it exists to join. The creator then makes an
     * exam of 10 and 5 points, 15 in all, which is the total the score sheet is awaited on. Item 0
     * of the assign menu, in the last window opened, starts the chooser. From there the flow runs
     * through question choice and the score sheet, where the first question is rescored, and then
     * to publishing. Logged in as the member, one homework of 2 questions must be listed.
     */
    @Test
    public void homeworkAssignedFromChosenQuestionsWithTheirScoresIsPublishedToTheMembers() throws Exception {
        Screen.register("Bob", "bob");
        Screen.registerWithMobile("Ann", "13900000001");
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        Screen.addChoice(edit, 1, "The capital of Chile?", new String[] {"Santiago", "Lima"}, new int[] {1}, 5);
        Screen.saveExam(edit);
        String groupId = newGroup("Class 1A", 0);
        Screen.login("bob");
        // The member joins while logged in, and the creator logs back in so that the group page
        // below is the creator's.
        assertEquals(0, ViewUtilsBase.getExamManager().joinMTGroup(groupId, ""));
        Screen.login("13900000001");
        MyCreatedGroupActivity group = createdGroup(groupId);
        group.editJoinWayView.performClick();
        List<View> windows = Screen.windows();
        Screen.find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, 0, 0);
        Intent chooseIntent = shadowOf(group).getNextStartedActivityForResult().intent;
        ChooseFolderActivity choose = Screen.start(ChooseFolderActivity.class, chooseIntent, a -> Screen.rowTexts(a.listView).contains("Capitals"));
        choose.listView.performItemClick(null, Screen.rowOf(choose.listView, "Capitals"), 0);
        choose.confirmButton.performClick();
        shadowOf(group).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ChooseQuestionActivity questions = Screen.start(ChooseQuestionActivity.class, Screen.started(group, ChooseQuestionActivity.class),
                a -> ((ChooseQuestionViewModel) a.getViewModel()).getChosenCount() > 0);
        questions.startButton.performClick();
        ModifyExamScoreActivity scores = Screen.start(ModifyExamScoreActivity.class, Screen.started(questions, ModifyExamScoreActivity.class),
                a -> ((ModifyExamScoreViewModel) a.getViewModel()).totalScore == 15f);
        // The first question is given 8 instead of 10 on its page of the score sheet.
        scores.answerGrid.performItemClick(null, 0, 0);
        MTOSQSAnswerQuestionActivity sheet = Screen.start(MTOSQSAnswerQuestionActivity.class, Screen.started(scores, MTOSQSAnswerQuestionActivity.class),
                a -> Screen.find(a.getWindow().getDecorView(), ScoreInputView.class) != null);
        ScoreInputView score = Screen.find(sheet.getWindow().getDecorView(), ScoreInputView.class);
        ((EditText) score.scoreFields.get(0)).setText("8");
        // stop() is called on the score view before saving so that the typed 8 is taken up; the
        // sibling score test reads the stored score only after stop() as well.
        score.stop();
        scores.findViewById(com.quasavo.mtestm.R.id.btnSave).performClick();
        PublishHomeworkActivity publish = Screen.start(PublishHomeworkActivity.class, Screen.started(scores, PublishHomeworkActivity.class),
                a -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 1);
        // The maximum is 8 + 5 = 13: the first question's 10 was replaced by 8, and the second
        // keeps its 5.
        assertEquals("13", ((PublishHomeworkViewModel) publish.getViewModel()).maxScore);
        publish.descriptionInput.setText("Due tomorrow");
        // What the end-date wheel picker sets.
        ((PublishHomeworkViewModel) publish.getViewModel()).endDate = new Date(System.currentTimeMillis() + 86400000L);
        publish.submitButton.performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(() -> ((PublishHomeworkViewModel) publish.getViewModel()).sent));

        Screen.login("bob");
        // Asks for up to 10 of the member's homeworks in the group, from the first; the one
        // published above must be the only one.
        MTOGroupHomework[] homeworks = ViewUtilsBase.getExamManager().getMyMTGroupHomeworks(groupId, 0, 10);
        assertEquals(1, homeworks.length);
        assertEquals(2, homeworks[0].totalQuestionsCount());
    }

    /**
     * PublishHomeworkActivity is started directly with the exam and group ids as extras. With the
     * time field emptied, submitting must neither finish the screen nor set sent. The state is
     * checked right after the click, with no settle.
     */
    @Test
    public void homeworkWithItsTimeFieldClearedStaysUnpublished() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        Intent assign = new Intent();
        assign.putExtra("ARG_EXAMID", newExam("Capitals"));
        assign.putExtra("ARG_GROUP_ID", newGroup("Class 1A", 0));
        PublishHomeworkActivity publish = Screen.start(PublishHomeworkActivity.class, assign, a -> a.listView.getAdapter() != null);
        publish.timeInput.setText("");
        publish.submitButton.performClick();
        assertFalse(publish.isFinishing() || ((PublishHomeworkViewModel) publish.getViewModel()).sent);
    }

    /**
     * qrView opens the group's notices for a result, and addText opens the notice form. After the
     * form has finished, onRefresh is called directly and the list is polled for the new title.
     * Opening that row must show the notice's content on the detail screen.
     */
    @Test
    public void noticeWrittenFromTheGroupsNoticesIsListedAndRead() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        MyCreatedGroupActivity group = createdGroup(newGroup("Class 1A", 0));
        group.qrView.performClick();
        GroupNoticesActivity notices = Screen.start(GroupNoticesActivity.class, shadowOf(group).getNextStartedActivityForResult().intent);
        notices.addText.performClick();
        CreateGroupNoticeActivity write = Screen.start(CreateGroupNoticeActivity.class, Screen.started(notices, CreateGroupNoticeActivity.class));
        write.noticeTitleInput.setText("Trip on Friday");
        write.noticeContentInput.setText("Bring a packed lunch.");
        write.submitButton.performClick();
        assertTrue(Screen.settle(write::isFinishing));

        notices.onRefresh();
        assertTrue(Screen.settle(() -> Screen.rowTexts(notices.listView).contains("Trip on Friday")));
        notices.listView.performItemClick(null, Screen.rowOf(notices.listView, "Trip on Friday"), 0);
        GroupNoticeDetailActivity detail = Screen.start(GroupNoticeDetailActivity.class, Screen.started(notices, GroupNoticeDetailActivity.class));
        assertTrue(Screen.visibleTexts(detail.getWindow().getDecorView()).toString(),
                Screen.visibleTexts(detail.getWindow().getDecorView()).contains("Bring a packed lunch."));
    }

    /**
     * The creator uploads an exam and shares it into the group by its server id after the second
     * account has joined. The one manager reference is reused across the logins, and each call
     * acts for whoever is logged in. The member's groups page opens the joined group from the
     * first recent row, and its searchButton must list the exam in otherList.
     */
    @Test
    public void joinedGroupOpensFromTheGroupsPageWithTheExamsSharedInIt() throws Exception {
        Screen.register("Ann", "ann");
        String groupId = newGroup("Class 1A", 0);
        String serverId = Screen.upload(newExam("Capitals"));
        Screen.register("Bob", "bob");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        assertEquals(0, manager.joinMTGroup(groupId, ""));
        Screen.login("ann");
        assertEquals(0, manager.createMTGroupShare(new String[] {groupId}, serverId, "Try this one"));

        Screen.login("bob");
        ShareExamFragment fragment = groupsPage();
        fragment.recentListView.performItemClick(null, 0, 0);
        MyJoinedGroupActivity group = Screen.start(MyJoinedGroupActivity.class, Screen.started(fragment.getActivity(), MyJoinedGroupActivity.class));
        group.searchButton.performClick();
        assertTrue(Screen.settle(() -> Screen.rowTexts(group.otherList).contains("Capitals")));
    }

    /**
     * The joined group's page is started directly with the group's id and name. Its right bar
     * opens the information screen, awaited until it shows the name. actionButton with a
     * confirmation makes the member leave, so the manager lists no joined groups.
     */
    @Test
    public void memberLeavesAJoinedGroupFromItsInformation() throws Exception {
        Screen.register("Ann", "ann");
        String groupId = newGroup("Class 1A", 0);
        Screen.register("Bob", "bob");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        assertEquals(0, manager.joinMTGroup(groupId, ""));
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", "Class 1A");
        MyJoinedGroupActivity group = Screen.start(MyJoinedGroupActivity.class, intent);
        group.getNavigationRightBar().performClick();
        MyJoinedGroupInformationActivity info = Screen.start(MyJoinedGroupInformationActivity.class,
                shadowOf(group).getNextStartedActivityForResult().intent, a -> a.titleView.getText().toString().equals("Class 1A"));
        info.actionButton.performClick();
        Screen.clickPositive();
        assertTrue(Screen.settle(info::isFinishing));
        assertEquals(0, manager.getMTGroupsJoined().length);
    }

    /**
     * The homework is published through the engine with a pass score of 6, and the group page
     * shows the count of 1. The flow then goes from the history row to the report, titled after
     * the exam, and on to the details. The details must show 6.00, which is the 6f pass score
     * given to uploadHomework.
     */
    @Test
    public void homeworkHistoryOfAGroupOpensTheHomeworksReport() throws Exception {
        Screen.register("Ann", "ann");
        String groupId = newGroup("Class 1A", 0);
        publishHomework(newExam("Capitals"), groupId);
        MyCreatedGroupActivity group = createdGroup(groupId);
        // The group's page counts its homeworks.
        assertEquals("1", group.editDescriptionView.getText().toString());
        group.editDescriptionView.performClick();
        HomeworkHistoryActivity history = Screen.start(HomeworkHistoryActivity.class, Screen.started(group, HomeworkHistoryActivity.class),
                a -> Screen.rowTexts(a.listView).contains("Capitals"));
        history.listView.performItemClick(null, Screen.rowOf(history.listView, "Capitals"), 0);
        CreatedHWReportActivity report = Screen.start(CreatedHWReportActivity.class, Screen.started(history, CreatedHWReportActivity.class),
                a -> a.titleText.getText().toString().equals("Capitals"));

        report.emptyLayout.performClick();
        CreatedHWDetailActivity detail = Screen.start(CreatedHWDetailActivity.class, Screen.started(report, CreatedHWDetailActivity.class));
        // Its settings: the title and the pass score.
        assertTrue(Screen.settle(() -> Screen.visibleTexts(detail.getWindow().getDecorView()).containsAll(List.of("Capitals", "6.00"))));
    }

    /**
     * With a member in the group and a homework published, the answers screen lists the member.
     * Opening the member's row must reach a situation screen that lists the homework's exam; the
     * test ends once that list is reached.
     */
    @Test
    public void membersAnswersAreBrowsedByMemberAndThenByHomework() throws Exception {
        String groupId = groupBobJoined(0, "");
        publishHomework(newExam("Capitals"), groupId);
        MyCreatedGroupActivity group = createdGroup(groupId);
        group.editNameView.performClick();
        MemberExamAnswerActivity answers = Screen.start(MemberExamAnswerActivity.class, Screen.started(group, MemberExamAnswerActivity.class),
                a -> Screen.rowTexts(a.answerList).contains("Bob"));
        answers.answerList.performItemClick(null, Screen.rowOf(answers.answerList, "Bob"), 0);
        Screen.start(MemberAnswerSituationActivity.class,
                Screen.started(answers, MemberAnswerSituationActivity.class), a -> Screen.rowTexts(a.listView).contains("Capitals"));
    }

    /** A group created by the logged-in user through the engine; returns its id. */
    private static String newGroup(String name, int joiningWay) {
        // createMTGroup returns 0 on success and fills the two MTOString holders as out
        // parameters; only the first, the id that the screens' group_id extras use, is returned.
        MTOString id = new MTOString(), publicId = new MTOString();
        assertEquals(0, ViewUtilsBase.getExamManager().createMTGroup(name, "", joiningWay, id, publicId));
        return id.value;
    }

    /**
     * Ann's group "Class 1A", of that joining way, which Bob asks to join with that message;
     * Ann is logged in again. Returns the group's id.
     */
    private static String groupBobJoined(int joiningWay, String message) {
        // The order matters: the first account creates the group and the second asks to join it.
        // Then the first logs in again, so the caller acts as the creator while the request is on
        // record.
        Screen.register("Ann", "ann");
        String groupId = newGroup("Class 1A", joiningWay);
        Screen.register("Bob", "bob");
        assertEquals(0, ViewUtilsBase.getExamManager().joinMTGroup(groupId, message));
        Screen.login("ann");
        return groupId;
    }

    /** Gives the local exam to the group as homework through the engine, due in a day. */
    private static void publishHomework(String examId, String groupId) {
        // The upload task is built from the instance handles of the local database, the account
        // and the exam manager. The uploadHomework arguments are positional: 6f is the pass score
        // that the report test later reads as 6.00, and the end date is one day after the start
        // date, with 0 asserted as the result.
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle(), ViewUtilsBase.getExamManager().getInstanceHandle());
        assertEquals(0, upload.uploadHomework(examId, "Capitals", "Due tomorrow", 0, 0, new String[] {groupId}, 6f, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), true, true, 0, false, false, false, false, 0, 0));
    }

    /** The created group's page, loaded. */
    private static MyCreatedGroupActivity createdGroup(String groupId) throws InterruptedException {
        // Waits until the group page's view model has stopped loading, so callers can click its
        // views at once.
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        return Screen.start(MyCreatedGroupActivity.class, intent, a -> !((MyCreatedGroupViewModel) a.getViewModel()).loading);
    }

    /** An exam of one single-choice question whose second option is right, saved locally; returns its id. */
    private static String newExam(String title) {
        // The question's one option list has two entries, and the answer array {2} marks the
        // second; the question is worth 10 points.
        MTOEditExam edit = Screen.newExam(title);
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        return Screen.saveExam(edit);
    }

    /** The groups page (the Share tab's fragment as a child screen), loaded. */
    private static ShareExamFragment groupsPage() throws InterruptedException {
        // The page is built and set up in one go, and settle waits until the fragment's view model
        // has recent homeworks and its ready flag reads false. Callers then use the returned
        // fragment's lists and header directly.
        MyGroupsMainActivity page = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) page.groupsFragment.delegate.getViewModel();
        assertTrue(Screen.settle(() -> model.recentHomeworks != null && !model.ready));
        return page.groupsFragment;
    }

}
