/*
 * Builds and hosts the scrollable editor page for one level item in the one-level pager, and acts
 * as the AnswerHost for the item views it creates. onCreateView reads the page position from its
 * arguments. It collects a title entry plus one entry per description of the item from the
 * activity's view model, and turns each entry into a SectionTitleView or ExamDescView kept in
 * views. Pending edits are written back through saveEdits on configuration change, on detach and
 * on request. Adding or deleting a description changes the view model and then rebuilds pages
 * through the activity's pager adapter.
 */
package editexam.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.actions.DialogActionListener;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOEditExamOneLevel;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;

import exam.view.AnswerHost;
import exam.view.AnswerItemView;
import exam.view.ExamDescView;
import exam.view.SectionTitleView;

import viewmodel.ViewModelHolder;

import java.io.File;
import java.util.ArrayList;

public class EditOneLevelFragment extends Fragment implements AnswerHost {
    /**
     * Page index parsed from the ARG_POSITION_NO argument; the pager adapter compares it with the
     * view model position to decide which page to recreate.
     */
    public int position;
    /**
     * Item views in display order, title first; null until onCreateView runs, and each method that
     * iterates it checks for that.
     */
    public ArrayList<AnswerItemView> views;
    /**
     * Entries saying which view to build: kind 13 is the title, kind 14 a description whose index
     * is the description number.
     */
    public ArrayList<DescItem> items;
    public LinearLayout container;
    public MTOEditExamOneLevel level;

    /**
     * Forwards to the activity with the extra flag set to true; a detached fragment drops the
     * request and never calls the callback.
     */
    @Override
    public void requestPermission(String path, String title, BooleanCallback callback) {
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            activity.requestPermission(path, title, true, callback);
        }
    }

    /**
     * Records the description being edited in the activity's descType, optionNo and itemNo fields;
     * nothing is recorded while detached.
     */
    @Override
    public void setEditingDesc(int descType, int optionNo, int itemNo) {
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            activity.descType = descType;
            activity.optionNo = optionNo;
            activity.itemNo = itemNo;
        }
    }

    /**
     * Finds the first ExamDescView matching all three of type, option and number and re-renders
     * only its media; other view types are skipped, and no match or an unbuilt view list changes
     * nothing.
     */
    public void renderDescMedia(int descType, int optionNo, int itemNo) {
        ArrayList<AnswerItemView> views = this.views;
        if (views == null) {
            return;
        }
        for (AnswerItemView view : views) {
            if (!(view instanceof ExamDescView)) {
                continue;
            }
            ExamDescView descView = (ExamDescView) view;
            if (descView.getDescType() != descType || descView.getOptionNo() != optionNo
                    || descView.getNo() != itemNo) {
                continue;
            }
            descView.renderMedia();
            return;
        }
    }

    /**
     * Calls saveEdits on every view in order; the save click listener, the pager adapter for
     * non-current pages, onRefresh and the lifecycle hooks here call it before the model is read
     * or the page goes away.
     */
    public void refreshItems() {
        ArrayList<AnswerItemView> views = this.views;
        if (views == null) {
            return;
        }
        for (AnswerItemView view : views) {
            view.saveEdits();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Edits are saved before super handles the change, while the current views still hold the
        // typed input.
        refreshItems();
        super.onConfigurationChanged(config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);

        // Background comes from the theme attribute m_c_app_bg, with the white color resource
        // passed as the default value.
        int attrColor = BaseApplication.getInstance().getAttrColor(
                R.attr.m_c_app_bg,
                BaseApplication.sContext.getColor(R.color.mto_c_white));
        layout.setBackgroundColor(attrColor);
        // Requires arguments with ARG_POSITION_NO as a decimal string, as
        // QuestionPagerAdapter.getItem supplies; a missing or non-numeric value throws here.
        this.position = Integer.parseInt(getArguments().getString("ARG_POSITION_NO"));
        this.views = new ArrayList<AnswerItemView>();
        // The host must be an EditOneLevelActivity; its view model supplies the level for this
        // page.
        EditOneLevelActivity ctx = (EditOneLevelActivity) getActivity();
        EditOneLevelViewModel viewModel = (EditOneLevelViewModel) ctx.viewModelHolder.getViewModel();
        this.level = viewModel.level;
        this.items = new ArrayList<DescItem>();
        this.container = layout;
        this.items.clear();
        DescItem titleItem = new DescItem();
        titleItem.itemKind = 13;
        this.items.add(titleItem);

        MTOEditExamItem examItem = getExamItem(this.position);
        int i = 0;
        boolean found = false;
        // Adds kind 14 entries for i = 0, 1, ... until getDesc stops returning 1; with three
        // descriptions, indices 0, 1 and 2 are added, getDesc(3) ends the loop, and items becomes
        // title, 0, 1, 2.
        while (examItem.getDesc(i, new MTOInteger(), new MTOString()) == 1) {
            found = true;
            DescItem item = new DescItem();
            item.itemKind = 14;
            item.index = i++;
            this.items.add(item);
        }

        // every level keeps at least one (empty) description
        if (!found) {
            // The empty description is inserted into the exam item itself, so later reads of the
            // item see it too.
            examItem.insertDesc(0, 0, "");
            DescItem item = new DescItem();
            item.itemKind = 14;
            item.index = 0;
            this.items.add(item);
        }

        // Views go into a vertical layout inside a ScrollView with no visible scrollbar, which
        // fills the outer layout returned below.
        ScrollView sv = new ScrollView(getContext());
        ViewGroup.LayoutParams vgl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(vgl);
        sv.setVerticalScrollBarEnabled(false);
        this.container.addView(sv);
        Context c2 = getContext();
        LinearLayout ll = new LinearLayout(c2);
        LayoutUtil.setupLinearLayout(ll, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sv.addView(ll);
        // Each entry becomes one view added both to the screen and to views, keeping views in the
        // same order as items.
        for (DescItem item : this.items) {
            int kind = item.itemKind;
            if (kind == 13) {
                SectionTitleView titleView = new SectionTitleView((EditOneLevelActivity) getActivity(), this.position, this);
                ll.addView(titleView);
                this.views.add(titleView);
            } else if (kind == 14) {
                ExamDescView evm = new ExamDescView((EditOneLevelActivity) getActivity(), this.position, 4, 0, item.index, this);
                ll.addView(evm);
                this.views.add(evm);
            }
        }
        Context c3 = getContext();
        // An empty trailing layout with 290dp of bottom padding leaves blank scroll room below the
        // last description.
        LinearLayout ll1 = new LinearLayout(c3);
        LayoutUtil.setupLinearLayout(ll1, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll1.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(290.0d));
        ll.addView(ll1);
        return layout;
    }

    @Override
    public void onDetach() {
        // Saves pending edits once more as the fragment detaches; views still holds what
        // onCreateView built.
        super.onDetach();
        refreshItems();
    }

    @Override
    public void onStart() {
        // Every start asks each built view to refresh itself.
        super.onStart();
        ArrayList<AnswerItemView> views = this.views;
        if (views != null) {
            for (AnswerItemView view : views) {
                view.refresh();
            }
        }
    }

    /**
     * Looks the item up in the level held by the activity's view model, not in the level field;
     * returns null when detached.
     */
    @Override
    public MTOEditExamItem getExamItem(int pos){
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            EditOneLevelViewModel viewModel = (EditOneLevelViewModel) activity.viewModelHolder.getViewModel();
            return viewModel.level.getItem(pos);
        }
        return null;
    }

    /**
     * Inserts an empty description at itemNo into the view model's current item; descType and
     * optionNo are not used. The pager is then notified so the adapter recreates the current page
     * with the new description, unless a nonzero updateToken shows a refresh already running.
     */
    @Override
    public void addDescription(int descType, int optionNo, int itemNo) {
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            ((EditOneLevelViewModel) activity.viewModelHolder.getViewModel()).item.insertDesc(itemNo, 0, "");
            if (activity.updateToken.intValue() == 0) {
                activity.updateToken = LayoutUtil.increment(1, activity.updateToken);
                activity.pager.getAdapter().notifyDataSetChanged();
                activity.updateToken = LayoutUtil.decrement(1, activity.updateToken);
            }
        }
    }

    @Override
    public void deleteDescription(int descType, int optionNo, int itemNo) {
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            ViewModelHolder holder = activity.viewModelHolder;
            if (((EditOneLevelViewModel) holder.getViewModel()).item.descNoIsEmpty(itemNo)) {
                // Empty desc: delete directly without confirmation
                ((EditOneLevelViewModel) holder.getViewModel()).item.deleteDesc(itemNo);
                if (activity.updateToken.intValue() == 0) {
                    activity.updateToken = LayoutUtil.increment(1, activity.updateToken);
                    activity.pager.getAdapter().notifyDataSetChanged();
                    activity.updateToken = LayoutUtil.decrement(1, activity.updateToken);
                }
            } else {
                // Non-empty desc: ask for confirmation
                String title = activity.getString(R.string.s_items_remove_q);
                String ok = activity.getString(R.string.s_yes);
                String cancel = activity.getString(R.string.s_no);
                // The answer is handled by the DialogActionListener built with the activity,
                // itemNo and 2; this method leaves the model unchanged on this path.
                activity.alertMessage(title, ok, cancel,
                        new DialogActionListener(activity, itemNo, 2));
            }
        }
    }

    /**
     * Apart from onRefresh, which saves edits, the AnswerHost callbacks from here to onCleared do
     * nothing or return fixed values: selected index 0, not selectable, and mapIndex returns its
     * argument.
     */
    @Override
    public void onRemoved(int selectedIndex) {

    }

    @Override
    public void onDeleted(int elementIndex) {

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onRefresh() {
        refreshItems();
    }

    @Override
    public void onSaved() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onIndexChanged(int descIndex) {

    }

    @Override
    public void onValueChanged(int value) {

    }

    @Override
    public void onSelected(int x) {

    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public void onOptionAdded(int x) {

    }

    @Override
    public int mapIndex(int x) {
        return x;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onCleared() {

    }

    /**
     * Hands the chosen file to the activity's setDescFromFile; dropped when detached.
     */
    @Override
    public void onFileChosen(File file) {
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            activity.setDescFromFile(file);
        }
    }

    /**
     * Passes the tapped view and the item string to the activity's zoomImageFromThumb; dropped
     * when detached.
     */
    @Override
    public void onEditorAction(View sender, String item) {
        EditOneLevelActivity activity = (EditOneLevelActivity) getActivity();
        if (activity != null) {
            activity.zoomImageFromThumb(sender, item);
        }
    }
}
