/*
 * Shows a user's study statistics as summary labels, a list and a bar chart whose metric is picked
 * with three tab buttons. onCreate binds the views, attaches the adapter, and gives each tappable
 * view a UserStudyStatisticsClickListener whose mode tells them apart. refreshCharts reads
 * studyLogs and selectedTab from UserStudyStatisticsViewModel. It makes two passes: one finds the
 * largest value of the chosen metric, and the other scales each bar against it. Chart items are
 * created on first use and found again by tag on later refreshes.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import adapter.MultiTypeAdapter;
import app.click.DispatchClickListener;
import app.util3.ViewUtilsBase;
import app.view.UserStudyStatisticsView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsLog;
import com.quasavo.mtestm.viewmodel.UserStudyStatisticsViewModel;

public class UserStudyStatisticsActivity extends BaseActivity implements UserStudyStatisticsView
{
    public TextView titleView;
    public View titleBar;
    public TextView subtitleView;
    public View subtitleBar;
    public TextView summaryView;
    public View summaryBar;

    public TextView durationView;
    public TextView questionsView;
    public TextView correctRateView;

    public Button firstTabButton;
    public Button secondTabButton;
    public Button thirdTabButton;

    public LinearLayout chartContainer;
    public View emptyView;
    public TextView emptyMessageView;

    /**
     * The layout's list view type is used here with a MultiTypeAdapter.
     */
    public ListViewForScrollView listView;

    public MultiTypeAdapter listAdapter;

    /**
     * Set in onCreate and used by refreshCharts to inflate chart items, so refreshCharts must not
     * run before onCreate.
     */
    public LayoutInflater inflater;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_study_statistics);
        ButterKnife.bind(this);

        this.inflater = LayoutInflater.from(this);
        this.titleView = this.findViewById(R.id.uss_title_label);
        this.titleBar = this.findViewById(R.id.uss_title_bar);
        this.subtitleView = this.findViewById(R.id.uss_subtitle_label);
        this.subtitleBar = this.findViewById(R.id.uss_subtitle_bar);
        this.summaryView = this.findViewById(R.id.uss_summary_label);
        this.summaryBar = this.findViewById(R.id.uss_summary_bar);

        this.durationView = this.findViewById(R.id.uss_duration);
        this.questionsView = this.findViewById(R.id.uss_questions);
        this.correctRateView = this.findViewById(R.id.uss_correct_rate);

        this.firstTabButton = this.findViewById(R.id.uss_chart_tab_1);
        this.secondTabButton = this.findViewById(R.id.uss_chart_tab_2);
        this.thirdTabButton = this.findViewById(R.id.uss_chart_tab_3);

        this.chartContainer = this.findViewById(R.id.studylog_chart_container);

        this.emptyView = this.findViewById(R.id.questions_empty);
        this.emptyMessageView = this.findViewById(R.id.empty_message);
        // The empty-state view starts hidden. Nothing in this class shows it again.
        this.emptyView.setVisibility(View.GONE);

        this.listView = this.findViewById(R.id.uss_list);
        this.listAdapter = new MultiTypeAdapter(13);
        // The adapter's inflater is assigned before the adapter is attached to the list.
        this.listAdapter.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView.setAdapter(this.listAdapter);

        // The navigation bar is created with 0 as the right-container id, so only the left button
        // is set.
        this.createNavigationBar(R.layout.navigation_bar, R.id.nav_bar_left_container, R.id.nav_bar_center_container, 0, this.getString(R.string.label_user_extra_study_statistics_title));
        this.setNavigationLeftBarButton(new UserStudyStatisticsClickListener(this, 0));
        // The activity registers itself as the view model's view before any listener can fire.
        this.setModelView(this);
        // Modes 1 to 3 belong to the three summary labels and modes 4 to 6 to the three chart
        // tabs. Mode 0 is the back button.
        this.titleView.setOnClickListener(new UserStudyStatisticsClickListener(this, 1));
        this.subtitleView.setOnClickListener(new UserStudyStatisticsClickListener(this, 2));
        this.summaryView.setOnClickListener(new UserStudyStatisticsClickListener(this, 3));
        this.firstTabButton.setOnClickListener(new UserStudyStatisticsClickListener(this, 4));
        this.secondTabButton.setOnClickListener(new UserStudyStatisticsClickListener(this, 5));
        this.thirdTabButton.setOnClickListener(new UserStudyStatisticsClickListener(this, 6));
        this.listView.setOnItemClickListener(new ItemClickDispatcher(1, this));
    }

    /**
     * Rebuilds the bar chart for the selected tab. Tab 0 charts duration, tab 1 charts questions,
     * and any other value charts correctRate.
     */
    public final void refreshCharts()
    {
        // First pass: the maximum of the chosen metric over all logs. It stays 0 when studyLogs is
        // null or empty, or when every value is 0 or below.
        float maxValue = 0f;
        UserStudyStatisticsViewModel viewModel = (UserStudyStatisticsViewModel)this.getViewModel();

        if (viewModel.studyLogs != null)
        {
            for (int i = 0; i < viewModel.studyLogs.length; i++)
            {
                MTOUserStudyStatisticsLog studyLog = viewModel.studyLogs[i];

                if (((UserStudyStatisticsViewModel)this.getViewModel()).selectedTab == 0)
                {
                    if (maxValue < studyLog.duration())
                    {
                        maxValue = studyLog.duration();
                    }
                }
                else if (((UserStudyStatisticsViewModel)this.getViewModel()).selectedTab == 1)
                {
                    if (maxValue < studyLog.questions())
                    {
                        maxValue = studyLog.questions();
                    }
                }
                else
                {
                    if (maxValue < studyLog.correctRate())
                    {
                        maxValue = studyLog.correctRate();
                    }
                }
            }
        }

        int maxHeight = 160;
        // The full chart height is 160 dp converted to pixels. Each bar and its label are
        // positioned inside it.
        float chartHeight = ViewUtilsBase.dpToPx(maxHeight);
        int length = 0;
        if (((UserStudyStatisticsViewModel)this.getViewModel()).studyLogs != null)
        {
            length = ((UserStudyStatisticsViewModel)this.getViewModel()).studyLogs.length;
        }
        for (int i = 0; i < length; i++)
        {
            MTOUserStudyStatisticsLog studyLog = null;
            if (((UserStudyStatisticsViewModel)this.getViewModel()).studyLogs != null && i < ((UserStudyStatisticsViewModel)this.getViewModel()).studyLogs.length)
            {
                studyLog = ((UserStudyStatisticsViewModel)this.getViewModel()).studyLogs[i];
            }

            // Tags run from chart_1 up to chart_N for N logs, so item i always reuses the same
            // view across refreshes.
            String tag = String.format("chart_%d", i + 1);
            View chartLayout = this.chartContainer.findViewWithTag(tag);
            // An item is inflated, tagged and added only the first time. Its click listener
            // carries the index i it was created for.
            if (chartLayout == null)
            {
                chartLayout = inflater.inflate(R.layout.studylog_chart_item, this.chartContainer, false);
                chartLayout.setTag(tag);
                this.chartContainer.addView(chartLayout);
                chartLayout.setOnClickListener(new DispatchClickListener(i, 24, this));
            }

            float H = 0;
            String text = "";
            if (((UserStudyStatisticsViewModel)this.getViewModel()).selectedTab == 0)
            {
                H = studyLog.duration();
                // Duration is shown divided by 60 with one decimal, so 90 becomes "1.5".
                text = String.format("%.1f", (H / 60.0));
            }
            else if (((UserStudyStatisticsViewModel)this.getViewModel()).selectedTab == 1)
            {
                H = studyLog.questions();
                // Questions and the correct rate are rounded to whole numbers, so 87.6 becomes
                // "88".
                text = String.format("%.0f", H);
            }
            else
            {
                H = studyLog.correctRate();
                text = String.format("%.0f", H);
            }

            // scale the bar to the chart height, leaving room for the value label above it
            if (H > 0)
            {
                // Example: if dpToPx gives 480 for 160 and 60 for 20, a maximum of 120 and a value
                // of 60 give H = 60/120 × 420 = 210. The bar's top margin is then 270 and the
                // label's is 210. The H > 0 check means a zero maximum is never divided by.
                H = H / maxValue * (chartHeight - ViewUtilsBase.dpToPx(20.0));
            }

            LinearLayout barView = chartLayout.findViewById(R.id.chart_image);
            TextView labelView = chartLayout.findViewById(R.id.chart_label);
            TextView valueView = chartLayout.findViewById(R.id.chart_value);
            // Month and day are zero-padded, so month 3 and day 7 show as "03-07".
            valueView.setText(String.format("%02d-%02d", studyLog.month(), studyLog.day()));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)barView.getLayoutParams();
            // The top margin plus the height always equal the chart height, so bars share a common
            // baseline at the bottom.
            params.topMargin = Math.round(chartHeight - H);
            params.height = Math.round(H);

            params = (RelativeLayout.LayoutParams)labelView.getLayoutParams();
            // The label sits 20 dp above the bar's top, which is the space removed from the scale
            // above.
            params.topMargin = Math.round(chartHeight - H) - ViewUtilsBase.dpToPx(5 * 4);

            labelView.setText(text);
            // The item whose index equals lastSelectedTab gets the selected background and text
            // colour. Every other item is reset, so a previous highlight does not linger after the
            // selection changes.
            if (i == ((UserStudyStatisticsViewModel)this.getViewModel()).lastSelectedTab)
            {
                valueView.setBackgroundResource(R.drawable.legend_label_background_selected);
                valueView.setTextColor(this.getAttrColor(R.attr.mt_text_selected, BaseApplication.sContext.getColor(R.color.mt_white)));
            }
            else
            {
                valueView.setBackgroundColor(Color.TRANSPARENT);
                valueView.setTextColor(this.getAttrColor(R.attr.mt_text_general, BaseApplication.sContext.getColor(R.color.mt_theme)));
            }
        }
    }

    @Override
    public final Class getViewModelClass()
    {
        return UserStudyStatisticsViewModel.class;
    }
}
