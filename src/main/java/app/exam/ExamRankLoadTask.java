/*
 * Loads one page of up to 12 exam rank entries from the exam manager and turns them into list
 * items on the rank view model. mode 0 is the initial load and rebuilds rankList; any other mode
 * appends the next page to it. The background step leaves users, error and totalRanks in fields,
 * and the matching post-execute step reads them. That step numbers the ranks from viewModel.start,
 * advances start and refreshes the rank activity's adapter. viewModel.start is the last loaded
 * index; at -1 the first request begins at offset 0.
 */
package app.exam;

import com.quasavo.mtestm.activity.levelexam.LEExamRankActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamRankUser;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.viewmodel.levelexam.LEExamRankViewModel;

import adapter.MultiTypeAdapter;
import app.data.property.ExamRankItem;
import app.util3.ViewUtilsBase;
import app.task.AsyncTaskBase;
import app.levelexam.ExamRankView;

import java.util.ArrayList;

public final class ExamRankLoadTask extends AsyncTaskBase {
    public final LEExamRankViewModel viewModel;
    /**
     * Page returned by the rank query, or null when the query failed or loadInitialRanks skipped
     * it; null leaves rankList and start untouched.
     */
    public MTOExamRankUser[] users;
    /**
     * Error read from the manager; any non-null value makes the post-execute step alert the view
     * instead of refreshing the adapter.
     */
    public MTOError error;
    /**
     * Out-parameter the rank query writes into; its value is then used to build the current user's
     * own entry.
     */
    public final MTOLong totalRanks;
    /**
     * 0 picks the initial-load pair of methods; every other value picks the load-more pair.
     */
    public final int mode;

    public ExamRankLoadTask(LEExamRankViewModel viewModel, int mode) {
        super();
        this.mode = mode;
        switch(mode) {
            case 1: {
                this.viewModel = viewModel;
                this.error = null;
                this.users = null;
                this.totalRanks = new MTOLong();
                return;
            }
            default: {
                this.viewModel = viewModel;
                this.error = null;
                this.users = null;
                this.totalRanks = new MTOLong();
                return;
            }
        }
    }

    @Override
    public void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                this.loadInitialRanks(((Void[])params));
                return;
            }
            default: {
                this.loadMoreRanks(((Void[])params));
                return;
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                this.onInitialRanksLoaded(((Void)result));
                return;
            }
            default: {
                this.onMoreRanksLoaded(((Void)result));
                return;
            }
        }
    }

    // Fetches only when nothing is loaded yet or the list was reset.
    private void loadInitialRanks(Void[] params) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        if(viewModel.rankList == null || viewModel.start == -1) {
            // When the guard fails, users stays null and onInitialRanksLoaded only hands the
            // existing list back to the adapter.
            this.users = manager.getLevelExamRank(viewModel.serverId, viewModel.start + 1, 12, this.totalRanks);
            if(this.users == null) {
                this.error = manager.getError();
            }
        }
    }

    private void loadMoreRanks(Void[] params) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        this.users = manager.getLevelExamRank(viewModel.serverId, viewModel.start + 1, 12, this.totalRanks);
        // Unlike the initial load, error is taken from the manager even when users is non-null, so
        // a page only refreshes the adapter if getError returns null.
        this.error = manager.getError();
    }

    /**
     * Appends: the existing rankList is kept and created only when absent.
     */
    private void onMoreRanksLoaded(Void result) {
        if(this.users != null) {
            if(viewModel.rankList == null) {
                viewModel.rankList = new ArrayList();
            }
            // On the first page the current user's own entry comes first
            if(viewModel.start + 1 == 0) {
                // The own entry is built from the totalRanks value the query filled, not from the
                // users array, and joins the list only when its rank is above 0.
                MTOExamRankUser selfUser = new MTOExamRankUser(this.totalRanks.value);
                viewModel.rankDataSource = new ExamRankItem();
                viewModel.rankDataSource.name = selfUser.name();
                viewModel.rankDataSource.id = selfUser.Id();
                viewModel.rankDataSource.hasThumbnail = selfUser.hasThumbnail();
                viewModel.rankDataSource.rank = selfUser.rank();
                viewModel.rankDataSource.duration = selfUser.duration();
                viewModel.rankDataSource.rank = selfUser.rank();
                viewModel.rankDataSource.maxLevelNo = selfUser.maxLevelNo();
                viewModel.rankDataSource.score = selfUser.score();
                viewModel.rankDataSource.handedIn = selfUser.handedIn() != null;
                if(viewModel.rankDataSource.rank > 0) {
                    viewModel.rankDataSource.isSelf = true;
                    viewModel.rankList.add(viewModel.rankDataSource);
                }
            }
            // A page shorter than 12 is taken as the last one, e.g. 7 users sets noMoreData.
            if(this.users.length < 12) {
                viewModel.noMoreData = true;
            }
            for(int index = 0; index < this.users.length; ++index) {
                MTOExamRankUser user = this.users[index];
                ExamRankItem item = new ExamRankItem();
                item.name = user.name();
                item.id = user.Id();
                item.hasThumbnail = user.hasThumbnail();
                item.rank = user.rank();
                item.duration = user.duration();
                item.maxLevelNo = user.maxLevelNo();
                item.score = user.score();
                item.handedIn = user.handedIn() != null;
                // The server rank is overwritten with a position derived from start: with start
                // -1, index 0 gets rank 1 and index 11 rank 12; with start 11, the next page gets
                // 13 to 24.
                item.rank = viewModel.start + (index + 1) + 1;
                item.isSelf = false;
                viewModel.rankList.add(item);
            }
            // start becomes the last fetched index, so the next request begins after the fetched
            // users. The own entry is not counted.
            viewModel.start = viewModel.start + this.users.length;
        }
        // With an error the view gets an alert and the adapter is not touched.
        if(this.error != null) {
            if(viewModel.view != null) {
                ((ExamRankView)viewModel.view).alertMessage(this.error);
            }
        }
        else if(viewModel.view != null) {
            ArrayList rankList = viewModel.rankList;
            LEExamRankActivity activity = (LEExamRankActivity)viewModel.view;
            // rankList is still null here when no page has ever arrived and no error was reported,
            // which shows the load-more failure state.
            if(rankList == null) {
                activity.loadMoreShowFail();
            }
            else {
                MultiTypeAdapter adapter = activity.adapter;
                adapter.items = rankList;
                adapter.notifyDataSetChanged();
                if(((LEExamRankViewModel)activity.getViewModel()).noMoreData) {
                    activity.loadMoreShowSuccess(false);
                }
                else {
                    activity.loadMoreShowSuccess(true);
                }
            }
        }
        // Cleared on every path, including errors and pages that returned nothing.
        viewModel.loading = false;
    }

    private void onInitialRanksLoaded(Void result) {
        if(this.users != null) {
            // Replaces any earlier list, so an initial load drops pages appended before it.
            viewModel.rankList = new ArrayList();
            // On the first page the current user's own entry comes first
            if(viewModel.start + 1 == 0) {
                MTOExamRankUser selfUser = new MTOExamRankUser(this.totalRanks.value);
                viewModel.rankDataSource = new ExamRankItem();
                viewModel.rankDataSource.name = selfUser.name();
                viewModel.rankDataSource.id = selfUser.Id();
                viewModel.rankDataSource.hasThumbnail = selfUser.hasThumbnail();
                viewModel.rankDataSource.rank = selfUser.rank();
                viewModel.rankDataSource.duration = selfUser.duration();
                viewModel.rankDataSource.rank = selfUser.rank();
                viewModel.rankDataSource.maxLevelNo = selfUser.maxLevelNo();
                viewModel.rankDataSource.score = selfUser.score();
                viewModel.rankDataSource.handedIn = selfUser.handedIn() != null;
                if(viewModel.rankDataSource.rank > 0) {
                    viewModel.rankDataSource.isSelf = true;
                    viewModel.rankList.add(viewModel.rankDataSource);
                }
            }
            if(this.users.length < 12) {
                viewModel.noMoreData = true;
            }
            for(int index = 0; index < this.users.length; ++index) {
                MTOExamRankUser user = this.users[index];
                ExamRankItem item = new ExamRankItem();
                item.name = user.name();
                item.id = user.Id();
                item.hasThumbnail = user.hasThumbnail();
                item.rank = user.rank();
                item.duration = user.duration();
                item.isSelf = false;
                // Same numbering as the load-more path: rank is start + index + 2, e.g. 1 for the
                // first user when start is -1.
                item.rank = viewModel.start + (index + 1) + 1;
                item.maxLevelNo = user.maxLevelNo();
                item.score = user.score();
                item.handedIn = user.handedIn() != null;
                viewModel.rankList.add(item);
            }
            // Advances start by the page size only, e.g. -1 plus 12 gives 11, so the next request
            // starts at 12.
            viewModel.start = viewModel.start + this.users.length;
        }
        if(this.error != null) {
            if(viewModel.view != null) {
                ((ExamRankView)viewModel.view).alertMessage(this.error);
            }
        }
        else if(viewModel.view != null) {
            // Without an error the adapter is refreshed with rankList even when the fetch was
            // skipped and nothing new arrived.
            LEExamRankActivity activity = (LEExamRankActivity)viewModel.view;
            MultiTypeAdapter adapter = activity.adapter;
            adapter.items = viewModel.rankList;
            adapter.notifyDataSetChanged();
            if(((LEExamRankViewModel)activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            }
            else {
                activity.loadMoreShowSuccess(true);
            }
        }
        // Cleared on every path, as in the load-more handler.
        viewModel.loading = false;
    }
}
