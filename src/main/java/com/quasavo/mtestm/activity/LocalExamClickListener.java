/*
 * Handles the local exam screen's clicks, with the branch chosen by the mode given at
 * construction. Mode 0 leaves search mode and reloads the items, and mode 1 opens
 * LocalSearchActivity through takeAgainLauncher. Mode 2 goes up one folder, or closes the screen
 * at the top level. Any other mode builds and shows a popup menu of actions and sort orders. While
 * building that menu it records the list position of each entry in fields of the activity.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;

import java.util.ArrayList;

import app.util3.ViewUtilsBase;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

public final class LocalExamClickListener implements View.OnClickListener {
    public final int mode;
    public final LocalExamActivity activity;

    public LocalExamClickListener(LocalExamActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        switch (this.mode) {
            case 0:
                // searchInput may be null. Focus is cleared and the keyboard hidden before search
                // mode is switched off and the items reloaded.
                if (this.activity.searchInput != null) {
                    this.activity.searchInput.clearFocus();
                }
                this.activity.hideKeyboard();
                LocalExamViewModel viewModel = (LocalExamViewModel) this.activity.getViewModel();
                viewModel.searchMode = false;
                viewModel.reloadItems();
                return;
            case 1:
                Intent intent = new Intent();
                intent.setClass(this.activity, LocalSearchActivity.class);
                this.activity.takeAgainLauncher.launch(intent);
                return;
            case 2:
                // With no parent folders left, back closes the screen instead of navigating.
                if (((LocalExamViewModel) this.activity.getViewModel()).isParentFoldersEmpty()) {
                    this.activity.finish();
                    return;
                } else {
                    ((LocalExamViewModel) this.activity.getViewModel()).goToParentFolder();
                    return;
                }
            default:
                this.activity.popupMenu = new PopupMenuBuilder(this.activity);
                ArrayList<PopupMenuItem> menuItems = new ArrayList<>();

                // Each field remembers the position of its menu item; -1 when the item is absent
                this.activity.orderIndex = -1;

                String item = this.activity.getString(2131820759);
                menuItems.add(new PopupMenuItem(2131624173, item));
                // The first entry is always at position 0.
                this.activity.sortMode = 0;

                // The optional second entry appears only inside a subfolder. i is the position of
                // the next entry: 1 at the top level, 2 inside a folder. Inside a folder the
                // positions run 0 to 9 and totalCount is 9; at the top level the last entry is at
                // 8.
                if (((LocalExamViewModel) this.activity.getViewModel()).isParentFoldersEmpty()) {
                    i = 1;
                } else {
                    item = this.activity.getString(2131820692);
                    menuItems.add(new PopupMenuItem(2131624165, item));
                    this.activity.orderIndex = 1;
                    i = 2;
                }

                item = this.activity.getString(2131820675);
                menuItems.add(new PopupMenuItem(2131624164, item));
                this.activity.itemCount = i;

                item = this.activity.getString(2131820870);
                menuItems.add(new PopupMenuItem(2131624168, item));
                this.activity.pageIndex = i + 1;

                item = this.activity.getString(2131821003);
                menuItems.add(new PopupMenuItem(2131624170, item));
                this.activity.scrollPosition = i + 2;

                item = this.activity.getString(R.string.sort_title_a_to_z);
                menuItems.add(new PopupMenuItem(2131624157, item));
                this.activity.colorIndex = i + 3;

                // This item sorts by the same field as the previous one in the other direction, and
                // so does the pair after it.
                item = this.activity.getString(R.string.sort_title_z_to_a);
                menuItems.add(new PopupMenuItem(2131624158, item));
                this.activity.selectedCount = i + 4;

                item = this.activity.getString(R.string.sort_created_oldest);
                menuItems.add(new PopupMenuItem(2131624159, item));
                this.activity.correctCount = i + 5;

                item = this.activity.getString(R.string.sort_created_newest);
                menuItems.add(new PopupMenuItem(2131624160, item));
                this.activity.wrongCount = i + 6;

                item = this.activity.getString(2131820655);
                menuItems.add(new PopupMenuItem(2131624156, item));
                this.activity.totalCount = i + 7;

                // The menu is 180 dp wide when ViewUtilsBase.isMtestmCn() is true, otherwise 220
                // dp.
                int width;
                if (ViewUtilsBase.isMtestmCn()) {
                    width = ViewUtilsBase.dpToPx(180.0);
                } else {
                    width = ViewUtilsBase.dpToPx(220.0);
                }
                // The height comes from the number of entries through popupMenuSizeDp and is
                // converted to pixels.
                int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
                PopupMenuBuilder dialog = this.activity.popupMenu;
                dialog.setHeight(height);
                dialog.setWidth(width);
                dialog.showIcons = true;
                dialog.showDivider = true;
                dialog.fullWidth = true;
                dialog.theme = 2131886360;
                dialog.setItems(menuItems);
                dialog.menuList.itemClickListener = new ExamPageHolder(12, this);
                // The horizontal offset is 45 dp minus the menu width, so a wider menu moves
                // further left. With a 220 dp width the offset is -175 dp in pixels.
                dialog.show(ViewUtilsBase.dpToPx(45.0) + width * -1, this.activity.statusView);
                return;
        }
    }
}
