/*
 * Lists a folder's items for multi-select and deletes the selected ones. Type 0 loads the items of
 * currentFolder in orderBy order and resets the parallel selectedItems array to all false. Other
 * types delete each selected folder or exam through the exam manager and compact both arrays down
 * to the unselected items. items and selectedItems are kept at the same length by both paths.
 * onPostExecute repopulates the list, and after a delete it also stops the indicator.
 */
package app.task2;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.LocalExamBSelectView;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;

public final class SelectFolderItemsTask extends AsyncTaskBase
{
    public final int taskType;
    public final LocalExamBSelectViewModel viewModel;
    
    public SelectFolderItemsTask(LocalExamBSelectViewModel vm, int taskT)
    {
        super();
        this.taskType = taskT;
        this.viewModel = vm;
    }
    
    @Override
    public void onPreExecute()
    {
        switch(taskType) {
            case 0:
                if (ViewUtilsBase.isInitialized() == false) {
                    ViewUtilsBase.getExamManager();
                }
                break;
        }
    }
    
    @Override
    public final void doInBackground(Object[] params)
    {
        switch(taskType) {
            case 0:
                Void[] vparams = (Void[])params;
                
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                viewModel.items = manager.localGetItemsInFolder(viewModel.currentFolder.key, viewModel.orderBy);
                // selectedItems is created at the same length as items, so index i of each refers
                // to the same entry; the loop makes every entry unselected.
                viewModel.selectedItems = new boolean[viewModel.items.length];
                for(int i = 0; i < viewModel.items.length; ++i) {
                    viewModel.selectedItems[i] = false;
                }
                break;
            default:
                vparams = (Void[])params;
                manager = ViewUtilsBase.getExamManager();
                
                // Both new arrays are sized from countSelected: 5 items with 2 selected give
                // arrays of length 3.
                MTOFolderItem[] tempItems = new MTOFolderItem[viewModel.items.length - viewModel.countSelected()];
                boolean[] tempSelected = new boolean[viewModel.items.length - viewModel.countSelected()];
                
                // Keep unselected items, delete the selected ones
                for(int i = 0, j = 0; i < viewModel.items.length; ++i) {
                    // j advances only for kept items, so the survivors keep their order: selecting
                    // indices 1 and 3 of 0..4 leaves items 0, 2 and 4.
                    if(viewModel.selectedItems[i] == false) {
                        tempItems[j] = viewModel.items[i];
                        tempSelected[j] = false;
                    
                        ++j;
                    } else {
                        // Folder entries are deleted by folder Id and all other entries by exam
                        // Id, one manager call per selected item.
                        if(viewModel.items[i].getIsFolder() == true) {
                            manager.localDeleteFolder(viewModel.items[i].getExamFolder().Id());
                        } else {
                            manager.localDeleteExam(viewModel.items[i].getExam().Id());
                        }
                    }
                }
            
                // Replacing both arrays together keeps them the same length, and every kept entry
                // starts out unselected.
                viewModel.items = tempItems;
                viewModel.selectedItems = tempSelected;
                break;
        }
    }
    
    @Override
    public final void onPostExecute(Object params)
    {
        switch(taskType) {
            case 0:
                Void vparams = (Void)params;
                viewModel.populateList();
                break;
            default:
                vparams = (Void)params;
                viewModel.populateList();
                if (viewModel.view != null) {
                    ((LocalExamBSelectView)viewModel.view).stopIndicator();
                }
                break;
        }
    }
}
