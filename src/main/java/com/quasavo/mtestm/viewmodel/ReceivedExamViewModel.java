/*
 * Keeps the received exam list and paging flags and turns the list into display rows for
 * ReceviedExamActivity. onCreate may take a sender id and name from the arguments; attachView
 * fills the list unless a load is running, and populateList rebuilds all of the activity's rows
 * from exams each time, so it can be called repeatedly.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.activity.ReceviedExamActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOReceivedExam;
import com.quasavo.mtestm.common.MTOUser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.util3.ViewUtilsBase;
import app.view.ReceivedExamView;

public class ReceivedExamViewModel extends BaseViewModel
{
    public int start;
    public boolean noMoreData;
    public boolean loading;
    public String senderId;
    public String senderName;
    public ArrayList exams;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        // A null list marks that no load has finished; populateList shows the failure footer for
        // it.
        exams = null;
        start = -1;
        noMoreData = false;
        loading = false;

        if (args != null)
        {
            // The sender id and name are read only when "ARG_SENDER_ID" is present; otherwise both
            // stay null.
            if (args.get("ARG_SENDER_ID") != null)
            {
                senderId = (String) args.getSerializable("ARG_SENDER_ID");
                senderName = (String) args.getSerializable("ARG_SENDER_NAME");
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
        saveState.putInt("start", start);
        saveState.putBoolean("no_more_data", noMoreData);
        saveState.putBoolean("loading", loading);
    }

    @Override
    public final void attachView(BaseView owner)
    {
        super.attachView((ReceivedExamView) owner);

        // A page that a load still running adds is shown when that load ends, not here too.
        if (!loading) populateList();
    }

    public final void populateList()
    {
        if (view == null)
        {
            return;
        }

        ReceviedExamActivity activity = (ReceviedExamActivity)view;
        activity.refreshLayout.setRefreshing(false);

        if (exams == null)
        {
            activity.loadMoreShowFail();
        }
        else
        {
            // Rows are cleared and rebuilt from the whole exams list on every call, so calling
            // twice does not duplicate them.
            activity.exams.clear();
            // Creation dates are formatted in the default locale's date style.
            DateFormat dateFormat = DateFormat.getDateInstance();

            for (int i = 0; i < exams.size(); i++)
            {
                MTOReceivedExam exam = (MTOReceivedExam) exams.get(i);
                // Each row is a map with the keys id, title, author, created, favorited,
                // downloaded and message.
                HashMap map = new HashMap();

                map.put("id", exam.serverId());
                map.put("title", exam.title());

                // Prefer the local contact's display name over the author name stored with the exam
                MTOUser user = ViewUtilsBase.getContactManager().localGetContact(exam.authorId());
                map.put("author", user == null ? exam.authorName() : user.displayedName());

                map.put("created", dateFormat.format(exam.created()));
                // Counts go through MTODataConverter.localizedCount, so the rows hold formatted
                // text rather than numbers.
                map.put("favorited", MTODataConverter.localizedCount(exam.favorited()));
                map.put("downloaded", MTODataConverter.localizedCount(exam.downloaded()));
                map.put("message", exam.message());

                activity.exams.add(map);
            }

            activity.adapter.notifyDataSetChanged();

            // The footer offers more loading only while the activity's view model has noMoreData
            // unset.
            if (((ReceivedExamViewModel) activity.getViewModel()).noMoreData)
            {
                activity.loadMoreShowSuccess(false);
            }
            else
            {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
