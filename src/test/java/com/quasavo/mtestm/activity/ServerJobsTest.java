/*
 * Drives three server-backed flows end to end on Robolectric activities, reading the screens' and
 * view models' fields directly and waiting on asynchronous results through Screen.settle. Each
 * test registers its own users and switches between them with logout, register and login on the
 * one account, so the order of those calls decides whose data each screen shows. The next activity
 * in a chain is built by hand from the intent the previous one started, taken with Screen.started.
 * Engine calls on the exam manager then confirm what the screens did, such as localFindServerId
 * after a download or getMTGroupMemberHomework after a hand-in.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.rowTexts;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import account.ShareExamFragment;

import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.CreateGroupViewModel;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.util3.ViewUtilsBase;

/**
 * The server's jobs through their screens, with users switched by logging out and in through the
 * engine's account: public exams, groups with homework, and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * The author uploads, then deletes the local copy and logs out, so the second user can reach
     * the exam only through the server search; the final lookup by server id shows the download
     * became a new local exam.
     */
    @Test
    public void publishedExamIsFoundBySearchAndDownloadedByAnotherUser() throws Exception {
        MTOAccount account = ViewUtilsBase.getAccount();
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        Screen.register("Ann", "ann");
        String examId = newChoiceExam("Rivers of Europe");
        // upload returns the server-side id, which the end of the test maps back to a local id.
        String serverId = Screen.upload(examId);
        // One device stands for two phones: the author's local copy goes.
        assertEquals(0, manager.localDeleteExam(examId));
        // The test takes 0 as success for both the local delete and the logout.
        assertEquals(0, account.localLogout());
        Screen.registerWithMobile("Bob", "13900000002");

        SearchServerExamActivity search = Robolectric.buildActivity(SearchServerExamActivity.class).setup().get();
        search.searchInput.setText("rivers");
        // Firing IME_ACTION_SEARCH on the input runs the search as the keyboard's search key
        // would; the lowercase query must still find exactly the one exam titled "Rivers of
        // Europe".
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> search.resultAdapter.getCount() == 1));
        search.listView.performItemClick(null, 0, 0);
        // The detail activity is built from the intent the search started, so it gets the extras
        // of the tapped result.
        ServerExamDetailActivity detail = Robolectric.buildActivity(ServerExamDetailActivity.class,
                Screen.started(search, ServerExamDetailActivity.class)).setup().get();
        // The detail loads asynchronously, so the test waits until the title shows the searched
        // exam before paying.
        assertTrue(settle(() -> detail.titleText.getText().toString().equals("Rivers of Europe")));
        detail.payButton.performClick();
        // The unpaid user is told how much of the monthly download quota is used, and goes on.
        clickPositive();
        // The downloaded exam goes into a folder the user picks.
        Screen.started(detail, ChooseFolderActivity.class);

        MTOString localId = new MTOString();
        // The test expects 1 from localFindServerId once the server id has a local copy, with that
        // local id written into localId.value.
        assertEquals(1, manager.localFindServerId(serverId, localId));
        assertEquals("Rivers of Europe", manager.localGetExam(localId.value).title());
    }

    /**
     * Four phases alternate the users: the creator makes a group, the member joins by its public
     * id, the creator assigns the exam, the member answers it, and the creator's report shows the
     * score.
     */
    @Test
    public void homeworkGivenToAGroupIsAnsweredByAMemberAndScoredInTheCreatorsReport() throws Exception {
        MTOAccount account = ViewUtilsBase.getAccount();
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        Screen.register("Ann", "ann");
        String examId = newChoiceExam("Capitals");
        Intent create = new Intent();
        // Both extras are present but empty; the steps below then fill in and submit the form to
        // create the group.
        create.putExtra("group_name", "");
        create.putExtra("group_id", "");
        CreateGroupActivity createGroup = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        createGroup.nameInput.setText("Class 1A");
        createGroup.submitButton.performClick();
        // On success the form gives way to the group's card with its public id.
        assertTrue(settle(() -> createGroup.groupTypeLayout.getVisibility() == View.GONE));
        // The public id that others type to join is read from the view model's groupStrings, and
        // the internal id from the first created group, the only one this newly registered user
        // has made.
        String publicId = ((CreateGroupViewModel) createGroup.getViewModel()).groupStrings.value;
        String groupId = manager.getMTGroupsCreated()[0].Id();

        // Bob joins by the group's public id from the groups page.
        assertEquals(0, account.localLogout());
        Screen.register("Bob", "bob");
        MyGroupsMainActivity bobsGroups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragment fragment = bobsGroups.groupsFragment;
        // The groups fragment's delegate holds the view model whose lists and flags the test
        // polls.
        ShareExamFragmentViewModel bobsModel = (ShareExamFragmentViewModel) fragment.delegate.getViewModel();
        // Waits until recent homework has loaded and the view model's ready flag is false before
        // tapping the header.
        assertTrue(settle(() -> bobsModel.recentHomeworks != null && !bobsModel.ready));
        // The header text opens a popup menu; its row 1 is the entry this flow uses to bring up
        // the dialog that takes the group code.
        fragment.rightHeaderText.performClick();
        ((ListView) fragment.popupMenu.popup.getContentView()).performItemClick(null, 1, 1);
        // The code box is looked up in the newest dialog by its raw resource id, used as it
        // stands.
        ClearEditText code = ShadowDialog.getLatestDialog().findViewById(2131296642);
        code.setText(publicId);
        // IME_ACTION_DONE submits the code, which starts the joining-information screen built
        // next.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent joining = Screen.started(bobsGroups, JoiningGroupInformationActivity.class);
        JoiningGroupInformationActivity join = Robolectric.buildActivity(JoiningGroupInformationActivity.class, joining).setup().get();
        join.submitButton.performClick();
        // The join counts once the engine lists exactly one joined group for the logged-in user.
        assertTrue(settle(() -> manager.getMTGroupsJoined().length == 1));

        // Ann gives the exam to the group as homework.
        Screen.login("ann");
        Intent assign = new Intent();
        assign.putExtra("ARG_EXAMID", examId);
        assign.putExtra("ARG_GROUP_ID", groupId);
        // The homework screen is given the exam id and the internal group id, and is ready once
        // its list shows one row.
        PublishHomeworkActivity publish = Robolectric.buildActivity(PublishHomeworkActivity.class, assign).setup().get();
        assertTrue(settle(() -> publish.listView.getAdapter() != null && publish.listView.getAdapter().getCount() == 1));
        publish.descriptionInput.setText("Due tomorrow");
        // What the end-date wheel picker sets.
        ((PublishHomeworkViewModel) publish.getViewModel()).endDate = new Date(System.currentTimeMillis() + 86400000L);
        publish.submitButton.performClick();
        clickPositive();
        // The submit is confirmed in a dialog first; the view model's sent flag then shows the
        // homework went out.
        assertTrue(settle(() -> ((PublishHomeworkViewModel) publish.getViewModel()).sent));

        // Bob opens it from his recent homework, answers right and hands in.
        Screen.login("bob");
        MyGroupsMainActivity groups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel groupsModel = (ShareExamFragmentViewModel) groups.groupsFragment.delegate.getViewModel();
        // Exactly one recent homework is expected, the one just assigned.
        assertTrue(settle(() -> groupsModel.recentHomeworks != null && groupsModel.recentHomeworks.size() == 1 && !groupsModel.ready));
        // The first tap marks the homework read, the next opens it.
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> !groupsModel.ready));
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        Intent opened = Screen.started(groups, HomeworkDetailActivity.class);
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, opened).setup().get();
        // The answer button must be enabled before it is tapped; it starts the homework answer
        // sheet.
        assertTrue(settle(() -> detail.titleText.getText().toString().equals("Capitals") && detail.actionButton.isEnabled()));
        detail.actionButton.performClick();
        MTOHWAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOHWAnswerQuestionActivity.class,
                Screen.started(detail, MTOHWAnswerQuestionActivity.class)).setup().get();
        assertTrue(settle(() -> Screen.choiceView(sheet, 0) != null));
        // Option B, Lima.
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(1)).performClick();
        // Option buttons count from 0 while the exam's answer list {2} counts from 1, so button 1
        // (Lima) is the right answer worth 10 points; review and the confirmation hand the sheet
        // in.
        sheet.reviewButton.performClick();
        clickPositive();
        // The member's record for the group's first homework, under the logged-in user's id, must
        // report it handed in.
        assertTrue(settle(() -> manager.getMTGroupMemberHomework(groupId, manager.getMyMTGroupHomeworks(groupId, 0, 10)[0].Id(),
                account.userId()).isHandedIn()));

        // Ann's report of the homework lists Bob's score.
        Screen.login("ann");
        MyGroupsMainActivity annsGroups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel annsModel = (ShareExamFragmentViewModel) annsGroups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> annsModel.createdHomeworks != null && annsModel.createdHomeworks.size() == 1 && !annsModel.ready));
        // Row 0 of the created-homework list opens that homework's report.
        annsGroups.groupsFragment.listView.performItemClick(null, 0, 0);
        CreatedHWReportActivity report = Robolectric.buildActivity(CreatedHWReportActivity.class,
                Screen.started(annsGroups, CreatedHWReportActivity.class)).setup().get();
        // The report's detail row starts the per-member score list.
        report.detailLayout.performClick();
        GroupHomeworkMemberScoreActivity scores = Robolectric.buildActivity(GroupHomeworkMemberScoreActivity.class,
                Screen.started(report, GroupHomeworkMemberScoreActivity.class)).setup().get();
        assertTrue(settle(() -> rowTexts(scores.listView).contains("Bob")));
        // The one right answer worth 10 points shows as "10.00Points"; the row texts become the
        // failure message if it is missing.
        assertTrue(rowTexts(scores.listView).toString(), rowTexts(scores.listView).contains("10.00Points"));
    }

    @Test
    public void feedbackSentFromTheFeedbackScreenIsListedInMyFeedback() throws Exception {
        Screen.register("Ann", "ann");
        Intent write = new Intent();
        write.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
        // The screen is opened with ARG_SHOW_MY_FEEDBACKS true; its right-bar button later starts
        // the user's feedback list.
        AddFeedbackSessionActivity add = Robolectric.buildActivity(AddFeedbackSessionActivity.class, write).setup().get();
        add.subjectInput.setText("Import stops");
        add.descriptionInput.setText("The sheet stops at row 3.");
        add.submitButton.performClick();
        clickPositive();
        // Sent feedback is no longer new, which is how the test sees that the submit finished.
        assertTrue(settle(() -> !((AddFeedbackSessionVM) add.getViewModel()).feedback.isNewFeedback()));

        add.rightBarButton.performClick();
        UserFeedbacksActivity mine = Robolectric.buildActivity(UserFeedbacksActivity.class, Screen.started(add, UserFeedbacksActivity.class))
                .setup().get();
        // The user's list must show the subject that was just sent.
        assertTrue(settle(() -> rowTexts(mine.listView).contains("Import stops")));
    }

    /** An exam of one single-choice question whose second option is right, for 10 points. */
    private static String newChoiceExam(String title) {
        // addChoice here builds one question with three options, answer list {2} and 10 points;
        // saveExam returns the local exam id.
        MTOEditExam edit = Screen.newExam(title);
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[]{"Quito", "Lima", "La Paz"}, new int[]{2}, 10f);
        return Screen.saveExam(edit);
    }
}
