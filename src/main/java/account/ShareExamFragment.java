/*
 * Fragment that shows a recent list, two multi-type lists and an empty state, with
 * swipe-to-refresh. Loading is done by a GroupTask against the view model, and the view model's
 * ready flag acts as a busy guard. onCreate, onRefresh and onResume (when dataUpdated is set) each
 * return if ready is already set, and otherwise set it and start the task. showNextNotice presents
 * the view model's notices one at a time as alert dialogs. Listener classes keyed by action
 * numbers handle header buttons, the empty area and row taps, and child screens are launched
 * through a result launcher registered in onCreate.
 */
package account;

import adapter.ExamItemAdapter;
import adapter.MultiTypeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ListScrollListener;
import app.data.property.ExamNotice;
import com.quasavo.mtestm.view.BadgeView;
import app.task2.GroupTask;
import app.task2.SearchHistoryTask;
import app.util3.ViewUtilsBase;
import app.view.BaseView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;

import java.util.ArrayList;

import answersheet.ActivityResultDispatcher;

import app.mvvm.AbstractViewModel;

import popup.PopupMenuBuilder;

public class ShareExamFragment extends BaseViewModelFragment<ShareExamFragment, ShareExamFragmentViewModel> implements SwipeRefreshLayout.OnRefreshListener, BaseView {

    @Override
    public final void onRefresh()
    {
        ShareExamFragmentViewModel viewModel = (ShareExamFragmentViewModel) delegate.getViewModel();
        if (viewModel.ready)
            return;
        
        viewModel.start = -1;
        viewModel.ready = true;
        GroupTask groupTask = new GroupTask(1, viewModel, true);
        groupTask.execute(new Void[0]);
    }
    @Override
    public final Class<ShareExamFragmentViewModel> getViewModelClass() {
        return ShareExamFragmentViewModel.class;
    }

    public ListViewForScrollView recentListView;
    public ExamItemAdapter recentAdapter;

    /**
     * Row taps in ShareExamItemClickListener index this list by position and cast its entries to
     * GroupItem.
     */
    public ArrayList items;
    public MultiTypeAdapter sharedAdapter;
    public View headerContainer;

    public SwipeRefreshLayout refreshLayout;
    /**
     * Read from the ARG_IS_CHILD_ACTIVITY argument in onCreate, and false when no arguments exist.
     * It decides whether the left header button is shown.
     */
    public boolean isChildActivity;

    public RelativeLayout emptyContainer;

    public ImageView coverImage;
    /**
     * Badge view built around coverImage in onCreateView.
     */
    public BadgeView imageLoader;

    public TextView emptyText;
    public ListViewForScrollView listView;

    public MultiTypeAdapter secondAdapter;

    public TextView footerText;
    public ListViewForScrollView secondListView;
    public TextView leftHeaderText;
    public TextView rightHeaderText;

    /**
     * ShareExamClickListener action 1 sets this each time the header menu is opened.
     */
    public PopupMenuBuilder popupMenu;

    public ShareExamFragment()
    {
        super();
    }

    /**
     * headerContainer must be found first, so onCreateView calls this after that lookup. The left
     * button (action 0) closes the activity and is visible only when isChildActivity is set. The
     * right button (action 1) opens the popup menu.
     */
    public final void initHeaderViews()
    {
        leftHeaderText = headerContainer.findViewById(R.id.navigationLeftBarButton);
        if (isChildActivity)
            leftHeaderText.setVisibility(View.VISIBLE);
        else
            leftHeaderText.setVisibility(View.GONE);
        leftHeaderText.setOnClickListener(new ShareExamClickListener(this, 0));
        rightHeaderText = headerContainer.findViewById(R.id.navigationRightBarButton);
        rightHeaderText.setOnClickListener(new ShareExamClickListener(this, 1));
    }

    public final void showNextNotice()
    {
        ShareExamFragmentViewModel viewModel = (ShareExamFragmentViewModel) delegate.getViewModel();
        if (viewModel.notices == null)
            return;
        if (viewModel.unreadNoticeNo >= viewModel.notices.length)
            return;
        String title = viewModel.notices[viewModel.unreadNoticeNo].title();
        String msg = viewModel.notices[viewModel.unreadNoticeNo].body();
        String text_ok = getString(2131820787);
        String text_cancel = getString(2131820684);
        // The cancel label changes when more notices follow. With three notices at index 1, 2 < 3
        // selects the alternate label, while at index 2 the default label stays.
        if (viewModel.unreadNoticeNo+1 < viewModel.notices.length)
            text_cancel = getString(2131821446);
        // The notice passed to the detail screen takes its fields from different properties: title
        // from Id, content from title, url from body and priority from readCount.
        ExamNotice notice = new ExamNotice();
        notice.title = viewModel.notices[viewModel.unreadNoticeNo].Id();
        notice.content = viewModel.notices[viewModel.unreadNoticeNo].title();
        notice.url = viewModel.notices[viewModel.unreadNoticeNo].body();
        notice.created = viewModel.notices[viewModel.unreadNoticeNo].created();
        boolean isTop = viewModel.notices[viewModel.unreadNoticeNo].isTop();
        notice.priority = viewModel.notices[viewModel.unreadNoticeNo].readCount();
        notice.author = viewModel.notices[viewModel.unreadNoticeNo].authorName();
        String groupName = viewModel.notices[viewModel.unreadNoticeNo].groupName();
        boolean read = viewModel.notices[viewModel.unreadNoticeNo].isRead();
        ShareExamFragmentViewModel viewModel2 = (ShareExamFragmentViewModel) delegate.getViewModel();
        // The task is started for the current notice's id with code 1, before the index moves on.
        new SearchHistoryTask(viewModel.notices[viewModel.unreadNoticeNo].Id(), 1).execute(new Void[0]);
        viewModel2.unreadNoticeNo = viewModel2.unreadNoticeNo+1;
        // Confirm opens the notice detail, and cancel goes to a dialog listener built with code 11
        // and this fragment.
        GroupNoticeClickListener confirmedCallback = new GroupNoticeClickListener(this, notice);
        DialogClickListener cancelledCallback = new DialogClickListener(11, this);

        ((BaseActivity)getActivity()).alertMessage(title, msg, text_ok, text_cancel, confirmedCallback, cancelledCallback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // which is why it is done in onCreate. Results go to a dispatcher built with code 27.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(27, this));
        isChildActivity = false;
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            isChildActivity = arguments.getBoolean("ARG_IS_CHILD_ACTIVITY");
        }
        toString();
        ShareExamFragmentViewModel viewModel2 = (ShareExamFragmentViewModel) delegate.getViewModel();
        // If ready is already set, no first load is started.
        if (viewModel2.ready)
            return;
        viewModel2.ready = true;
        GroupTask groupTask = new GroupTask(1, viewModel2, false);
        groupTask.execute(new Void[0]);

    }

    public ActivityResultLauncher resultLauncher;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(2131493145, container, false);
        ButterKnife.bind(this, view);
        LinearLayout titleCell = view.findViewById(R.id.title_cell);
        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(getActivity());
        titleCell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        headerContainer = view.findViewById(2131296305);
        recentListView = view.findViewById(R.id.my_recent_list_view);
        refreshLayout = view.findViewById(R.id.swipe_container);
        emptyContainer = view.findViewById(R.id.empty_container);
        // headerContainer, found above, must be set before initHeaderViews runs.
        initHeaderViews();

        Context activity = getActivity();
        // The adapter's fields are filled in directly, with the inflater taken from the activity's
        // layout inflater system service.
        ExamItemAdapter adapter = new ExamItemAdapter(0);
        adapter.data = new ArrayList<>();
        adapter.sectionIndex = 0;
        adapter.context = activity;
        adapter.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        recentAdapter = adapter;
        recentListView.setAdapter(adapter);
        coverImage = view.findViewById(R.id.cover_image);
        imageLoader = new BadgeView(this.getActivity(), coverImage);
        emptyText = view.findViewById(R.id.empty_text);
        listView = view.findViewById(R.id.list_view);
        // The two multi-type adapters differ only in their type argument, 4 here and 3 below.
        sharedAdapter = new MultiTypeAdapter((BaseActivity) this.getActivity(), 4);
        listView.setAdapter(sharedAdapter);
        footerText = view.findViewById(R.id.divider_text);
        secondListView = view.findViewById(R.id.list_view_2);
        secondAdapter = new MultiTypeAdapter((BaseActivity) this.getActivity(), 3);
        secondListView.setAdapter(secondAdapter);

        // Row actions are 0 for listView, 1 for secondListView and 2 for recentListView.
        listView.setOnItemClickListener(new ShareExamItemClickListener(this, 0));
        secondListView.setOnItemClickListener(new ShareExamItemClickListener(this, 1));

        recentListView.setOnItemClickListener(new ShareExamItemClickListener(this, 2));
        refreshLayout.setOnRefreshListener(this);
        // Tapping the empty area uses ShareExamClickListener's default branch, which opens the
        // share screen or shows the login alert.
        emptyContainer.setOnClickListener(new ShareExamClickListener(this, 2));
        recentListView.setOnScrollListener(new ListScrollListener(24, this));
        // The view model is attached last, after every view and adapter field above has been
        // assigned.
        AbstractViewModel viewModel = delegate.viewModel;
        if (viewModel != null)
        {
            viewModel.attachView(this);
        }
        
        return view;
    }
    @Override
    public final void onResume()
    {
        super.onResume();
        ShareExamFragmentViewModel viewModel = (ShareExamFragmentViewModel) delegate.getViewModel();
        // The list reloads on resume only when the view model sets dataUpdated. It uses the same
        // ready guard and start reset as onRefresh.
        if (viewModel.dataUpdated)
        {
            ShareExamFragmentViewModel viewModel2 = (ShareExamFragmentViewModel) delegate.getViewModel();
            if (viewModel2.ready)
                return;
            viewModel2.start = -1;
            viewModel2.ready = true;
            GroupTask groupTask = new GroupTask(1, viewModel2,true);
            groupTask.execute(new Void[0]);
        }
    }
}
