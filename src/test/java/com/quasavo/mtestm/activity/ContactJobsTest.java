/*
 * Robolectric tests walk the contact screens with accounts made by Screen.register: searching for
 * and adding a contact, building a contact group, and sending an exam to a chosen contact. Ann is
 * registered last and does the actions on screen, while Bob's id is captured first and checked
 * afterwards. Results are confirmed through ViewUtilsBase's managers and through row texts of the
 * lists. The activity hand-offs are followed via the intents each screen started. bobAsAnnsContact
 * sets up the shared state for the group and send tests by adding Bob through MTOContactManager
 * directly instead of through the screens.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.data.property.ExamCache;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util3.ViewUtilsBase;
import dialog.AppDialog;

/**
 * The contacts' jobs through their screens: adding a contact and opening it, contact groups, and
 * sending an exam to contacts, which the recipient finds in the inbox and the sender in the sent
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    @Test
    public void userFoundOnTheAddScreenBecomesAContactThatOpensHisHomePage() throws Exception {
        Screen.register("Bob", "bob");
        // Bob's id is read right after his own registration; once Ann registers, the account
        // reports her instead.
        String bobsId = ViewUtilsBase.getAccount().userId();
        Screen.register("Ann", "ann");
        MyContactsActivity contacts = Screen.start(MyContactsActivity.class, new Intent());
        // In this flow, the action bar's cancel text view is what starts the add-contacts screen,
        // as the started intent on the next line confirms.
        contacts.actionBar().getCustomView().findViewById(R.id.dialog_button_cancel_textview).performClick();
        AddContactsActivity add = Screen.start(AddContactsActivity.class, Screen.started(contacts, AddContactsActivity.class));
        // Passing true submits the query, so the search runs instead of only filling the field.
        add.searchView.setQuery("bob", true);
        assertTrue(Screen.settle(() -> Screen.rowTexts(add.contactList).contains("Bob")));
        Screen.row(add.contactList, "Bob").findViewById(R.id.item_circle_image_button_button).performClick();
        // Adding happens asynchronously, so the test waits until the contact manager stores Bob.
        assertTrue(Screen.settle(() -> ViewUtilsBase.getContactManager().localGetContact(bobsId) != null));

        // A new contacts screen is started so that its list is loaded with Bob's row.
        MyContactsActivity again = Screen.start(MyContactsActivity.class, new Intent(), a -> Screen.rowTexts(a.contactsList).contains("Bob"));
        again.contactsList.performItemClick(null, Screen.rowOf(again.contactsList, "Bob"), 0);
        assertEquals(bobsId, Screen.started(again, UserHomeActivity.class).getStringExtra("ARG_USER_ID"));
    }

    @Test
    public void contactGroupMadeFromTheContactsTakesAContactAsMember() throws Exception {
        String bobsId = bobAsAnnsContact();
        MTOContactManager contacts = ViewUtilsBase.getContactManager();
        MyContactsActivity mine = Screen.start(MyContactsActivity.class, new Intent());
        // The confirm button of the contacts screen leads to the contact groups screen.
        mine.confirmButton.performClick();
        MyContactGroupsActivity groups = Screen.start(MyContactGroupsActivity.class, Screen.started(mine, MyContactGroupsActivity.class));
        // Clicking the empty view opens the dialog that takes the new group's name.
        groups.emptyView.performClick();
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        Screen.find(dialog.getWindow().getDecorView(), EditText.class).setText("Chess club");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.settle(() -> Screen.rowTexts(groups.groupsList).contains("Chess club")));

        groups.groupsList.performItemClick(null, Screen.rowOf(groups.groupsList, "Chess club"), 0);
        GroupMembersActivity members = Screen.start(GroupMembersActivity.class, Screen.started(groups, GroupMembersActivity.class));
        // Here the members screen's removeButton is what starts the add-members screen.
        members.removeButton.performClick();
        AddGroupMembersActivity add = Screen.start(AddGroupMembersActivity.class, Screen.started(members, AddGroupMembersActivity.class),
                a -> Screen.rowTexts(a.memberList).contains("Bob"));
        Screen.find(Screen.row(add.memberList, "Bob"), CheckBox.class).performClick();
        // Clicking emptyText commits the ticked members.
        add.emptyText.performClick();
        // The first stored group id is taken as the group just made.
        String groupId = contacts.localGetAllContactGroupIds()[0];
        assertTrue(Screen.settle(() -> contacts.localIsContactGroupMember(bobsId, groupId)));
    }

    @Test
    public void examSentToAPickedContactReachesHisInboxAndTheSendersSentList() throws Exception {
        String bobsId = bobAsAnnsContact();
        MTOContactManager contacts = ViewUtilsBase.getContactManager();
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        String examId = Screen.saveExam(edit);
        // The server id returned by the upload is what the inbox row must open at the end.
        String serverId = Screen.upload(examId);

        Intent send = new Intent();
        // The local exam is wrapped in an ExamCache and passed as the exam to send.
        send.putExtra("ARG_SERVER_EXAM", new ExamCache(ViewUtilsBase.getExamManager().localGetExam(examId)));
        SendExamActivity sender = Screen.start(SendExamActivity.class, send);
        sender.pictureView.performClick();
        // Clicking the picture view starts the contact chooser for a result.
        Intent pick = shadowOf(sender).getNextStartedActivityForResult().intent;
        ChooseContactsActivity choose = Screen.start(ChooseContactsActivity.class, pick, a -> Screen.rowTexts(a.contactList).contains("Bob"));
        Screen.find(Screen.row(choose.contactList, "Bob"), CheckBox.class).performClick();
        choose.getNavigationRightBar().performClick();
        // Robolectric does not return results between activities by itself. The chooser's result
        // intent is handed back to the sender under the same request intent.
        shadowOf(sender).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        sender.contentInput.setText("For Monday");
        sender.getNavigationRightBar().performClick();
        // The sender finishing is taken as the send having completed.
        assertTrue(Screen.settle(sender::isFinishing));

        SentExamActivity sent = Screen.start(SentExamActivity.class, new Intent(), a -> Screen.rowTexts(a.listView).contains("Capitals"));
        // The sent row's recipients link lists the users it went to.
        Screen.row(sent.listView, "Capitals").findViewById(2131297423).performClick();
        Screen.start(ShareRecipientsActivity.class, Screen.started(sent, ShareRecipientsActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        // Logging in as Bob switches the account, so the inbox screen then lists what Bob
        // received.
        Screen.login("bob");
        ShareExamActivity inbox = Screen.start(ShareExamActivity.class, new Intent(), a -> Screen.rowTexts(a.listView).contains("Capitals"));
        // The sender's message text shows in the inbox row next to the exam title.
        assertTrue(Screen.rowTexts(inbox.listView).toString(), Screen.rowTexts(inbox.listView).contains("For Monday"));
        inbox.listView.performItemClick(null, Screen.rowOf(inbox.listView, "Capitals"), 0);
        assertEquals(serverId, Screen.started(inbox, ServerExamDetailActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    /** Registers Bob, then Ann, who stays logged in and adds Bob to her contacts; returns Bob's id. */
    static String bobAsAnnsContact() {
        Screen.register("Bob", "bob");
        String bobsId = ViewUtilsBase.getAccount().userId();
        Screen.register("Ann", "ann");
        MTOContactManager contacts = ViewUtilsBase.getContactManager();
        // An addContact result of 0 is asserted as success before the caller relies on the
        // contact.
        assertEquals(0, contacts.addContact(contacts.getContact(bobsId)));
        return bobsId;
    }
}
