/*
 * Backs the exam search screen. With search mode on and a non-empty query it loads public exams;
 * otherwise it shows trending words. reloadData runs the manager call on a pooled AsyncTask thread
 * and stores the result in mExams or mTrendingWords, then showView hands the list that fits the
 * mode to the attached view on the main thread. mStart also marks whether exams are loaded: a
 * value of -1 forces a fresh query, so setters and the account listener reset it before reloading.
 * Trending words are cached in a file for a day.
 */
package com.quasavo.mtestm.viewmodel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPublicExam;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.listenerinterface.AccountListener;
import app.data.property.PublicExam;
import com.quasavo.mtestm.util.SerializableManager;
import com.quasavo.mtestm.viewinterface.ISearchExamView;

import app.mvvm.AbstractViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SearchExamViewModel extends AbstractViewModel<ISearchExamView> implements AccountListener {

    /**
     * MainListener calls this after login or logout, because onCreate registers this object.
     * Dropping the words and their file makes the next reload fetch them again. Setting mStart to
     * -1 makes a search reload query again even while exams are held.
     */
    @Override
    public void onAccountLoginLogout() {
        mTrendingWords = null;
        removeTrendingWordsToFile();
        mStart = -1;
        reloadData();
    }

    @Override
    public void onAccountProfileChanged() {

    }

    /**
     * Maximum number of exams requested per query, starting at offset mStart + 1.
     */
    static final int SEARCH_LIMIT = 20;
    static final String TAG = "SearchExamViewModel";

    ArrayList<String> mTrendingWords;
    ArrayList<PublicExam> mExams;

    boolean mSearchMode;
    String mQueryString;

    /**
     * Index of the last loaded exam, or -1 when no results are loaded. reloadData skips the exam
     * query while exams are held and this is not -1.
     */
    int mStart;

    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);
        Log.d(TAG, "onCreate");

        mTrendingWords = null;
        readTrendingWordsFromFile();

        mExams = null;

        mQueryString = null;
        mSearchMode = false;

        mStart = -1;

        // Reads the same four keys that onSaveInstanceState writes. The exams list is an unchecked
        // cast from the serialized value.
        if (arguments != null) {
            mSearchMode = arguments.getBoolean("search_mode");
            mQueryString = arguments.getString("query_string");
            mStart = arguments.getInt("start");
            mExams = (ArrayList<PublicExam>) arguments.getSerializable("exams");
        }

        MainListener.getInstance().registAccountListener(this);
    }

    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    public void onBindView(@NonNull ISearchExamView view) {
        super.attachView(view);
        Log.d(TAG, "onBindView");

        reloadData();
    }

    /**
     * Writes the list through openFileOutput in private mode with an ObjectOutputStream. Returns 0
     * on success, -1 when the file cannot be opened and -2 on any other I/O failure.
     */
    int saveTrendingWordsToFile(Context context) {
        String filePath = Globals.getCacheRootPath() + "cache_trendingwords";
        try {
            FileOutputStream fos = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(mTrendingWords);
            oos.close();

            return 0;
        }
        catch (FileNotFoundException ex) {
            return -1;
        }
        catch (IOException ex) {
            return -2;
        }
    }

    /**
     * reloadData uses this variant. It delegates to SerializableManager with the application
     * context and returns 0 in every case.
     */
    int saveTrendingWordsToFile() {
        String filePath = Globals.getCacheRootPath() + "cache_trendingwords";
        SerializableManager.saveSerializable(MTestMApplication.sContext, mTrendingWords, filePath);
        return 0;
    }

    void readTrendingWordsFromFile() {
        mTrendingWords = null;
        String filePath = Globals.getCacheRootPath() + "cache_trendingwords";
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        // Example: for a file written 25 hours ago, lastModified + 86400000 is earlier than now.
        // mTrendingWords then stays null and reloadData fetches fresh words.
        if (file.lastModified() + 86400000 < System.currentTimeMillis()) {
            // Trending Words expire after a day
            return;
        }

        mTrendingWords = (ArrayList<String>) SerializableManager.readSerializable(MTestMApplication.sContext, filePath);
    }

    /**
     * Clears both the in-memory list and the cache file. A missing file is not treated as an
     * error.
     */
    void removeTrendingWordsToFile() {
        mTrendingWords = null;
        String filePath = Globals.getCacheRootPath() + "cache_trendingwords";
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        file.delete();
    }

    /**
     * Runs on AsyncTask.THREAD_POOL_EXECUTOR with no guard, so reloads can overlap. Each one
     * writes fields on a background thread, and showView reads them on the main thread.
     */
    public void reloadData() {
        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;

            @Override
            protected Void doInBackground(Void... voids) {
                MTOExamManager mgr = Globals.examManager();

                if (mSearchMode && !TextUtils.isEmpty(mQueryString)) {
                    // Exams are already loaded for this query, so nothing is fetched and
                    // onPostExecute just shows them again.
                    if (mExams != null && mStart != -1) {
                        return null;
                    }

                    // A fresh query has mStart -1, so it starts at offset 0. On error, mExams and
                    // mStart keep their old values and onPostExecute alerts the view.
                    MTOPublicExam retExams[] = mgr.queryPublicExams(mQueryString, mStart + 1, SEARCH_LIMIT);
                    error = mgr.getError();
                    if (error != null) {
                        return null;
                    }

                    if (retExams != null) {
                        mExams = new ArrayList<>();
                        for (int i = 0; i < retExams.length; i++) {
                            PublicExam exam = new PublicExam(retExams[i]);
                            mExams.add(exam);
                        }
                        // Example: 20 returned exams give mStart 19. An empty array gives an empty
                        // list and mStart -1, so the next reload queries again.
                        mStart = mExams.size() - 1;
                    }
                }
                else {
                    if (mTrendingWords != null) {
                        return null;
                    }

                    // The list is assigned before the fetch. After an error or a null result it
                    // stays empty but non-null, so later reloads skip fetching until login or
                    // logout clears it.
                    mTrendingWords = new ArrayList<>();
                    String words[] = mgr.getTrendingWords();
                    error = mgr.getError();
                    if (error != null) {
                        return null;
                    }

                    if (words != null) {
                        for (int i = 0; i < words.length; i++) {
                            mTrendingWords.add(words[i]);
                        }
                        saveTrendingWordsToFile();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The view is refreshed even on error, so the previous or empty list appears
                // before the alert.
                showView();

                if (error != null && getView() != null) {
                    getView().alertMessage(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showView() {
        if (getView() == null) {
            return;
        }

        if (mSearchMode && !TextUtils.isEmpty(mQueryString)) {
            getView().showExams(mExams);
        }
        else {
            // Leaving search mode empties the loaded exam list in place and resets mStart to -1.
            if (mExams != null) {
                mExams.clear();
                mStart = -1;
            }
            getView().showTrendingWords(mTrendingWords);
        }
    }

    public boolean searchMode() {
        return mSearchMode;
    }

    public String queryString() {
        return mQueryString;
    }

    public void setSearchMode(boolean mode) {
        mSearchMode = mode;
        reloadData();
    }

    public void setSearchMode(boolean mode, String queryString) {
        mSearchMode = mode;
        // mStart is kept only when the query text is unchanged, so returning to the same query
        // reuses the loaded exams instead of querying again.
        if (!TextUtils.equals(mQueryString, queryString)) {
            mStart = -1;
        }
        mQueryString = queryString;
        reloadData();
    }

    /**
     * mStart is always reset here, so an explicit search queries the server even for the same
     * text.
     */
    public void didSearch(String queryString) {
        mSearchMode = true;
        mQueryString = queryString;
        mStart = -1;
        reloadData();
    }

    public String examId(PublicExam exam) {
        return exam.serverId;
    }

    public String examTitle(PublicExam exam) {
        // Example: title "Algebra" and version 3 give "Algebra v3".
        return String.format("%s v%s", exam.title, exam.version);
    }

    public String examAuthor(PublicExam exam) {
        // A locally known contact's displayed name takes priority. The name stored with the exam
        // is used when no contact is found.
        MTOUser author = Globals.contactManager().localGetContact(exam.authorId);
        if (author == null) {
            return exam.authorName;
        }
        else {
            return author.displayedName();
        }
    }

    public String examFavorited(PublicExam exam) {
        return MTODataConverter.localizedCount(exam.favorited);
    }

    public String examDownloaded(PublicExam exam) {
        return MTODataConverter.localizedCount(exam.downloaded);
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("search_mode", mSearchMode);
        outState.putString("query_string", mQueryString);

        outState.putInt("start", mStart);
        outState.putSerializable("exams", mExams);
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        MainListener.getInstance().unRegistAccountListener(this);
    }
}
