/*
 * Home screen fragment that shows several ranked exam lists and opens detail screens for tapped
 * bundles and exams. Its view model holds the fetched data, a loading flag and a last-fetch
 * timestamp. refreshIfStale starts a background task when that data was never fetched or is more
 * than two hours old, and otherwise asks the view model to redraw. Becoming visible and resuming
 * both go through that check, so returning to the tab can trigger a reload. Header and "more"
 * buttons share one click listener class keyed by an action number, and list rows share another.
 */
package account;

import adapter.DownloadedExamAdapter;
import adapter.ItemSelectionListener;

import ads.AdLoaderBase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.async.ViewModelTask2;
import app.data.property.BundleInfo;
import app.util3.ViewUtilsBase;
import app.view.BaseView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.viewmodel.SearchHomeViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.mvvm.AbstractViewModel;

/**
 * The generic parameters tie the base fragment's delegate to SearchHomeViewModel, the class that
 * getViewModelClass returns.
 */
public class SearchHomeFragment extends BaseViewModelFragment<SearchHomeFragment, SearchHomeViewModel> implements ContentRefreshable, ItemSelectionListener, BaseView {

    public ViewGroup rootContainer;

    /**
     * Obtained in onCreate and released in onDestroy.
     */
    public AdLoaderBase loader;

    @Override
    public final Class<SearchHomeViewModel> getViewModelClass() {
        return SearchHomeViewModel.class;
    }

    public SearchHomeFragment() {
    }

    @Override
    public final void select(int position) {

            ArrayList<BundleInfo> userBundles = ((SearchHomeViewModel) delegate.getViewModel()).hotBundles;
            if (userBundles == null)
                return;
            if (position >= userBundles.size())
                return;
            BundleInfo bundle = userBundles.get(position);
            Intent intent_bundle = new Intent();
            intent_bundle.setClass(getActivity(), BundleDetailActivity.class);
            intent_bundle.putExtra("ARG_BUNDLE_ID", bundle.id);
            intent_bundle.putExtra("ARG_BUNDLE_IS_EDITING", bundle.editing);
            startActivity(intent_bundle);

    }

    public DownloadedExamAdapter searchAdapter;
    public ArrayList<HashMap<String, String>> firstItems;
    public SimpleAdapter firstAdapter;
    public ArrayList<HashMap<String, String>> secondItems;
    public SimpleAdapter secondAdapter;
    public ArrayList<HashMap<String, String>> thirdItems;
    public SimpleAdapter thirdAdapter;
    public ArrayList<HashMap<String, String>> fourthItems;

    public View headerView;

    public View firstEmptyView;
    public View firstMoreButton;
    public ListViewForScrollView firstListView;
    public View secondEmptyView;
    public View secondMoreButton;
    public ListViewForScrollView secondListView;
    public View thirdEmptyView;
    public View thirdMoreButton;
    public ListViewForScrollView fourthListView;
    public View fourthEmptyView;
    public View fourthMoreButton;
    public ListViewForScrollView thirdListView;

    /**
     * headerView must already be set, which onCreateView does before calling this. The right
     * header button sends action 0 to the shared shortcut listener and the left button sends
     * action 1.
     */
    public final void bindHeaderButtons() {
        TextView backupButton = headerView.findViewById(R.id.navigationLeftBarButton);
        TextView restoreButton = headerView.findViewById(R.id.navigationRightBarButton);
        restoreButton.setOnClickListener(new BrowseShortcutClickListener(this, 0));
        backupButton.setOnClickListener(new BrowseShortcutClickListener(this, 1));
    }

    // Reloads the lists when they were never loaded or are older than two hours
    public final void refreshIfStale() {
        SearchHomeViewModel viewModel = (SearchHomeViewModel) delegate.getViewModel();
        // A zero timestamp means nothing has been fetched yet. Otherwise the elapsed milliseconds
        // are divided by 1000 and compared in seconds against 7200. For example, 7,300,000 ms
        // gives 7300 s, which is more than 7200, so a reload starts.
        if (viewModel.lastFetchTime == 0 || (new Date().getTime() - viewModel.lastFetchTime) / 1000 > 3600 * 2) {
            SearchHomeViewModel viewModel2 = (SearchHomeViewModel) delegate.getViewModel();
            // The loading flag is set before the task is queued, so repeated calls while it is set
            // start nothing new.
            if (!viewModel2.loading) {
                viewModel2.loading = true;
                new ViewModelTask2(21, viewModel2).execute(new Void[0]);
            }
        }
        else{
            SearchHomeViewModel viewModel2 = (SearchHomeViewModel) delegate.getViewModel();
            // The data is still fresh, so the view model redraws from what it already holds
            // without fetching.
            viewModel2.refreshViews();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtilsBase.getExamManager();

        loader = AdLoaderBase.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(2131493144, container, false);
        ButterKnife.bind(this, view);

        LinearLayout titleCell = view.findViewById(R.id.title_cell);
        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(getActivity());
        // The title cell is sized to exactly the status bar height so the content below it starts
        // under the bar.
        titleCell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        headerView = view.findViewById(2131296325);

        firstEmptyView = view.findViewById(R.id.line1_1);
        firstMoreButton = view.findViewById(R.id.more_button_1);
        firstListView = view.findViewById(R.id.list_view_search_1);


        secondEmptyView = view.findViewById(R.id.line2tile);
        secondMoreButton = view.findViewById(R.id.more_button_3);
        secondListView = view.findViewById(R.id.list_view_medium);


        thirdEmptyView = view.findViewById(R.id.line1_3);
        thirdMoreButton = view.findViewById(R.id.more_button_2);
        fourthListView = view.findViewById(R.id.list_view_medium_2);

        fourthEmptyView = view.findViewById(R.id.line1_2);
        fourthMoreButton = view.findViewById(R.id.more_button_4);
        thirdListView = view.findViewById(2131297188);

        rootContainer = view.findViewById(R.id.parent_container);


        // The view model is attached only if the delegate already holds one. The view handed over
        // is this fragment, which implements BaseView.
        AbstractViewModel viewModel = delegate.viewModel;
        if (viewModel != null)
        {
            viewModel.attachView(this);
        }

        // This needs headerView, which is found above.
        bindHeaderButtons();

        firstItems = new ArrayList<HashMap<String, String>>();
        // Each SimpleAdapter maps the five string keys of every row map, in order, onto the five
        // text views of the row layout. A key missing from a row shows as empty text.
        firstAdapter = new SimpleAdapter(this.getActivity(), firstItems, 2131493258,
                new String[]{"rank", "title", "author", "favorited", "downloaded"},
                new int[]{R.id.item_rank, R.id.item_title, R.id.item_author, R.id.item_favorite, R.id.item_download});
        secondItems = new ArrayList<HashMap<String, String>>();
        secondAdapter = new SimpleAdapter(this.getActivity(), secondItems, 2131493258,
                new String[]{"rank", "title", "author", "favorited", "downloaded"},
                new int[]{R.id.item_rank, R.id.item_title, R.id.item_author, R.id.item_favorite, R.id.item_download});
        thirdItems = new ArrayList<HashMap<String, String>>();
        thirdAdapter = new SimpleAdapter(this.getActivity(), thirdItems, 2131493258,
                new String[]{"rank", "title", "author", "favorited", "downloaded"},
                new int[]{R.id.item_rank, R.id.item_title, R.id.item_author, R.id.item_favorite, R.id.item_download});

        // The adapter receives this fragment as its callback target.
        searchAdapter = new DownloadedExamAdapter(this.getActivity(), this);
        fourthItems = new ArrayList<HashMap<String, String>>();


        // The "more" buttons use actions 2 to 5, following the 0 and 1 used by the header. The
        // first button gets 2, the fourth 3, the third 4 and the second 5.
        firstMoreButton.setOnClickListener(new BrowseShortcutClickListener(this, 2));
        fourthMoreButton.setOnClickListener(new BrowseShortcutClickListener(this, 3));
        thirdMoreButton.setOnClickListener(new BrowseShortcutClickListener(this, 4));
        secondMoreButton.setOnClickListener(new BrowseShortcutClickListener(this, 5));

        // Row taps use actions 0 to 2, and fourthListView gets no item listener here.
        firstListView.setOnItemClickListener(new ExamItemClickListener(this, 0));
        thirdListView.setOnItemClickListener(new ExamItemClickListener(this, 1));
        secondListView.setOnItemClickListener(new ExamItemClickListener(this, 2));

        return view;
    }


    /**
     * Static helper that launches the server exam detail screen for the given server id, using the
     * fragment both as context and as the starter.
     */
    public static void openServerExamDetail(SearchHomeFragment fragment, String server_id)
    {
        Intent intent_detail = new Intent();
        intent_detail.setClass(fragment.getActivity(), ServerExamDetailActivity.class);
        intent_detail.putExtra("ARG_SERVER_ID", server_id);
        fragment.startActivity(intent_detail);
    }
    public long lastLoadTime = 0;

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            refreshIfStale();
        }
    }
    @Override
    public final void onResume()
    {
        super.onResume();
        // A hidden fragment skips the check on resume. It runs the check later, when
        // onHiddenChanged reports it visible.
        if (!isHidden())
        {
            refreshIfStale();
        }
    }
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Releases the loader's ads when the fragment is destroyed. This is skipped if no loader
        // was obtained.
        if (loader != null)
            loader.releaseAds();
    }
}
