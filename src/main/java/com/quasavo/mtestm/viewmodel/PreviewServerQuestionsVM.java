/*
 * Holds paging state for the questions of one server entry and pushes it into the preview activity
 * when a view attaches. onCreate reads the server id from the arguments and, when the saved bundle
 * passes its checks, restores the paging fields that onSaveInstanceState wrote. attachView then
 * binds the activity's adapter and sets the load-more footer from that state.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import adapter.QuestionListAdapter;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.activity.PreviewServerQuestionsActivity;

import app.view.PreviewServerQuestionsView;
import app.util3.ViewUtilsBase;

public class PreviewServerQuestionsVM extends BaseViewModel
{
    /**
     * Read from "ARG_SERVER_ID" with getSerializable and cast, so the caller must store a String
     * under that key or the cast fails.
     */
    public String serverId;

    public int questionStart;
    public boolean noMoreData;
    public boolean loading;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        // These defaults hold on a fresh start or when the saved bundle is rejected; -1 means no
        // page has been loaded yet.
        questionStart = -1;
        noMoreData = false;
        loading = false;

        serverId = (String)args.getSerializable("ARG_SERVER_ID");

        if (savedInstanceState != null)
        {
            // The stored "currentPid" must equal the running process id, and ViewUtilsBase must
            // report itself initialized, before any saved field is reused.
            int currentPid = Process.myPid();
            int savedPid = savedInstanceState.getInt("currentPid");

            // Saved paging state is only reused within the same process
            if (ViewUtilsBase.isInitialized() && currentPid == savedPid)
            {
                questionStart = savedInstanceState.getInt("mQuestionStart");
                noMoreData = savedInstanceState.getBoolean("mQuestionNoMoreData");
                loading = savedInstanceState.getBoolean("mLoading");
            }
        }
    }

    @Override
    public final void onDestroy()
    {

    }

    @Override
    public final void onSaveInstanceState(Bundle saveState)
    {
        saveState.putInt("mQuestionStart", questionStart);
        saveState.putBoolean("mQuestionNoMoreData", noMoreData);
        saveState.putBoolean("mLoading", loading);
        // The pid written here is the value onCreate compares before restoring the three fields
        // above.
        saveState.putInt("currentPid", Process.myPid());
    }

    @Override
    public final void attachView(BaseView owner)
    {
        super.attachView((PreviewServerQuestionsView) owner);

        if (view != null)
        {
            PreviewServerQuestionsActivity activity = (PreviewServerQuestionsActivity) view;
            activity.listView.setAdapter(activity.adapter);

            QuestionListAdapter adapter = activity.adapter;
            // The adapter gets questionStart shifted by one, so the initial -1 becomes 0.
            adapter.selectionMode = questionStart + 1;
            adapter.notifyDataSetChanged();

            // The flag is read from the activity's own view model rather than this instance; when
            // set, the footer shows the end-of-list text instead of offering more loading.
            if (((PreviewServerQuestionsVM) activity.getViewModel()).noMoreData)
            {
                activity.loadMoreShowSuccess(false);
                activity.loadMoreSetNoMoreText(activity.getString(2131821594));
            }
            else
            {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
