/*
 * Shows a list of exams filtered by FilterExamViewModel.filterMode and switches between local and
 * remote behaviour on the view model's isLocal flag. onCreate binds the views and picks the
 * navigation bar layout and title per mode. It also wires the click listeners, telling them apart
 * by the small integer mode each listener is built with. onResume either calls loadExams or starts
 * a ViewModelTask2 and fires the secondary button. populateExams turns ExamRecord objects into map
 * rows for the SimpleAdapter. setupLoadMore enables pull-to-refresh and scroll paging for remote
 * lists, and onLoadMore starts one page task at a time, guarded by the view model's loading flag.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import adapter.MultiTypeAdapter;
import answersheet.ActivityResultDispatcher;
import answersheet.ViewModelTask;
import app.async.ViewModelTask2;
import app.data.property.ExamRecord;
import app.view.FilterExamActivityView;
import app.actions.ListScrollListener;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterExamActivity extends BaseActivity implements FilterExamActivityView {
    public static final int NO_FLAGS = 0;
    public View emptyView;
    public View loadingView;
    public Button primaryButton;
    public Button secondaryButton;
    public ListView folderListView;
    public ListView examListView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Backs examListView. The exam rows built in populateExams go into examItems and examAdapter
     * instead, which back folderListView.
     */
    public MultiTypeAdapter listAdapter;
    public ArrayList<HashMap<String, Object>> examItems;
    public SimpleAdapter examAdapter;
    public TextView countText;
    /**
     * True until setupLoadMore first calls loadMoreInit for a remote list.
     */
    public boolean firstLoad = true;
    public ActivityResultLauncher resultLauncher;

    @Override
    public final Class getViewModelClass() {
        return FilterExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493007);

        ButterKnife.bind(this);

        // Result launchers must be registered before the activity reaches the started state, so
        // this happens in onCreate. Results are handed to an ActivityResultDispatcher bound to
        // this activity.
        resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(14, this));

        emptyView = findViewById(2131296949);
        loadingView = findViewById(2131297064);

        primaryButton = findViewById(2131296441);

        secondaryButton = findViewById(2131296459);

        folderListView = findViewById(2131297189);
        examListView = findViewById(2131297192);

        refreshLayout = findViewById(2131297596);
        listAdapter = new MultiTypeAdapter(14);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter inflates its rows with this inflater, so it is set before the adapter is
        // attached to the list.
        listAdapter.inflater = inflater;
        examListView.setAdapter(listAdapter);

        // countText stays null except in filter modes 1 and 2, so every later use checks it for
        // null first.
        countText = null;

        setModelView(this);

        ActionBar bar = actionBar();
        // Modes 1 and 2 use a navigation bar layout that contains a tappable count text (listener
        // mode 2). Every other mode uses the plain layout.
        if (((FilterExamViewModel) getViewModel()).filterMode == 1 || ((FilterExamViewModel) getViewModel()).filterMode == 2) {
            createCustomNavigationBar(2131492898);
            View actionBarView = bar.getCustomView();
            countText = actionBarView.findViewById(2131297341);
            countText.setText(getString(2131821591));
            countText.setOnClickListener(new FilterExamClickListener(this, 2));
        } else {
            createCustomNavigationBar(2131492897);
        }

        // The custom view is read after createCustomNavigationBar, so the title and left button
        // come from whichever layout was installed above.
        View titleView = bar.getCustomView();
        TextView actionBarLeft = titleView.findViewById(R.id.navigationLeftBarButton);
        TextView actionBarTitle = titleView.findViewById(R.id.navigationBarTitle);

        // Modes 0, 1 and 2 each get their own title; any other mode value gets the fallback
        // string.
        if (((FilterExamViewModel) getViewModel()).filterMode == 0) {
            actionBarTitle.setText(getString(2131821650));
        } else if (((FilterExamViewModel) getViewModel()).filterMode == 1) {
            actionBarTitle.setText(getString(2131821033));
        } else if (((FilterExamViewModel) getViewModel()).filterMode == 2) {
            actionBarTitle.setText(getString(2131820891));
        } else {
            actionBarTitle.setText(getString(2131821477));
        }

        actionBarLeft.setOnClickListener(new FilterExamClickListener(this, 3));

        bar.show();

        examItems = new ArrayList<>();
        // Only mode 0 hides the empty view at this point. Both branches build the same adapter,
        // binding the title, started, author and count keys to four views in each row.
        if (((FilterExamViewModel) getViewModel()).filterMode == 0) {
            emptyView.setVisibility(View.GONE);

            examAdapter = new SimpleAdapter(this, examItems, 2131493275, new String[]{"title", "started", "author", "count"}, new int[]{2131298138, 2131298130, 2131298070, 2131298076});
        } else {
            examAdapter = new SimpleAdapter(this, examItems, 2131493275, new String[]{"title", "started", "author", "count"}, new int[]{2131298138, 2131298130, 2131298070, 2131298076});
        }

        folderListView.setAdapter(examAdapter);
        folderListView.setOnItemClickListener(new FilterExamItemClickListener(this, 0));

        // The listener modes are 0 for the primary button, 1 for the secondary button, 2 for the
        // count text and 3 for the left navigation button. Item clicks use mode 0 on the folder
        // list and mode 1 on the exam list.
        primaryButton.setOnClickListener(new FilterExamClickListener(this, 0));
        secondaryButton.setOnClickListener(new FilterExamClickListener(this, 1));
        examListView.setOnItemClickListener(new FilterExamItemClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Local lists load through loadExams. Otherwise a ViewModelTask2 is started, the secondary
        // button's click handler runs as if tapped, and showExams is called, in that order, on
        // every resume.
        if (((FilterExamViewModel) getViewModel()).isLocal) {
            ((FilterExamViewModel) getViewModel()).loadExams();
        } else {
            FilterExamViewModel viewModel = (FilterExamViewModel) getViewModel();
            new ViewModelTask2(12, viewModel).executeTask(new Void[0]);
            secondaryButton.callOnClick();
            ((FilterExamViewModel) getViewModel()).showExams();
        }
    }

    /**
     * Rebuilds examItems from a list of ExamRecord; a null or empty list just clears the rows. The
     * count text is shown only for a local list with at least one record, and hidden for remote
     * lists.
     */
    public final void populateExams(ArrayList list) {
        examItems.clear();
        if (((FilterExamViewModel) getViewModel()).isLocal) {
            if (countText != null && list != null && list.size() > 0) {
                countText.setVisibility(View.VISIBLE);
            }
        } else {
            if (countText != null) {
                countText.setVisibility(View.GONE);
            }
        }

        for (int i = 0; list != null && i < list.size(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("id", ((ExamRecord) list.get(i)).title);
            item.put("title", ((ExamRecord) list.get(i)).version);
            item.put("started", MTODataConverter.localizedDateFrom(((ExamRecord) list.get(i)).created));
            item.put("author", ((ExamRecord) list.get(i)).description);
            // Mode 0 leaves the count column blank. Other modes show duration and size joined by a
            // slash; for example, 30 and 5 give "30/5".
            if (((FilterExamViewModel) getViewModel()).filterMode == 0) {
                item.put("count", "");
            } else {
                item.put("count", ((ExamRecord) list.get(i)).duration + "/" + ((ExamRecord) list.get(i)).size);
            }

            // These two keys are not in the adapter's from array, so they stay with the row data
            // without being bound to any view.
            item.put("is_level_exam", ((ExamRecord) list.get(i)).isPrivate);
            item.put("is_homework", ((ExamRecord) list.get(i)).isLocal);

            examItems.add(item);
        }
        // The adapter holds the same examItems list that was changed in place above, so a notify
        // is enough to redraw it.
        examAdapter.notifyDataSetChanged();

        if (((FilterExamViewModel) getViewModel()).filterMode == 1 || ((FilterExamViewModel) getViewModel()).filterMode == 2) {
            boolean enabled = ((FilterExamViewModel) getViewModel()).isLocal;
        }
    }

    @Override
    public final void onLoadMore() {
        // loading blocks overlapping loads. It is set before the task starts, so a call while
        // the flag is still set does nothing.
        FilterExamViewModel viewModel = (FilterExamViewModel) getViewModel();
        // The same check guards the task start, so a new page task starts only after the view
        // model clears loading.
        if (!viewModel.loading) {
            viewModel.loading = true;
            new ViewModelTask(viewModel).executeTask(new Void[0]);
        }
    }

    /**
     * Local lists only show the count text. Remote lists get a refresh listener and a scroll
     * listener on each call. loadMoreInit runs on the first call, and afterwards only while the
     * view model reports noMoreData.
     */
    public final void setupLoadMore() {
        if (((FilterExamViewModel) getViewModel()).isLocal) {
            if (countText != null) {
                countText.setVisibility(View.VISIBLE);
            }
        } else {
            if (countText != null) {
                countText.setVisibility(View.GONE);
            }
            refreshLayout.setOnRefreshListener(new ExamPageHolder(6, this));
            //Set the scroll listener 
            examListView.setOnScrollListener(new ListScrollListener(10, this));
            if (firstLoad) {
                loadMoreInit(examListView, refreshLayout);
                firstLoad = false;
            } else if (((FilterExamViewModel) getViewModel()).noMoreData) {
                loadMoreInit(examListView, refreshLayout);
            }
        }
    }

}
