/*
 * Fetches an exam's ranking in pages of 24 on a background thread and builds the display rows in
 * the shared view model there. onPostExecute then copies every row into the activity's adapter and
 * redraws. On the first page, when start is -1, the current user's own rank row is fetched too and
 * put at the top when its rank is positive. vm.start counts ranked users loaded minus one, not
 * list rows, so the self row never shifts the request offset. Mode 0 fetches only when no list
 * exists or start is -1; other modes always fetch and append.
 */
package app.task2;

import com.quasavo.mtestm.activity.ExamRankActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamRankUser;
import com.quasavo.mtestm.viewmodel.ExamRankViewModel;

import adapter.MultiTypeAdapter;
import app.data.property.ExamRankItem;
import app.util3.ViewUtilsBase;
import app.levelexam.ExamRankView;

import java.util.ArrayList;

public final class ExamRankTask extends app.task.AsyncTaskBase
{
    /**
     * Shared view model holding the server id, page, paging offset, row list, flags and the view,
     * which may be null.
     */
    public final ExamRankViewModel vm;
    public MTOError error;
    public final int mode;     // 0: get list, 1: get more items.
    
    public ExamRankTask(ExamRankViewModel viewModel, int mode)
    {
        this.vm = viewModel;
        this.error = null;
        this.mode = mode;
    }
    
    @Override
    public final void doInBackground(Object[] pp)
    {
        MTOExamManager em;
        MTOExamRankUser[] trs;
        switch (mode) {
        case 0:
            em = ViewUtilsBase.getExamManager();
            ExamRankViewModel vm = this.vm;
            // Without a fetch, error stays null and onPostExecute redisplays the rows already
            // held.
            if (vm.list == null || vm.start == -1) {
                trs = em.getExamRank(vm.serverId, vm.page, vm.start + 1, 24);
                // A null array marks a failed request: the error is read and the list is left as
                // it was.
                if (trs == null) {
                    error = em.getError();
                    break;
                }
                // Mode 0 starts a new list, dropping any rows held before.
                vm.list = new ArrayList<>();
                if (vm.start + 1 == 0) {
                    MTOExamRankUser myRank = em.getExamRankMyRank();
                    // The user's own row is kept in the view model field named adapter; a rank of
                    // 0 or below keeps it out of the list.
                    vm.adapter = new ExamRankItem();
                    vm.adapter.name = myRank.name();
                    vm.adapter.id = myRank.Id();
                    vm.adapter.hasThumbnail = myRank.hasThumbnail();
                    vm.adapter.rank = myRank.rank();
                    vm.adapter.corrects = myRank.corrects();
                    myRank.wrongs();
                    vm.adapter.duration = myRank.duration();
                    vm.adapter.questions = myRank.questions();
                    vm.adapter.rank = myRank.rank();
                    if (vm.adapter.rank > 0) {
                        vm.adapter.isSelf = true;
                        vm.list.add(vm.adapter);
                    }
                }
                // Fewer than 24 rows marks the last page.
                if (trs.length < 24) {
                    vm.noMoreData = true;
                }
                for (int i2 = 0; i2 < trs.length; i2++) {
                    MTOExamRankUser u = trs[i2];
                    ExamRankItem item = new ExamRankItem();
                    item.name = u.name();
                    item.id = u.Id();
                    item.hasThumbnail = u.hasThumbnail();
                    item.rank = u.rank();
                    item.corrects = u.corrects();
                    u.wrongs();
                    item.duration = u.duration();
                    item.questions = u.questions();
                    item.isSelf = false;
                    // The server rank is replaced by the position in the loaded order: with start
                    // 23, the first row of the next page gets 23 + 1 + 1 = 25.
                    item.rank = vm.start + (i2 + 1) + 1;
                    vm.list.add(item);
                }
                // start advances by the page length only, for example from -1 to 23 after a full
                // first page, so the next request asks from 24.
                vm.start = vm.start + trs.length;
                break;
            }
            break;
        default:
            em = ViewUtilsBase.getExamManager();
            vm = this.vm;
            trs = em.getExamRank(vm.serverId, vm.page, vm.start + 1, 24);
            // In this mode the error is read after every request, and rows are added only when an
            // array came back.
            error = em.getError();
            if (trs != null) {
                // Rows are appended to the held list, which is created first if absent.
                if (vm.list == null) {
                    vm.list = new ArrayList<>();
                }
                // Reached only when this append is the first page, with start still -1.
                if (vm.start + 1 == 0) {
                    MTOExamRankUser myRank2 = em.getExamRankMyRank();
                    vm.adapter = new ExamRankItem();
                    vm.adapter.name = myRank2.name();
                    vm.adapter.id = myRank2.Id();
                    vm.adapter.hasThumbnail = myRank2.hasThumbnail();
                    vm.adapter.rank = myRank2.rank();
                    vm.adapter.corrects = myRank2.corrects();
                    myRank2.wrongs();
                    vm.adapter.duration = myRank2.duration();
                    vm.adapter.questions = myRank2.questions();
                    vm.adapter.rank = myRank2.rank();
                    if (vm.adapter.rank > 0) {
                        vm.adapter.isSelf = true;
                        vm.list.add(vm.adapter);
                    }
                }
                if (trs.length < 24) {
                    vm.noMoreData = true;
                }
                for (int i = 0; i < trs.length; i++) {
                    MTOExamRankUser u2 = trs[i];
                    ExamRankItem item2 = new ExamRankItem();
                    item2.name = u2.name();
                    item2.id = u2.Id();
                    item2.hasThumbnail = u2.hasThumbnail();
                    item2.rank = u2.rank();
                    item2.corrects = u2.corrects();
                    u2.wrongs();
                    item2.duration = u2.duration();
                    item2.questions = u2.questions();
                    item2.rank = vm.start + (i + 1) + 1;
                    item2.isSelf = false;
                    vm.list.add(item2);
                }
                vm.start = vm.start + trs.length;
                break;
            }
            break;
        }
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        switch (mode) {
        case 0:
            if (error != null) {
                if (vm.view != null) {
                    ((ExamRankView) vm.view).alertMessage(error);
                }
            } else if (vm.view != null) {
                // The adapter's own list is cleared and refilled from the model, so it keeps its
                // list object while showing every loaded row, self row included.
                ArrayList list = vm.list;
                ExamRankActivity activity = (ExamRankActivity) vm.view;
                MultiTypeAdapter adapter = activity.rankAdapter;
                ArrayList items = adapter.items;
                items.clear();
                for (int i = 0; i < list.size(); i++) {
                    items.add((ExamRankItem) list.get(i));
                }
                adapter.notifyDataSetChanged();
                // The footer offers more only while noMoreData is false.
                if (((ExamRankViewModel) activity.getViewModel()).noMoreData) {
                    activity.loadMoreShowSuccess(false);
                } else {
                    activity.loadMoreShowSuccess(true);
                }
            }
            // loading is cleared on every path, errors included, so the next load can start.
            vm.loading = false;
            break;
        default:
            if (error != null) {
                if (vm.view != null) {
                    ((ExamRankView) vm.view).alertMessage(error);
                }
            } else if (vm.view != null) {
                ArrayList list = vm.list;
                ExamRankActivity activity = (ExamRankActivity) vm.view;
                // With no list held, the footer shows a failed load.
                if (list == null) {
                    activity.loadMoreShowFail();
                } else {
                    MultiTypeAdapter adapter = activity.rankAdapter;
                    ArrayList items = adapter.items;
                    items.clear();
                    for (int i = 0; i < list.size(); i++) {
                        items.add((ExamRankItem) list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    if (((ExamRankViewModel) activity.getViewModel()).noMoreData) {
                        activity.loadMoreShowSuccess(false);
                    } else {
                        activity.loadMoreShowSuccess(true);
                    }
                }
            }
            vm.loading = false;
        }
    }
}
