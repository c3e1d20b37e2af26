/*
 * Deletes a local folder or exam named by item in its background step, then asks the view model to
 * reload its items. kind 0 selects localDeleteFolder, and any other value selects localDeleteExam.
 */
package app.task2;

import com.quasavo.mtestm.viewmodel.LocalExamViewModel;

import app.util3.ViewUtilsBase;

public final class DeleteLocalTask extends app.task.AsyncTaskBase {

    public final int kind;
    public final LocalExamViewModel viewModel;
    public final String item;

    public DeleteLocalTask(LocalExamViewModel viewModel, String item, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final void doInBackground(Object[] o) {
        // The delete calls' return values are not kept, so nothing here reports how the delete
        // went; the reload afterwards is what the screen sees.
        switch (this.kind) {
            case 0: {
                ViewUtilsBase.getExamManager().localDeleteFolder(this.item);
                break;
            }
            default: {
                ViewUtilsBase.getExamManager().localDeleteExam(this.item);
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        // Both branches reload in the same way, so the list is refreshed whether a folder or an
        // exam was removed.
        switch (this.kind) {
            case 0: {
                viewModel.reloadItems();
                break;
            }
            default: {
                viewModel.reloadItems();
            }
        }
    }
}
