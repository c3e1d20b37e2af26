package tasks;

import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestHomeVM;

import java.util.ArrayList;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;

/**
 * Loads a page of the local custom tests for CustomTestHomeVM. Kind 0 reloads from the first
 * test, kind 1 appends the page after the last loaded one.
 */
public final class LoadTask extends AsyncTaskBase<Void, Void, Void> {
    // Tests per page; the view model's pageSize is the sort order its menu picks.
    private static final int PAGE_LIMIT = 20;
    public final CustomTestHomeVM viewModel;
    public final int kind;
    public MTOCustomTest[] page;

    public LoadTask(CustomTestHomeVM viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void doInBackground(Void... params) {
        int offset = kind == 0 ? 0 : viewModel.start + 1;
        page = ViewUtilsBase.getExamManager().localGetCustomTests(offset, PAGE_LIMIT, viewModel.pageSize);
    }

    @Override
    public void onPostExecute(Void result) {
        CustomTestHomeVM vm = viewModel;
        vm.loading = false;
        if (kind == 0 || vm.items == null) {
            vm.items = new ArrayList<>();
        }
        for (int i = 0; page != null && i < page.length; i++) {
            vm.items.add(page[i]);
        }
        // A short page is the last one.
        vm.noMoreData = page == null || page.length < PAGE_LIMIT;
        vm.start = vm.items.size() - 1;
        vm.setShowItems();
    }
}
