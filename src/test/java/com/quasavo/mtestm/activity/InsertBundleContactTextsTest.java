package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import exam.view.TwoButtonView;

/**
 * The words of buttons that had none or the wrong ones: the exam editor's score and section
 * spinners, a section page's two insert buttons, the bundle bars' right button, and the line that stands for Add on a search row of a user already in the contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class InsertBundleContactTextsTest {

    /**
     * The editor's two yes/no spinners say what they turn on; a new section's page names its
     * two buttons, and the second inserts a question before it.
     */
    @Test
    public void sectionPageNamesItsInsertButtons() throws Exception {
        EditExamActivity editor = Screen.start(EditExamActivity.class, new Intent(), e -> e.questionAdapter != null);
        // Sections on (the second spinner's first choice) shows the button that adds a section and opens its page.
        assertEquals("With scores", editor.firstSpinner.getItemAtPosition(0).toString());
        assertEquals("With sections", editor.secondSpinner.getItemAtPosition(0).toString());
        assertEquals(2, editor.secondSpinner.getCount());
        editor.secondSpinner.setSelection(0);
        assertTrue(Screen.settle(editor.firstTextView::isShown));
        editor.firstTextView.performClick();
        EditExamQuestionActivity page = Screen.start(EditExamQuestionActivity.class,
            shadowOf(editor).getNextStartedActivityForResult().intent, q -> q.itemEditor != null);
        TwoButtonView bottom = null;
        for (Object view : page.itemEditor.views) {
            bottom = view instanceof TwoButtonView ? (TwoButtonView) view : bottom;
        }
        assertEquals(List.of("Insert section before", "Insert question before"), Screen.visibleTexts(bottom));
        MTOEditExam exam = page.itemEditor.exam;
        int section = page.itemEditor.position;
        bottom.findViewById(R.id.button2).performClick();
        assertTrue(!exam.getItem(section).isSection() && exam.getItem(section + 1).isSection());
    }

    /** The published bundles' right button opens their menu, the exam chooser's hands back the choice. */
    @Test
    public void bundleBarsNameTheirRightButtons() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        PublishedBundlesActivity mine = Screen.start(PublishedBundlesActivity.class, new Intent());
        assertEquals("More", ((TextView) mine.getNavigationRightBar()).getText().toString());
        mine.getNavigationRightBar().performClick();
        mine.menuBuilder.menuView.onItemClick(mine.menuId);
        AddBundleActivity add = Screen.next(mine, AddBundleActivity.class);
        add.cameraButton.performClick();
        SelectExamForBundleActivity select = Screen.start(SelectExamForBundleActivity.class, Screen.started(add, SelectExamForBundleActivity.class));
        assertEquals("Done", ((TextView) select.getNavigationRightBar()).getText().toString());
    }

    /** Me ▸ Contacts ▸ add ▸ search: a user already in the contacts is shown as one, with no Add button. */
    @Test
    public void searchRowOfAContactSaysHeIsOne() throws Exception {
        ContactJobsTest.bobAsAnnsContact();
        MyContactsActivity mine = Screen.start(MyContactsActivity.class, new Intent());
        mine.actionBar().getCustomView().findViewById(R.id.dialog_button_cancel_textview).performClick();
        AddContactsActivity add = Screen.start(AddContactsActivity.class, Screen.started(mine, AddContactsActivity.class));
        add.searchView.setQuery("bob", true);
        assertTrue(Screen.settle(() -> Screen.rowTexts(add.contactList).contains("Bob")));
        View row = Screen.row(add.contactList, "Bob");
        assertTrue(Screen.visibleTexts(row).toString(), Screen.visibleTexts(row).contains("Already a contact"));
        assertEquals(View.GONE, row.findViewById(R.id.item_circle_image_button_button).getVisibility());
    }
}
