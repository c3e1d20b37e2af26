/*
 * Drives a storage folder browser that lists readable subfolders and .xls or .zip files under the
 * storage root. reloadData lists mCurrentFolder through importFileFilter on a background thread,
 * sorts the result and hands it to the view. didSelectItem and backToParent move between folders
 * by pushing and popping mParentFolders, a stack of the folders above the current one. The current
 * folder and the stack are written to the saved state and read back in onCreate.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.SDFile;
import com.quasavo.mtestm.util.FileUtil;
import com.quasavo.mtestm.viewinterface.IChooseSDFileView;

import app.mvvm.AbstractViewModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ChooseSDFileViewModel extends AbstractViewModel<IChooseSDFileView> {

    boolean mSuccess;
    String mErrorMessage;

    /**
     * Storage root; a folder whose path equals it is displayed as "/".
     */
    File mRoot;
    SDFile mCurrentFolder;
    /**
     * Stack of folders above mCurrentFolder, nearest last; empty means the root.
     */
    ArrayList<SDFile> mParentFolders;
    SDFile[] mItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mRoot = new File(FileUtil.getStorageRootPath());
        mCurrentFolder = new SDFile(FileUtil.getStorageRootPath());
        mParentFolders = new ArrayList<>();
        // A saved folder and stack replace the root defaults.
        if (persistentState != null) {
            mCurrentFolder = (SDFile) persistentState.getSerializable("current_folder");
            mParentFolders = (ArrayList<SDFile>) persistentState.getSerializable("parent_folders");
        }
    }

    @Override
    public void attachView(@NonNull IChooseSDFileView view) {
        super.attachView(view);
        reloadData();
    }

    /**
     * Hides names starting with "." or "LOST", keeps readable directories, and keeps other entries
     * only when the name ends with .xls or .zip, matched case-sensitively.
     */
    FilenameFilter importFileFilter = new FilenameFilter() {

        @Override
        public boolean accept(File dir, String name) {
            if (name.startsWith("."))
                return false;
            if (name.startsWith("LOST"))
                return false;
            File file;
            // Avoids a double slash when the directory is the filesystem root.
            if (dir.getAbsolutePath().equals("/"))
                file = new File(dir.getAbsolutePath() + name);
            else
                file = new File(dir.getAbsolutePath() + "/" + name);
            if (file.isDirectory() && file.canRead()) {
                return true;
            }
            if (name.endsWith(".xls") || name.endsWith(".zip"))
                return true;
            return false;
        }
    };

    public void reloadData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mSuccess = false;
                // listFiles returns null when the folder cannot be listed; mItems then keeps the
                // previous listing and only a toast is shown.
                File[] files = mCurrentFolder.file().listFiles(importFileFilter);
                if (files == null) {
                    mErrorMessage = MTestMApplication.sContext.getString(R.string.not_found_file_in_sd);
                    return null;
                }
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        // Files sort before folders, with files newest first by last-modified time
                        // and folders by name ignoring case.
                        if (lhs.isDirectory() && rhs.isDirectory())
                            return lhs.getName().compareToIgnoreCase(rhs.getName());
                        else if (lhs.isDirectory() && !rhs.isDirectory())
                            return 1;
                        else if (!lhs.isDirectory() && rhs.isDirectory())
                            return -1;
                        return Long.valueOf(rhs.lastModified()).compareTo(lhs.lastModified());
                    }
                });
                mItems = new SDFile[files.length];
                for (int i = 0; i < files.length; i++) {
                    mItems[i] = new SDFile(files[i]);
                }
                mSuccess = true;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (!mSuccess) {
                    if (getView() != null)
                        getView().toastMessage(mErrorMessage);
                    return;
                }
                showView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showView() {
        if (getView() == null) {
            return;
        }
        getView().showItems(mItems);
    }

    /**
     * Only folders navigate: the current folder is pushed before moving in, and selecting a file
     * changes nothing here.
     */
    public void didSelectItem(int position) {
        if (mItems == null)
            return;
        if (position >= mItems.length)
            return;
        if (mItems[position].isFolder()) {
            mParentFolders.add(mCurrentFolder);
            mCurrentFolder = new SDFile(mItems[position].file());
            reloadData();
        }
    }

    public SDFile getItem(int position) {
        if (mItems == null)
            return null;
        if (position >= mItems.length)
            return null;
        return mItems[position];
    }

    public String currentFolderName() {
        SDFile folder = currentFolder();
        if (folder.file().getAbsolutePath().equals(mRoot.getAbsolutePath()))
            return "/";
        return folder.name();
    }

    public String parentFolderName() {
        SDFile folder = parentFolder();
        if (folder.file().getAbsolutePath().equals(mRoot.getAbsolutePath()))
            return "/";
        return folder.name();
    }

    public SDFile currentFolder() {
        return mCurrentFolder;
    }

    /**
     * Pops the nearest parent back into mCurrentFolder; does nothing at the root.
     */
    public void backToParent() {
        if (mParentFolders.isEmpty())
            return;
        int index = mParentFolders.size() - 1;
        mCurrentFolder = mParentFolders.get(index);
        mParentFolders.remove(index);
        reloadData();
    }

    public SDFile parentFolder() {
        if (mParentFolders.isEmpty())
            return null;
        return mParentFolders.get(mParentFolders.size() - 1);
    }

    public boolean isRoot() {
        // The root is decided by the stack being empty, not by comparing paths.
        if (mParentFolders.isEmpty())
            return true;
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // These are the same keys onCreate reads from persistentState.
        state.putSerializable("current_folder", mCurrentFolder);
        state.putSerializable("parent_folders", mParentFolders);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
