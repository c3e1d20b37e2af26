/*
 * Carries the parameters of an exam being published, taken from the launch arguments, and starts
 * one background task when a view first attaches. The task is given this view model, so it works
 * on these public fields, such as keyword, page and items.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import android.os.Bundle;

import java.util.ArrayList;

import app.view.PublishExamView;

public class PublishExamViewModel extends BaseViewModel
{
    public String groupId;
    public String examTitle;
    public String description;
    public int questionCount;
    public int duration;
    public long storage;

    public boolean started;
    public String examId;
    public String maxScore;

    public String keyword;
    public int page = 1;

    public ArrayList items;
    public String[] groupIds;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        if (args != null)
        {
            groupId = args.getString("ARG_GROUP_ID");
            examTitle = args.getString("ARG_EXAMTITLE");
            description = args.getString("ARG_DESC");
            questionCount = args.getInt("ARG_COUNT");
            storage = args.getLong("ARG_STORAGE");
            duration = args.getInt("ARG_DURATION");
            maxScore = args.getString("ARG_MAX_SCORE");
            examId = args.getString("ARG_EXAMID");
        }

        // These are reset on every onCreate, with or without arguments, so each new instance
        // starts with an empty keyword, an empty item list and no task started.
        keyword = "";
        started = false;
        items = new ArrayList();
    }

    @Override
    public final void attachView(BaseView owner)
    {
        super.attachView((PublishExamView) owner);

        // The started flag keeps later attachView calls on the same instance from launching task
        // 28 again.
        if (!started)
        {
            started = true;

            BackgroundTask task = new BackgroundTask(28, this);
            task.executeTask(new Void[0]);
        }
    }
}
