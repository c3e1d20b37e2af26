/*
 * Backs a folder picker, tracking the shown folder, a stack of its parent folders, the loaded
 * folder items, a selected row, and a set of boolean filter flags. onCreate sets defaults, then
 * lets intent extras override them, then lets saved state override most of those.
 * onSaveInstanceState writes that saved subset back under the same keys onCreate reads. Attaching
 * a view and moving up a folder both start a ViewModelTask2 with code 8 on this model. The
 * selection getters read the exam of folderItems at selectedIndex.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOFolderItem;

import java.util.ArrayList;

import app.data.property.KeyValue;

import app.view.ChooseFolderView;

public class ChooseFolderViewModel extends AbstractViewModel {
    public KeyValue currentFolder;
    /**
     * Used as a stack: the last element is the immediate parent of currentFolder, and
     * goToParentFolder takes from the end.
     */
    public ArrayList parentFolders;
    public MTOFolderItem[] folderItems;
    public boolean myExamsOnly, chooseFolderOnly, serverExamsOnly, myExamsAndPublic, localExamsOnly, includeLevelExam, wouldSave;
    /**
     * -1 means nothing is selected; the getters return null for it.
     */
    public int selectedIndex;

    public ChooseFolderViewModel() { }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ChooseFolderView) view);
        // Starts the load each time a view attaches, so a re-attached view gets contents for the
        // current folder.
        new ViewModelTask2(8, this).execute(new Void[0]);
    }

    @Override
    public final void onCreate(Bundle intentParams, Bundle restoreParams) {
        // Defaults come first so a missing extra or a missing restore bundle leaves a defined
        // value.
        selectedIndex = -1;
        currentFolder = new KeyValue("", "/");
        // Each extra is applied only when its key maps to a non-null value, so absent extras keep
        // the default just set.
        if (intentParams != null && intentParams.get("ARG_FOLDER") != null) {
            currentFolder = (KeyValue) intentParams.getSerializable("ARG_FOLDER");
        }
        parentFolders = new ArrayList();
        chooseFolderOnly = false;
        if (intentParams != null && intentParams.get("ARG_CHOOSE_FOLDER_ONLY") != null) {
            chooseFolderOnly = intentParams.getBoolean("ARG_CHOOSE_FOLDER_ONLY");
        }
        myExamsOnly = false;
        if (intentParams != null && intentParams.get("ARG_MYEXAMS_ONLY") != null) {
            myExamsOnly = intentParams.getBoolean("ARG_MYEXAMS_ONLY");
        }
        // There is no reset before this check, so without the extra the field keeps its current
        // value, which is false on a new instance.
        if (intentParams != null && intentParams.get("ARG_SERVER_EXAMS") != null) {
            serverExamsOnly = intentParams.getBoolean("ARG_SERVER_EXAMS");
        }
        myExamsAndPublic = false;
        if (intentParams != null && intentParams.get("ARG_MYEXAMS_AND_PUBLIC") != null) {
            myExamsAndPublic = intentParams.getBoolean("ARG_MYEXAMS_AND_PUBLIC");
        }
        localExamsOnly = false;
        if (intentParams != null && intentParams.get("ARG_LOCAL_EXAMS_ONLY") != null) {
            localExamsOnly = intentParams.getBoolean("ARG_LOCAL_EXAMS_ONLY");
        }
        includeLevelExam = false;
        if (intentParams != null && intentParams.get("ARG_INCLUDE_LEVEL_EXAM") != null) {
            includeLevelExam = intentParams.getBoolean("ARG_INCLUDE_LEVEL_EXAM");
        }
        wouldSave = false;
        if (intentParams != null && intentParams.get("ARG_WOULD_SAVE") != null) {
            wouldSave = intentParams.getBoolean("ARG_WOULD_SAVE");
        }

        // Saved state wins over intent extras for these keys. A key missing from the bundle gives
        // false, 0 or null from Bundle. localExamsOnly and wouldSave are not read here and keep
        // their intent values.
        if (restoreParams != null) {
            currentFolder = (KeyValue) restoreParams.getSerializable("current_folder");
            parentFolders = (ArrayList) restoreParams.getSerializable("parent_folders");
            myExamsOnly = restoreParams.getBoolean("my_exams_only");
            chooseFolderOnly = restoreParams.getBoolean("choose_folder_only");
            selectedIndex = restoreParams.getInt("selected_index");
            serverExamsOnly = restoreParams.getBoolean("server_exams_only");
            myExamsAndPublic = restoreParams.getBoolean("myexams_public");
            includeLevelExam = restoreParams.getBoolean("mIncludeLevelExam");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Keys must match the ones onCreate reads back.
        bundle.putSerializable("current_folder", currentFolder);
        bundle.putSerializable("parent_folders", parentFolders);
        bundle.putBoolean("my_exams_only", myExamsOnly);
        bundle.putBoolean("choose_folder_only", chooseFolderOnly);
        bundle.putInt("selected_index", selectedIndex);
        bundle.putBoolean("server_exams_only", serverExamsOnly);
        bundle.putBoolean("myexams_public", myExamsAndPublic);
        bundle.putBoolean("mIncludeLevelExam", includeLevelExam);
    }

    @Override
    public final void onDestroy() {

    }

    /**
     * Pops the last parent into currentFolder and reloads. For example, with parents [root, A] and
     * current B, the result is current A and parents [root]. At the top, where the list is empty,
     * nothing changes and no load starts.
     */
    public final void goToParentFolder() {
        if (parentFolders.isEmpty()) {
            return;
        }

        int index = parentFolders.size() - 1;
        currentFolder = (KeyValue) parentFolders.get(index);
        parentFolders.remove(index);
        // The old index pointed into the previous folder's items, so it is cleared.
        selectedIndex = -1;

        new ViewModelTask2(8, this).execute(new Void[0]);
    }

    public final String getSelectedExamId() {
        // The upper bound guards an index left over after the items were reloaded with fewer
        // entries.
        if (selectedIndex == -1 || selectedIndex >= folderItems.length) {
            return null;
        }
        return folderItems[selectedIndex].getExam().Id();
    }

    public final String getSelectedExamTitle() {
        if (selectedIndex == -1 || selectedIndex >= folderItems.length) {
            return null;
        }
        return folderItems[selectedIndex].getExam().title();
    }
}
