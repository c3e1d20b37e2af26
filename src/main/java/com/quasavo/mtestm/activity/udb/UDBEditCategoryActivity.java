/*
 * Lists the sub-categories of the current user-database category in a ListView and offers dialogs
 * and reordering to edit them, with UDBEditCategoryViewModel holding the current categoryId,
 * categoryName, parent and subCategories. editMode decides which navigation bar setupNavigationBar
 * builds and what onBackPressed does: in modes 1 and 2, back returns to mode 0; otherwise it
 * climbs to the parent category, or closes the screen at categoryId 0. showInputDialog and
 * showDeleteConfirmation pass the mode and sub-category index to listeners that act on
 * confirmation, and moveCategory rewrites order numbers before asking the view model to refresh
 * the list.
 */
package com.quasavo.mtestm.activity.udb;

import answersheet.DismissClickListener;

import app.answersheet.view.ActionMenuClickListener;

import app.udb.listeners.EditCategoryConfirmListener;
import app.udb.listeners.EditCategoryClickListener;
import app.udb.listeners.EditCategoryEditorListener;

import adapter.QuestionListAdapter;

import app.actions.DialogActionListener;
import app.actions.ItemClickListener;

import app.dialog.wrapper.DialogBuilderHolder;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import androidx.appcompat.app.ActionBar;
import dialog.AppDialog;

import categories.CategoryActionListener;

import java.util.ArrayList;

import app.udbview.EditCategoryView;

import popup.PopupMenuBuilder;

import app.util3.ViewUtilsBase;

/**
 * This activity is the adapter's questionProvider and the view given to setModelView, so both the
 * list and the view model call back into it.
 */
public class UDBEditCategoryActivity extends BaseActivity implements EditCategoryView, CategoryActionListener {
    public ListView categoryList;
    public QuestionListAdapter categoryAdapter;
    /**
     * 0 is the browsing state set in onCreate; onBackPressed treats 1 and 2 alike and returns both
     * to 0.
     */
    public int editMode;
    public PopupMenuBuilder selectedCategory;

    /**
     * Shows a confirmation alert whose message is formatted with the title of sub-category id, and
     * hands the chosen action to a DialogActionListener carrying id and code 4; id must be valid
     * for getSubCategory.
     */
    public static void showDeleteConfirmation(UDBEditCategoryActivity activity, int id) {
        activity.alertMessage("", String.format(activity.getString(2131821254),
                ((UDBEditCategoryViewModel)activity.getViewModel()).getSubCategory(id).title()),
                activity.getString(2131821978), activity.getString(2131821450),
                new DialogActionListener(activity, id, 4));
    }

    @Override
    public final Class getViewModelClass() {
        return UDBEditCategoryViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492983);

        ButterKnife.bind(this);
        categoryList = findViewById(R.id.questionCategories);

        // The adapter starts with an empty list, this activity as its provider and selection mode
        // 0, matching editMode 0; setModelView runs only after the list and adapter are wired.
        editMode = 0;
        categoryAdapter = new QuestionListAdapter(1);
        categoryAdapter.data = new ArrayList<>();
        categoryAdapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        categoryAdapter.questionProvider = this;
        categoryAdapter.flag = true;
        categoryAdapter.selectionMode = 0;

        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new ItemClickListener(this, 11));

        setModelView(this);
    }

    /**
     * Mode 1 keeps the default title and an empty field, mode 2 changes only the title, mode 3
     * prefills the field with the sub-category's current title, and any other mode asks for a
     * number.
     */
    public final void showInputDialog(int mode, int id) {
        String dialogTitle = getString(2131821036);
        if (mode == 2) {
            dialogTitle = getString(2131821038);
        }
        else if (mode == 3) {
            dialogTitle = getString(2131821914);
        }
        else if (mode != 1) {
            // For these other modes, selectedIndex is reset to 0 and, when the exam manager
            // returns a full category tree, set to totalQuestionNoesById for subCategories[id];
            // subCategories must then be non-null and id in range.
            UDBEditCategoryViewModel vm = (UDBEditCategoryViewModel) getViewModel();
            vm.selectedIndex = 0;
            int categoryId = vm.subCategories[id].Id();
            MTOUDBFullQuestionCategory fullCategory = ViewUtilsBase.getExamManager().udbLocalGetFullCategory();
            if (fullCategory != null) {
                vm.selectedIndex = fullCategory.totalQuestionNoesById(categoryId);
                fullCategory.totalSubCategoriesById(categoryId);
            }
            dialogTitle = getString(2131820778);
        }

        LayoutInflater inflater = getLayoutInflater();
        View dialog = inflater.inflate(2131493127, null);

        TextView tv = dialog.findViewById(R.id.title);
        tv.setText(dialogTitle);

        final ClearEditText categoryNameEdit = dialog.findViewById(R.id.editText);

        if (mode == 1 || mode == 2) {
        }
        else if (mode == 3) {
            categoryNameEdit.setText(((UDBEditCategoryViewModel)getViewModel()).getSubCategory(id).title());
        }
        else {
            categoryNameEdit.setHint(getString(2131821037));
            categoryNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        AppDialog builder = new DialogBuilderHolder(
                new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();

        final TextView cancelView = dialog.findViewById(R.id.cancel);
        final TextView confirmView = dialog.findViewById(R.id.confirm);
        final ClearEditText editText = categoryNameEdit;
        // The keyboard action and the confirm button get listeners built from the same editText,
        // mode, id and dialog, so both paths receive identical inputs; cancel is wired to
        // DismissClickListener with code 1.
        categoryNameEdit.setOnEditorActionListener(
                new EditCategoryEditorListener(this, editText, mode, id, builder));
        Window window = builder.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(2131886906);
        builder.setView(dialog);
        cancelView.setOnClickListener(new DismissClickListener(builder, 1));
        confirmView.setOnClickListener(
                new EditCategoryConfirmListener(this, editText, mode, id, builder));

        builder.show();
    }

    /**
     * Modes 1 and 2 both return to mode 0, reset the adapter's selection and reload the current
     * category. Otherwise, categoryId 0 closes the activity and any other id moves up one level
     * per press by copying parentId and parentName before reloading.
     */
    @Override
    public final void onBackPressed() {
        if (editMode == 1) {
            editMode = 0;
            categoryAdapter.setSelectionMode(0);
            ((UDBEditCategoryViewModel) getViewModel()).loadCategoryInfo();
        }
        else if (editMode == 2) {
            editMode = 0;
            categoryAdapter.setSelectionMode(0);
            ((UDBEditCategoryViewModel) getViewModel()).loadCategoryInfo();
        }
        else {
            if (((UDBEditCategoryViewModel) getViewModel()).categoryId == 0) {
                finish();
            }
            else {
                ((UDBEditCategoryViewModel) getViewModel()).categoryId =
                        ((UDBEditCategoryViewModel) getViewModel()).parentId;
                ((UDBEditCategoryViewModel) getViewModel()).categoryName =
                        ((UDBEditCategoryViewModel) getViewModel()).parentName;
                ((UDBEditCategoryViewModel) getViewModel()).loadCategoryInfo();
            }
        }
    }

    /**
     * Mode 0 shows the category name, with a leading space, on the left button and sizes the title
     * to the display width minus ViewUtilsBase.dpToPx(200.0); if that call returns 600 on a
     * 1080-pixel-wide display, the title is 480 pixels wide.
     */
    public final void setupNavigationBar() {
        if (editMode == 0) {
            createCustomNavigationBar(2131492953);
            ActionBar helper = actionBar();
            TextView actionMenu = helper.getCustomView().findViewById(R.id.center_navigation_bar_left_button);
            TextView cancelView = helper.getCustomView().findViewById(R.id.center_navigation_bar_title_text);
            ViewGroup.LayoutParams params = cancelView.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            params.width = size.x - ViewUtilsBase.dpToPx(200.0);
            cancelView.setLayoutParams(params);
            cancelView.setText(getString(2131821105));
            actionMenu.setVisibility(View.VISIBLE);
            actionMenu.setText(" " + ((UDBEditCategoryViewModel) getViewModel()).categoryName);
            actionMenu.setOnClickListener(new EditCategoryClickListener(this, 0));
            // The right button opens an action menu through ActionMenuClickListener with code 9.
            TextView rightMenu = helper.getCustomView().findViewById(R.id.center_navigation_bar_right_button);
            rightMenu.setOnClickListener(
                    new ActionMenuClickListener(this, rightMenu, 9));
            helper.show();
        }
        else if (editMode == 1) {
            // Mode 1 wires both bar buttons (codes 1 and 2); any other non-zero mode passes 0 for
            // the left button id and wires only the right one, with code 3.
            createNavigationBar(2131492900,
                    R.id.center_navigation_bar_title_text, R.id.left_right_bar_left_button,
                    R.id.left_right_bar_right_button, getString(2131820817));
            setNavigationLeftBarButton(new EditCategoryClickListener(this, 1));
            setNavigationRightBarButton(new EditCategoryClickListener(this, 2));
        }
        else {
            createNavigationBar(2131492951,
                    R.id.center_navigation_bar_title_text, 0,
                    R.id.center_navigation_bar_right_button, getString(2131820817));
            setNavigationRightBarButton(new EditCategoryClickListener(this, 3));
        }
    }

    // Moves the sub-category at 'from' to 'to', renumbering the order of those in between.
    public final void moveCategory(int from, int to) {
        UDBEditCategoryViewModel vm = (UDBEditCategoryViewModel) getViewModel();
        if (vm.subCategories != null) {
            int totalCount = vm.subCategories.length;
            // A null array, an index out of range or equal indexes leave everything as it was, and
            // the list is not refreshed.
            if (from >= 0 && from < totalCount && to >= 0 && to < totalCount && from != to) {
                MTOUDBQuestionCategory category;
                // Forward move: items between from and to drop one order number, and the moved
                // item takes to's old number and sits after it. With orders 1 to 5 and a move from
                // 1 to 3, index 2 goes 3 to 2, index 3 goes 4 to 3, the moved item gets 4, and the
                // orders read 1, 2, 3, 4, 5 again.
                if (from < to) {
                    MTOUDBQuestionCategory[] newSubCategories = new MTOUDBQuestionCategory[totalCount];
                    // Every element copied into the new array, changed or not, gets
                    // setWeakReference(true).
                    for (int i = 0, k = 0; i < totalCount; i++) {
                        if (i == from) {
                            continue;
                        }
                        if (i > from && i < to) {
                            category = vm.subCategories[i];
                            category.setOrderNo(category.orderNo() - 1);
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                        }
                        else if (i == to) {
                            category = vm.subCategories[i];
                            int oNo = category.orderNo();
                            category.setOrderNo(oNo - 1);
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                            category = vm.subCategories[from];
                            category.setOrderNo(oNo);
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                        }
                        else {
                            category = vm.subCategories[i];
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                        }
                    }
                    vm.subCategories = newSubCategories;
                }
                else {
                    // Backward move: the moved item takes to's number and is placed before it, and
                    // items from to up to from each gain one. With orders 1 to 5 and a move from 3
                    // to 1, the moved item gets 2, the old index 1 gets 3, index 2 gets 4, and
                    // consecutive numbering is kept.
                    MTOUDBQuestionCategory[] newSubCategories = new MTOUDBQuestionCategory[totalCount];
                    for (int i = 0, k = 0; i < totalCount; i++) {
                        if (i == to) {
                            int oNo = vm.subCategories[to].orderNo();
                            category = vm.subCategories[from];
                            category.setOrderNo(oNo);
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                            category = vm.subCategories[to];
                            category.setOrderNo(oNo + 1);
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                        }
                        else if (i > to && i < from) {
                            category = vm.subCategories[i];
                            category.setOrderNo(category.orderNo() + 1);
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                        }
                        else if (i == from) {
                            continue;
                        }
                        else {
                            category = vm.subCategories[i];
                            category.setWeakReference(true);
                            newSubCategories[k++] = category;
                        }
                    }
                    vm.subCategories = newSubCategories;
                }
                // Runs after the reordered array has replaced vm.subCategories, so the refresh
                // sees the new order.
                vm.refreshSubCategoryList();
            }
        }

    }
}
