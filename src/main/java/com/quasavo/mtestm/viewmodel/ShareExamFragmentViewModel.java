/*
 * Keeps the list and paging state for a share-exam fragment and reacts to data and homework events
 * by setting dataUpdated. onCreate may load a cached group list from a file less than an hour old,
 * resets the paging fields, and restores the homework lists from the saved bundle only inside the
 * same process. It then registers in three places: the data-update listeners, AppRegistry's
 * shareExamViewModels list and the data listeners. onDestroy removes all three registrations, and
 * onSaveInstanceState and onDestroy set and clear the saved-state mark on each homework.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupNotice;
import com.quasavo.mtestm.common.MTOOrg;
import com.quasavo.mtestm.AppRegistry;

import account.ShareExamFragment;

import listener.DataUpdateListener;
import listener.DataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

import app.data.property.GroupItem;
import app.data.property.GroupHomework;

import app.util3.ViewUtilsBase;

public class ShareExamFragmentViewModel extends AbstractViewModel implements DataUpdateListener, DataListener {

    public int start;

    /**
     * Set by the account and homework callbacks below; it is restored from the bundle within the
     * same process.
     */
    public boolean dataUpdated;

    public int unreadNoticeNo;
    public int dividerCount;

    public boolean ready = false;
    public MTOOrg org;
    public MTOGroupNotice[] notices;
    public ArrayList createdHomeworks;
    public ArrayList recentHomeworks;

    /**
     * Holds the list read from the group cache file, or null when the file is missing, older than
     * an hour or unreadable.
     */
    public ArrayList cachedItems;
    public int pageIndex;
    public int pageSize;
    public boolean isLoading;
    public boolean hasMore;
    public GroupItem listener;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ShareExamFragment) view);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        // Removal is guarded by contains, so destroying an instance that was never added does
        // nothing.
        ArrayList groupListeners = AppRegistry.getInstance().shareExamViewModels;
        if (groupListeners.contains(this)) {
            groupListeners.remove(this);
        }
        AppRegistry.getInstance().removeDataListener(this);

        // Each homework in both lists gets its saved-state mark set back to false, which undoes
        // onSaveInstanceState.
        if (createdHomeworks != null) {
            for (int ix = 0; ix < createdHomeworks.size(); ix++) {
                ((MTOGroupHomework)createdHomeworks.get(ix)).setIsSavedInstanceState(false);
            }
        }
        if (recentHomeworks != null) {
            for (int ix = 0; ix < recentHomeworks.size(); ix++) {
                ((MTOGroupHomework)recentHomeworks.get(ix)).setIsSavedInstanceState(false);
            }
        }
    }

    @Override
    public final void onAccountUpdated() {

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        cachedItems = null;
        String cacheDirPath = ViewUtilsBase.getCacheDirPath();
        // The file name is appended straight to the cache directory path string, with no separator
        // added.
        String filePath = cacheDirPath + "cache_group";
        File cacheFile = new File(filePath);
        // The cached group list is used only if it is less than an hour old
        if (cacheFile.exists() && cacheFile.lastModified() + 3600*1000 >= System.currentTimeMillis()) {
            // An IOException or ClassNotFoundException while reading leaves serializable null; a
            // failure while closing is only logged and keeps the object already read.
            Serializable serializable;
            try {
                FileInputStream fileStream = new FileInputStream(new File(filePath));
                ObjectInputStream objectStream = new ObjectInputStream(fileStream);
                serializable = (Serializable) objectStream.readObject();
                try {
                    objectStream.close();
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException | ClassNotFoundException e) {
                serializable = null;
                e.printStackTrace();
            }
            cachedItems = (ArrayList) serializable;
            if (cachedItems != null) {
                start = cachedItems.size() - 1;
            }
        }

        dividerCount = 0;

        start = -1;

        pageIndex = 0;
        pageSize = 0;
        dataUpdated = false;
        notices = null;
        createdHomeworks = null;
        recentHomeworks = null;

        isLoading = false;
        hasMore = false;

        // Without a matching pid the counters keep the defaults set above and both homework lists
        // stay null.
        if (savedInstanceState != null) {
            // Serialized objects are only restored within the same process
            int pid = android.os.Process.myPid();
            int currentPid = savedInstanceState.getInt("currentPid");
            if (ViewUtilsBase.isInitialized() && pid == currentPid) {
                start = savedInstanceState.getInt("start");
                dataUpdated = savedInstanceState.getBoolean("data_updated");
                unreadNoticeNo = savedInstanceState.getInt("mUnreadNoticeNo");
                dividerCount = savedInstanceState.getInt("divider_count");
                createdHomeworks = (ArrayList) savedInstanceState.getSerializable("mCreatedHWs");
                recentHomeworks = (ArrayList) savedInstanceState.getSerializable("mRecentHWs");
                // Each restored homework is unmarked at once, so only objects being saved carry
                // the mark.
                if (createdHomeworks != null) {
                    for (int ix = 0; ix < createdHomeworks.size(); ix++) {
                        ((MTOGroupHomework)createdHomeworks.get(ix)).setIsSavedInstanceState(false);
                    }
                }
                if (recentHomeworks != null) {
                    for (int ix = 0; ix < recentHomeworks.size(); ix++) {
                        ((MTOGroupHomework)recentHomeworks.get(ix)).setIsSavedInstanceState(false);
                    }
                }
            }
        }

        // All three registrations are undone in onDestroy.
        AppRegistry.getInstance().addDataUpdateListener(this);
        ArrayList groupListeners = AppRegistry.getInstance().shareExamViewModels;
        // The contains check keeps this instance from appearing twice in the shared list.
        if (!groupListeners.contains(this)) {
            groupListeners.add(this);
        }
        AppRegistry.getInstance().addDataListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("data_updated", dataUpdated);
        outState.putInt("mUnreadNoticeNo", unreadNoticeNo);
        outState.putInt("divider_count", dividerCount);
        // Each homework is marked before the lists go into the bundle, and the pid written last is
        // what onCreate compares.
        if (createdHomeworks != null) {
            for (int ix = 0; ix < createdHomeworks.size(); ix++) {
                ((MTOGroupHomework)createdHomeworks.get(ix)).setIsSavedInstanceState(true);
            }
        }
        if (recentHomeworks != null) {
            for (int ix = 0; ix < recentHomeworks.size(); ix++) {
                ((MTOGroupHomework)recentHomeworks.get(ix)).setIsSavedInstanceState(true);
            }
        }
        outState.putSerializable("mCreatedHWs", createdHomeworks);
        outState.putSerializable("mRecentHWs", recentHomeworks);
        outState.putInt("currentPid", android.os.Process.myPid());
    }

    /**
     * An account change only sets the flag; no reload starts here.
     */
    @Override
    public final void onAccountChanged() {
        dataUpdated = true;
    }

    /**
     * This handler, like the homework add and remove handlers below, only sets dataUpdated.
     */
    @Override
    public final void onHomeworkHandedIn() {
        dataUpdated = true;
    }

    @Override
    public final void onHomeworkRemoved(GroupHomework o) {
        dataUpdated = true;
    }

    @Override
    public final void onHomeworkAdded(GroupHomework o) {
        dataUpdated = true;
    }
}
