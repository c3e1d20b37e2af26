/*
 * Shows a screen for editing a group member's alias. The current alias and the group id arrive as
 * intent extras. The alias goes into the edit box with the cursor at its end, and the save button
 * is bound to OptionClickListener mode 9 with the group id.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;

import butterknife.ButterKnife;

import app.view.UpdateGroupMemberAliasView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.UpdateGroupMemberAliasViewModel;

public class UpdateGroupMemberAliasActivity extends BaseActivity implements UpdateGroupMemberAliasView {

    public ClearEditText aliasEdit;

    @Override
    public final Class getViewModelClass() {
        return UpdateGroupMemberAliasViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_group_member_alias);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Either extra may be missing; getStringExtra then returns null, and the edit box starts
        // empty.
        String memberAlias = intent.getStringExtra("member_alias");
        String groupId = intent.getStringExtra("group_id");
        aliasEdit = findViewById(R.id.aliasEdit);
        aliasEdit.setText(memberAlias);
        Editable text = aliasEdit.getText();
        // Setting the selection to the text length puts the cursor after the last character, so
        // typing appends to the current alias.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }

        createNavigationBar(R.layout.nav_bar_save,R.id.textViewTitle,R.id.actionButtonLeft,R.id.actionButtonRight,getString(R.string.group_invitation_menu_aliasname_activity_title));
        setNavigationLeftBarButton(new ActionClickListener(1, this));
        setNavigationRightBarButton(new OptionClickListener(this, groupId, 9));
        setModelView(this);
    }
}
