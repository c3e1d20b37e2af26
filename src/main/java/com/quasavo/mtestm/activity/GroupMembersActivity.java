/*
 * Shows a contact group's members with sort, filter, export, manage and add actions, and serves as
 * the adapter's store of per-member state. Checked state lives in the view model's groupMembers
 * map, which setChecked writes and isEnabled reads; isSelected and getText look members up in the
 * local contact manager. onResume reloads the members when the model reports groupsChanged.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.view.SideBar;
import com.quasavo.mtestm.viewmodel.GroupMembersViewModel;

import adapter.ContactListAdapter;
import adapter.PreferenceStore;
import androidx.appcompat.app.ActionBar;
import app.util3.ViewUtilsBase;
import app.view.GroupMembersActivityView;

import java.util.Locale;

public class GroupMembersActivity extends BaseActivity implements GroupMembersActivityView, PreferenceStore {
    public ListView listView;
    public Button confirmButton;
    public Button removeButton;
    public Button selectAllButton;
    public TextView sortText, filterText, manageText;
    public TextView addMemberText;
    public TextView exportText;
    public TextView nameSortText, scoreSortText;
    public SideBar sideBar;
    public TextView titleView;
    public RelativeLayout emptyLayout;
    public ContactListAdapter memberAdapter;

    @Override
    public Class getViewModelClass() {
        return GroupMembersViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493010);
        ButterKnife.bind(this);

        selectAllButton = findViewById(2131296430);
        removeButton = findViewById(2131296414);
        confirmButton = findViewById(2131296426);
        nameSortText = findViewById(2131297651);
        scoreSortText = findViewById(2131297652);
        exportText = findViewById(2131297643);
        addMemberText = findViewById(2131297646);
        emptyLayout = findViewById(2131297432);
        sideBar = findViewById(2131297501);

        TextView dialog = this.<TextView>findViewById(2131296595);

        // The side bar shows the touched letter in this view and reports letter changes to
        // ExamPageHolder kind 9.
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new ExamPageHolder(9, this));

        listView = this.<ListView>findViewById(2131297190);

        nameSortText.setOnClickListener(new GroupMembersClickListener(this, 2));
        scoreSortText.setOnClickListener(new GroupMembersClickListener(this, 3));

        ActionBar actionBar = this.actionBar();

        this.createCustomNavigationBar(2131492915);
        View titleBar = actionBar.getCustomView();

        manageText = titleBar.<TextView>findViewById(R.id.navigationLeftBarButton);
        sortText = titleBar.<TextView>findViewById(2131297333);
        filterText = titleBar.<TextView>findViewById(2131297319);
        titleView = titleBar.<TextView>findViewById(R.id.navigationBarTitle);

        String groupName = null;
        GroupMembersViewModel viewModel = (GroupMembersViewModel) this.getViewModel();
        // Reads the group from local contacts only; its name and the model's member count make up
        // the title.
        MTOUserGroup group = ViewUtilsBase.getContactManager().localGetContactGroup(viewModel.groupId);

        groupName = group.groupName();
        int memberCount = ((GroupMembersViewModel) getViewModel()).getMemberCount();
        // Locale.US keeps the count in ASCII digits; a group named Math with 12 members shows
        // Math(12).
        titleView.setText(String.format(Locale.US, "%s(%d)", groupName, memberCount));

        exportText.setOnClickListener(new GroupMembersClickListener(this, 4));
        manageText.setOnClickListener(new GroupMembersClickListener(this, 5));
        sortText.setOnClickListener(new GroupMembersClickListener(this, 6));
        filterText.setOnClickListener(new GroupMembersClickListener(this, 7));

        memberAdapter = new ContactListAdapter(this, this);

        setModelView(this);
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 4));
        selectAllButton.setOnClickListener(new GroupMembersClickListener(this, 8));
        addMemberText.setOnClickListener(new GroupMembersClickListener(this, 0));
        // Confirm starts enabled only in edit mode.
        confirmButton.setEnabled(((GroupMembersViewModel) getViewModel()).editMode);
        removeButton.setOnClickListener(new GroupMembersClickListener(this, 1));
    }

    @Override
    public boolean isSelected(String id) {
        MTOUser item = ViewUtilsBase.getContactManager().localGetContact(id);
        boolean selected = false;

        selected = item!=null && item.hasThumbnail();

        return selected;
    }

    @Override
    public void setChecked(String id, boolean checked) {
        GroupMembersViewModel viewModel = (GroupMembersViewModel) getViewModel();

        // Unchecking removes the entry rather than storing false, so the map holds only checked
        // ids.
        if( checked ) {
            viewModel.groupMembers.put(id, Boolean.valueOf(true));
        }
        else {
            viewModel.groupMembers.remove(id);
        }
    }

    @Override
    public boolean isEnabled(String userId) {
        GroupMembersViewModel viewModel = (GroupMembersViewModel) getViewModel();

        // An id missing from the map counts as not enabled; an entry that is present gives its
        // Boolean value.
        return viewModel.groupMembers.get(userId)==null ? false : ((Boolean) viewModel.groupMembers.get(userId)).booleanValue();
    }

    @Override
    public String getText(String key) {
        MTOUser item = ViewUtilsBase.getContactManager().localGetContact(key);

        // Unknown contacts show an empty label rather than failing.
        if( item==null ) {
            return "";
        }

        return item.displayedName();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Members reload only when the model has flagged a group change, not on every return.
        if( ((GroupMembersViewModel)getViewModel()).groupsChanged ) {
            ((GroupMembersViewModel)getViewModel()).loadMembers();
        }
    }
}
