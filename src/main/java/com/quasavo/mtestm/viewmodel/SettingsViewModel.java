/*
 * Holds four status flags for the settings screen, all reset to false in onCreate and never saved.
 * The static getStorageUsage needs no view: it asks the exam manager for homework and exam
 * statistics, adds the size of the cache directory, and returns the total as localized text.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;

import java.io.File;

import app.util3.ViewUtilsBase;

import app.view.SettingsBaseView;

public class SettingsViewModel extends AbstractViewModel {

    public boolean isCheckingCache;
    public boolean isSyncing;
    public boolean isEmpty;
    public boolean isRefreshing;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((SettingsBaseView) view);
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        isSyncing = false;
        isRefreshing = false;
        isCheckingCache = false;
        isEmpty = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The MTOInteger and MTOLong holders are filled as out-parameters by the manager calls and
     * read through .value afterwards.
     */
    public static String getStorageUsage() {
        MTOExamManager examManager = ViewUtilsBase.getExamManager();

        MTOInteger homeworkCount = new MTOInteger();
        MTOLong homeworkBytes = new MTOLong();
        examManager.localGetHomeworkStatistics(homeworkCount, homeworkBytes);

        MTOInteger examCount = new MTOInteger();
        MTOLong examBytes = new MTOLong();
        MTOInteger level1exams = new MTOInteger();
        MTOInteger level1questions = new MTOInteger();
        MTOInteger level1exps = new MTOInteger();
        MTOInteger level2exams = new MTOInteger();
        MTOInteger level2questions = new MTOInteger();

        // The cache directory's size is measured on disk, separately from the exam manager's byte
        // totals.
        String cacheDirPath = ViewUtilsBase.getCacheDirPath();
        File cacheDir = new File(cacheDirPath);
        long cacheDirSize = FileHelpers.totalSize(cacheDir);
        examManager.udbLocalGetStatistics(examCount, examBytes, level1exams, level1questions,
                level1exps, level2exams, level2questions);
        // Only the two byte totals and the cache size enter the sum: for example 1,000,000 +
        // 2,500,000 + 500,000 bytes gives 4,000,000 passed to localizedStorageFrom.
        return MTODataConverter.localizedStorageFrom(homeworkBytes.value + examBytes.value + cacheDirSize);
    }
}
