/*
 * Shows a ranked list of public exams with pull-to-refresh and load-more paging. Both the heading
 * and the author column depend on the view model's query mode. Refresh and load-more each start an
 * ExamLoadTask on the shared TopExamViewModel, guarded by its loading flag. showExamList takes a
 * loaded list, rebuilds the SimpleAdapter rows and reports to loadMoreShowSuccess whether more
 * pages may remain. onCreate finishes wiring every view before setModelView registers this
 * activity with the model.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import app.swipe.ClickDispatcher;
import app.data.property.PublicExam;
import app.actions.ListScrollListener;
import app.util3.ViewUtilsBase;
import app.task2.ExamLoadTask;
import app.dispatch.LayoutUtil;
import app.view.TopExamView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.TopExamViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopExamActivity extends BaseActivity implements TopExamView, SwipeRefreshLayout.OnRefreshListener {
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;

    public TextView titleText;
    public SimpleAdapter adapter;
    /**
     * Backing rows for the adapter, one map per exam with keys rank, id, title, author, favorited
     * and downloaded. Only the last five keys are bound to views.
     */
    public ArrayList dataList;

    @Override
    public final Class getViewModelClass() {
        return TopExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mto_list2);
        ButterKnife.bind(this);

        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);

        ActionBar actionBar = actionBar();
        createCustomNavigationBar(R.layout.nav_bar_title);
        TextView backNavItem = actionBar.getCustomView().findViewById(R.id.actionButtonLeft);
        titleText = actionBar.getCustomView().findViewById(R.id.textViewTitle);
        TopExamViewModel viewModel = (TopExamViewModel) getViewModel();
        // Query modes 0 to 3 each pick a title string; any other mode leaves the layout's default
        // title text.
        if (viewModel.queryMode == 0)
            titleText.setText(getString(R.string.activity_top_exam_title));
        else if (viewModel.queryMode == 1)
            titleText.setText(getString(R.string.activity_top_exam_title1));
        else if (viewModel.queryMode == 2)
            titleText.setText(getString(R.string.activity_series_exam_title));
        else if (viewModel.queryMode == 3)
            titleText.setText(getString(R.string.activity_series_exam_title1));

        backNavItem.setOnClickListener(new ClickDispatcher(29, this));
        actionBar.show();

        dataList = new ArrayList();

        // The key array and the view-id array are matched by position, so rank fills lblRank,
        // title fills lblTitle, and so on to downloaded in lblDownload.
        adapter = new SimpleAdapter(this, dataList, R.layout.item_top_exam,
                new String[]{"rank", "title", "author", "favorited", "downloaded"}, new int[]{R.id.lblRank, R.id.lblTitle, R.id.lblAuthor, R.id.lblFavorite, R.id.lblDownload});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this,27));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener(21, this));
        loadMoreInit(listView, refreshLayout);
        setModelView(this);
    }

    /**
     * Resets both paging cursors to -1 and clears both end-of-data flags so the next load begins
     * from the start. If a load is already running, the reset still applies but no new task is
     * started.
     */
    @Override
    public final void onRefresh() {
        TopExamViewModel model = (TopExamViewModel) getViewModel();
        model.startTop = -1;
        model.startLatest = -1;
        model.noMoreTop = false;
        model.noMoreLatest = false;
        if (!model.loading) {
            model.loading = true;
            ExamLoadTask task = new ExamLoadTask(model, 6);
            task.execute(new Void[0]);
        }
    }

    /**
     * Fetches the next page with task mode 7 instead of 6 and keeps the current cursors. It does
     * nothing while another load is in flight.
     */
    @Override
    public final void onLoadMore() {
        TopExamViewModel model = (TopExamViewModel) getViewModel();
        if (!model.loading) {
            model.loading = true;
            ExamLoadTask task = new ExamLoadTask(model, 7);
            task.execute(new Void[0]);
        }
    }

    public final void showExamList(ArrayList list) {
        refreshLayout.setRefreshing(false);
        // A null list marks a failed load. The existing rows are left in place and the footer
        // shows the failure.
        if (list == null)
            loadMoreShowFail();
        else {
            // The rows are rebuilt from the given list, not appended to, so the list passed in
            // must hold every exam that should appear.
            dataList.clear();
            DateFormat format = DateFormat.getDateInstance();
            int i2;
            for (int i = 0; i < list.size(); i = i2 ) {
                Map<String, Object> data = new HashMap<>();
                // Rank is one-based: the first exam gets 1 and the tenth gets 10.
                i2 = i + 1;
                data.put("rank", i2);
                TopExamViewModel viewModel = (TopExamViewModel) getViewModel();
                PublicExam publicExam = (PublicExam) list.get(i);
                viewModel.getClass();
                data.put("id", publicExam.serverId);
                TopExamViewModel viewModel3 = (TopExamViewModel) getViewModel();
                PublicExam publicExam3 = (PublicExam) list.get(i);
                viewModel3.getClass();
                // The title is joined with " v" through LayoutUtil.join, and the exam's version is
                // appended to that result.
                data.put("title", LayoutUtil.join(publicExam3.title, " v").append(publicExam3.version).toString());
                // Query mode 1 puts the creation date in the author column instead of a name,
                // formatted in the default locale's date style.
                if (((TopExamViewModel) getViewModel()).queryMode == 1) {
                    TopExamViewModel viewModel7 = (TopExamViewModel) getViewModel();
                    PublicExam publicExam7 = (PublicExam) list.get(i);
                    viewModel7.getClass();
                    data.put("author", format.format(publicExam7.created));
                } else {
                    TopExamViewModel viewModel5 = (TopExamViewModel) getViewModel();
                    PublicExam publicExam5 = (PublicExam) list.get(i);
                    viewModel5.getClass();
                    String authorName = publicExam5.authorName;
                    // If a local contact entry exists for the author id, its displayed name
                    // replaces the author name carried by the exam.
                    MTOUser contact = ViewUtilsBase.getContactManager().localGetContact(publicExam5.authorId);
                    if (contact != null)
                        authorName = contact.displayedName();
                    data.put("author", authorName);
                }
                TopExamViewModel viewModel9 = (TopExamViewModel) getViewModel();
                PublicExam publicExam9 = (PublicExam) list.get(i);
                viewModel9.getClass();
                data.put("favorited", MTODataConverter.localizedCount(publicExam9.favorited));
                TopExamViewModel viewModel9b = (TopExamViewModel) getViewModel();
                PublicExam publicExam9b = (PublicExam) list.get(i);
                viewModel9b.getClass();
                data.put("downloaded", MTODataConverter.localizedCount(publicExam9b.downloaded));
                dataList.add(data);
            }
            adapter.notifyDataSetChanged();
            // The end-of-data flag is chosen by the same query-mode split as the author column:
            // mode 1 uses noMoreLatest and the other modes use noMoreTop. loadMoreShowSuccess gets
            // true only when that flag is false.
            boolean noMore2 = false;
            TopExamViewModel viewModel = (TopExamViewModel) getViewModel();
            if (viewModel.queryMode == 1) {
                noMore2 = viewModel.noMoreLatest;
            } else {
                noMore2 = viewModel.noMoreTop;
            }
            if (noMore2) {
                loadMoreShowSuccess(false);
            } else {
                loadMoreShowSuccess(true);
            }
        }
    }
}
