/*
 * Builds an editing page for one exam section: a title row followed by one row per description,
 * stacked inside a scroll view. The data comes from the hosting EditOneSectionActivity's view
 * model. onCreateView first builds row descriptors in itemModels and then creates one view per
 * descriptor, keeping the same order in itemViews. As the AnswerHost, the fragment writes pending
 * edits back through saveEdits on detach, configuration change and content change. Inserting or
 * deleting a description changes the view model's item and asks the activity's pager adapter to
 * rebuild its pages.
 */
package editexam.ui;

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
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOEditExamOneSection;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;
import exam.view.AnswerHost;
import exam.view.AnswerItemView;
import exam.view.ExamDescView;
import exam.view.SectionTitleView;

import java.io.File;
import java.util.ArrayList;

public class SectionEditFragment extends Fragment implements AnswerHost {

    /**
     * Views created in onCreateView, in the same order as itemModels; they stay null until a view
     * exists, which onStart and refreshItems check.
     */
    public ArrayList<AnswerItemView> itemViews;
    /**
     * Parsed from the string argument ARG_POSITION_NO; if that argument is missing or not numeric,
     * onCreateView throws.
     */
    public int position;

    public MTOEditExamOneSection section;

    public LinearLayout container;

    /**
     * Row descriptors: kind 13 is the title row and kind 14 is a description row whose descIndex
     * picks the description.
     */
    public ArrayList<SectionRow> itemModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle bundle) {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams center = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(center);

        // The background comes from a theme attribute, falling back to the color resource of the
        // same name.
        layout.setBackgroundColor(BaseApplication.getInstance().getAttrColor(R.attr.themeColorExamBackground, BaseApplication.sContext.getColor(R.color.themeColorExamBackground)));
        container = layout;
        Bundle args = getArguments();
        position = Integer.parseInt(args.getString("ARG_POSITION_NO"));
        itemViews = new ArrayList<>();
        // This cast assumes the host is an EditOneSectionActivity; any other activity causes a
        // ClassCastException here.
        section = ((EditOneSectionViewModel) (((EditOneSectionActivity) getActivity()).viewModelHolder.getViewModel())).section;
        itemModels = new ArrayList<>();
        itemModels.clear();
        {
            SectionRow row = new SectionRow();
            // title row
            row.kind = 13;
            itemModels.add(row);
        }

        int descno = 0;
        MTOEditExamItem exam = getItem(position);
        boolean hasDesc = false;
        // Probes descriptions by index until getDesc no longer returns 1, and the holder objects
        // are discarded. If descriptions 0 and 1 exist, rows get descIndex 0 and 1 and the loop
        // stops at 2.
        while (1 == exam.getDesc(descno, new MTOInteger(), new MTOString())) {
            SectionRow row = new SectionRow();
            // description row
            row.kind = 14;
            row.descIndex = descno;
            itemModels.add(row);

            descno++;
            hasDesc = true;
        }
        // When the item has no description, an empty one is inserted into the model at index 0, so
        // the page always shows at least one description field.
        if (!hasDesc) {
            exam.insertDesc(0, 0, "");
            SectionRow row = new SectionRow();
            row.kind = 14;
            row.descIndex = 0;
            itemModels.add(row);
        }

        // ScrollView accepts a single child, so all rows go into subContainer, which is placed
        // inside it.
        ScrollView scrollView = new ScrollView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVerticalScrollBarEnabled(false);
        container.addView(scrollView);

        LinearLayout subContainer = new LinearLayout(getContext());
        LayoutUtil.setupLinearLayout(subContainer, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(subContainer);

        for (SectionRow itemModel : itemModels) {
            if (itemModel.kind == 13) {
                SectionTitleView sectionTitleView = new SectionTitleView((EditOneSectionActivity) getActivity(), position, this);
                subContainer.addView(sectionTitleView);
                itemViews.add(sectionTitleView);
            } else if (itemModel.kind == 14) {
                // The description view receives the activity, the page position, fixed type and
                // option values, and the row's description index.
                ExamDescView examDescView = new ExamDescView((EditOneSectionActivity) getActivity(), position, 4, 0, itemModel.descIndex, SectionEditFragment.this);
                subContainer.addView(examDescView);
                itemViews.add(examDescView);
            }
        }

        // An empty trailing layout adds 290 dp of space below the last row, so that row can scroll
        // up away from the bottom edge.
        LinearLayout subContainer2 = new LinearLayout(getContext());
        LayoutUtil.setupLinearLayout(subContainer2, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subContainer2.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(290.0));
        subContainer.addView(subContainer2);

        return container;
    }

    @Override
    public MTOEditExamItem getItem(int n) {
        if (getActivity() != null) {
            EditOneSectionViewModel model = (EditOneSectionViewModel) (((EditOneSectionActivity) getActivity()).viewModelHolder.getViewModel());
            return model.section.getItem(model.position);
        }
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        refreshItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (itemViews != null) {
            for (AnswerItemView itemView : itemViews) {
                itemView.refresh();
            }
        }
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onFocusChanged(int no) {

    }

    @Override
    public int mapIndex(int no) {
        return no;
    }

    @Override
    public void onDescDeleteRequested(int type, int itemno, int descno) {
        if (getActivity() != null) {
            EditOneSectionActivity act = (EditOneSectionActivity) getActivity();
            EditOneSectionViewModel vm = (EditOneSectionViewModel) act.viewModelHolder.getViewModel();
            MTOEditExamItem item = vm.item;

            if (item.descNoIsEmpty(descno)) {
                item.deleteDesc(descno);
                // refreshCount is raised around notifyDataSetChanged, so a refresh that is
                // triggered again during the notify sees a non-zero count and does not notify a
                // second time.
                if (act.refreshCount == 0) {
                    act.refreshCount = LayoutUtil.increment(1, act.refreshCount);
                    act.viewPager.getAdapter().notifyDataSetChanged();
                    act.refreshCount = LayoutUtil.decrement(1, act.refreshCount);
                }
            } else {
                act.alertMessage(act.getString(R.string.alert), act.getString(R.string.alert_delete_content_message), act.getString(R.string.title_cancel),
                        new DialogActionListener(act, descno, 3));
            }
        }

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onImageClick(View srcView, String imageDesc) {
        if (getActivity() != null) {
            ((EditOneSectionActivity) getActivity()).zoomImageFromThumb(srcView, imageDesc);
        }
    }

    @Override
    public void onDescInserted(int type, int srcno, int no) {
        if (getActivity() != null) {
            EditOneSectionActivity act = (EditOneSectionActivity) getActivity();
            EditOneSectionViewModel vm = (EditOneSectionViewModel) act.viewModelHolder.getViewModel();

            vm.item.insertDesc(no, 0, "");
            if (act.refreshCount == 0) {
                act.refreshCount = LayoutUtil.increment(1, act.refreshCount);
                act.viewPager.getAdapter().notifyDataSetChanged();
                act.refreshCount = LayoutUtil.decrement(1, act.refreshCount);
            }
        }

    }

    @Override
    public void onOptionCountChanged(int count) {
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void onOptionRemoved(int opno) {
    }

    @Override
    public void onDescChanged(int descno) {
    }

    @Override
    public void onContentChanged() {
        refreshItems();
    }

    /**
     * Pushes each view's on-screen edits into the model. It is called from onDetach,
     * onContentChanged and onConfigurationChanged.
     */
    public void refreshItems() {
        if (itemViews == null) return;
        for (AnswerItemView itemView : itemViews) {
            itemView.saveEdits();
        }
    }


    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void onSaved() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void setDescPosition(int type, int srcno, int no) {
        if (getActivity() != null) {
            EditOneSectionActivity act = (EditOneSectionActivity) getActivity();
            act.descType = type;
            act.optionNo = srcno;
            act.no = no;
        }

    }

    /**
     * Re-renders the media of the first description view whose type, option number and number all
     * match the arguments. It stops after that match and does nothing when no view matches.
     */
    public void refreshMatchingItem(int type, int srcno, int no) {
        if (itemViews == null) return;
        for (AnswerItemView itemView : itemViews) {
            if (!(itemView instanceof ExamDescView)) continue;
            ExamDescView examDescView = (ExamDescView) itemView;
            if (type != examDescView.getDescType()) continue;
            if (srcno != examDescView.getOptionNo()) continue;
            if (no != examDescView.getNo()) continue;
            examDescView.renderMedia();
            return;
        }

    }

    @Override
    public void onItemsRefresh() {
    }

    @Override
    public void applyDescFile(File file) {
        if (getActivity() != null) {
            ((EditOneSectionActivity) getActivity()).applyDescFileType2(file);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Edits are saved before the superclass handles the configuration change, so field
        // contents are in the model first.
        refreshItems();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void requestPermission(String type, String title, BooleanCallback callback) {
        // Forwards the request to the activity with a fixed true flag, and does nothing when the
        // fragment is detached.
        if (getActivity() != null) {
            ((EditOneSectionActivity) getActivity()).requestPermission(type, title, true, callback);
        }
    }

}
