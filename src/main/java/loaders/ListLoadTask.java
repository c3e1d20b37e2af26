package loaders;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.BaseView;

import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.bundle.PublishedBundlesViewModel;

import java.util.ArrayList;

/**
 * Loads the bundles a user published, pageSize per page. Kind 0 loads the first page and replaces
 * the list; other kinds load the page after start and append. The model is changed only in
 * onPostExecute, which then shows the list.
 */
public final class ListLoadTask extends AsyncTaskBase {
    public final int kind;
    public final PublishedBundlesViewModel viewModel;
    public MTOError error = null;
    public MTOBundle[] bundles = null;

    public ListLoadTask(PublishedBundlesViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        PublishedBundlesViewModel model = this.viewModel;
        // start is the index of the last loaded bundle; the first page starts at offset 0.
        int offset = this.kind == 0 ? 0 : model.start + 1;
        this.bundles = manager.getUserUploadedBundles(model.userId, 0, offset, model.pageSize);
        this.error = manager.getError();
    }

    @Override
    public final void onPostExecute(Object result) {
        PublishedBundlesViewModel model = this.viewModel;
        model.loading = false;
        if (this.error != null) {
            this.bundles = null;
        }
        if (this.bundles != null) {
            if (this.bundles.length < model.pageSize) {
                model.noMoreData = true;
            }
            if (this.kind == 0 || model.bundles == null) {
                model.bundles = new ArrayList();
            }
            for (int i = 0; i < this.bundles.length; ++i) {
                model.bundles.add(this.bundles[i]);
            }
            model.start = model.bundles.size() - 1;
        }
        if (this.error != null && model.view != null) {
            model.view.alertMessage(this.error);
        }
        model.pushBundles();
    }
}
