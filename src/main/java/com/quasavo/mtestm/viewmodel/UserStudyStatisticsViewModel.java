/*
 * Backs a study-statistics screen. On the first attachView it creates a statistics manager and
 * starts UserStudyStatisticsTask with this model. setDays and setSelectedTab then copy values into
 * fields and restyle the attached UserStudyStatisticsActivity. setDays queries the manager for the
 * chosen span, highlights the matching 1, 7 or 30 day header, and writes duration, question count
 * and correct rate with the number part enlarged and coloured. setSelectedTab restyles three tab
 * buttons and asks the activity to redraw its charts. Both methods store their value before
 * checking for a view, so the value is kept while no view is attached.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.task2.UserStudyStatisticsTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.UserStudyStatisticsActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsLog;
import com.quasavo.mtestm.common.MTOUserStudyStatisticsManager;

import java.util.Locale;

public class UserStudyStatisticsViewModel extends AbstractViewModel
{
	
	/**
	 * Set on the first attachView so that later attaches, such as after the view is recreated, do
	 * not create a second manager or start the task again.
	 */
	public boolean statisticsLoaded;
	
	public MTOUserStudyStatisticsManager statisticsManager;
	
	public MTOUserStudyStatisticsLog studyLogs[];
	
    public int days;
    
    public int selectedTab;
    
    public int totalMinutes;
    
    public int totalQuestions;
    
    public int correctCount;
    
    /**
     * Starts at -1, which matches none of the tab indexes 0 to 2 that setSelectedTab styles.
     */
    public int lastSelectedTab;

	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		statisticsLoaded = false;
		
		// Defaults to one day and the first tab; the totals stay zero until setDays runs.
		days = 1;
		selectedTab = 0;
		totalMinutes = 0;
		totalQuestions = 0;
		correctCount = 0;
		lastSelectedTab = -1;
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);
		
		
		if (!statisticsLoaded) {
			statisticsLoaded = true;
		
	        // statisticsManager exists only after this line, so setDays must not run before the
	        // first attach.
	        statisticsManager = MTOUserStudyStatisticsManager.newStudyStatisticsManager();

			UserStudyStatisticsTask t = new UserStudyStatisticsTask(this);
			t.execute();
		}

	}

	@Override
	public final void onDestroy() {
		
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		
	}
	
	
   public final void setDays(final int d)
    {
        days = d;

        MTOInteger totalMinutesValue = new MTOInteger();
        MTOInteger totalQuestionsValue = new MTOInteger();
        MTOInteger correctCountValue = new MTOInteger();
        // Totals come back through the three MTOInteger holders rather than a return value.
        statisticsManager.getLastDaysStatistics(days, totalMinutesValue, totalQuestionsValue, correctCountValue);

		totalMinutes = totalMinutesValue.value;
		totalQuestions = totalQuestionsValue.value;
		correctCount = correctCountValue.value;

		// The fields above are already updated, so without an attached activity only the view
		// update is skipped.
		UserStudyStatisticsActivity a = (UserStudyStatisticsActivity)view;
		if (a == null)
			return;
		
		// Only days 1, 7 or 30 highlight one of the three header blocks; any other value greys all
		// three titles and hides all three bars.
		if (a.<UserStudyStatisticsViewModel>getViewModel().days == 1) {
			a.titleView.setTextColor(a.getAttrColor(R.attr.secondaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_light_blue_1)));
			a.titleBar.setVisibility(View.VISIBLE);
		}
		else {
			a.titleView.setTextColor(a.getAttrColor(R.attr.primaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_divider_background_2)));
			a.titleBar.setVisibility(View.GONE);
		}

		if (a.<UserStudyStatisticsViewModel>getViewModel().days == 7) {
			a.subtitleView.setTextColor(a.getAttrColor(R.attr.secondaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_light_blue_1)));
			a.subtitleBar.setVisibility(View.VISIBLE);
		}
		else {
			a.subtitleView.setTextColor(a.getAttrColor(R.attr.primaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_divider_background_2)));
			a.subtitleBar.setVisibility(View.GONE);
		}
		
		if (a.<UserStudyStatisticsViewModel>getViewModel().days == 30) {
			a.summaryView.setTextColor(a.getAttrColor(R.attr.secondaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_light_blue_1)));
			a.summaryBar.setVisibility(View.VISIBLE);
		}
		else {
			a.summaryView.setTextColor(a.getAttrColor(R.attr.primaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_divider_background_2)));
			a.summaryBar.setVisibility(View.GONE);
		}
		
		// Minutes become hours with one decimal; for example, 90 minutes gives 90 / 60 = 1.5 and
		// the text "1.5 " followed by the hour string.
		a.durationView.setText(String.format("%.1f %s", (double)(a.<UserStudyStatisticsViewModel>getViewModel().totalMinutes) / 60.0f, a.getString(R.string.hour)));
		
		int hourStringPosition = a.durationView.getText().toString().indexOf(a.getString(R.string.hour));
		// A position above zero means the unit follows some number text; if the unit is missing
		// (-1) or at the start (0), the text stays plain.
		if (hourStringPosition > 0) {
			Spannable s = new SpannableString(a.durationView.getText());
			// Only the leading number, from index 0 up to the unit, gets the 23 dp size and the
			// secondary colour.
			s.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(23.0)), 
			0, hourStringPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

			s.setSpan(new ForegroundColorSpan(a.getAttrColor(R.attr.secondaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_light_blue_1))), 
				0, hourStringPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
			a.durationView.setText(s);			
		}
		

		// The count is formatted with Locale.US, so the digits do not depend on the device locale.
		a.questionsView.setText(String.format(Locale.US, a.getString(2131821410), a.<UserStudyStatisticsViewModel>getViewModel().totalQuestions));

		int questionStringPosition = a.questionsView.getText().toString().indexOf(a.getString(R.string.questions));
		if (questionStringPosition > 0) {
			Spannable s = new SpannableString(a.questionsView.getText());
			s.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(23.0)), 
			0, questionStringPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

			s.setSpan(new ForegroundColorSpan(a.getAttrColor(R.attr.secondaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_light_blue_1))), 
				0, questionStringPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
			a.questionsView.setText(s);			
		}

		
		// A zero question total gives 0% instead of dividing by zero; for example, 7 correct of 9
		// gives 77.8, printed as "78%".
		a.correctRateView.setText(String.format("%.0f%%", (a.<UserStudyStatisticsViewModel>getViewModel().totalQuestions == 0) ? 0
			: (float)(a.<UserStudyStatisticsViewModel>getViewModel().correctCount * 100.0 / a.<UserStudyStatisticsViewModel>getViewModel().totalQuestions)));

		// The percent sign always follows at least one digit here, so the number before it is
		// styled like the two fields above.
		int percentStringPosition = a.correctRateView.getText().toString().indexOf("%");
		if (percentStringPosition > 0) {
			Spannable s = new SpannableString(a.correctRateView.getText());
			s.setSpan(new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(23.0)), 
			0, percentStringPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

			s.setSpan(new ForegroundColorSpan(a.getAttrColor(R.attr.secondaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_light_blue_1))), 
				0, percentStringPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
			a.correctRateView.setText(s);			
		}



        
    }


    public final void setSelectedTab(final int tab)
    {
        selectedTab = tab;

		UserStudyStatisticsActivity a = (UserStudyStatisticsActivity)view;
		if (a == null)
			return;
		
		
		// The selected button gets its rect_round_cornered_btn_blue drawable and the ternary text
		// colour, while the others take a background resolved from a theme attribute; a tab
		// outside 0 to 2 leaves all three unselected.
		if (a.<UserStudyStatisticsViewModel>getViewModel().selectedTab == 0) {
			a.firstTabButton.setBackgroundResource(R.drawable.rect_round_cornered_btn_blue);
			a.firstTabButton.setTextColor(a.getAttrColor(R.attr.ternaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_white_ultra)));
		}
		else {
			a.firstTabButton.setBackgroundResource(a.getAttrResourceId(2130969525));
			a.firstTabButton.setTextColor(a.getAttrColor(R.attr.secondaryTextColor, 
				BaseApplication.sContext.getColor(R.color.mt_toolbar_text_color)));
		}

		if (a.<UserStudyStatisticsViewModel>getViewModel().selectedTab == 1) {
			a.secondTabButton.setBackgroundResource(R.drawable.rect_round_cornered_btn_blue_clockwise_90);
			a.secondTabButton.setTextColor(a.getAttrColor(R.attr.ternaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_white_ultra)));
		}
		else {
			a.secondTabButton.setBackgroundResource(a.getAttrResourceId(2130969524));
			a.secondTabButton.setTextColor(a.getAttrColor(R.attr.secondaryTextColor, 
				BaseApplication.sContext.getColor(R.color.mt_toolbar_text_color)));
		}

		if (a.<UserStudyStatisticsViewModel>getViewModel().selectedTab == 2) {
			a.thirdTabButton.setBackgroundResource(R.drawable.rect_round_cornered_btn_blue_clockwise_180);
			a.thirdTabButton.setTextColor(a.getAttrColor(R.attr.ternaryColor, 
				BaseApplication.sContext.getColor(R.color.mt_white_ultra)));
		}
		else {
			a.thirdTabButton.setBackgroundResource(a.getAttrResourceId(2130969526));
			a.thirdTabButton.setTextColor(a.getAttrColor(R.attr.secondaryTextColor, 
				BaseApplication.sContext.getColor(R.color.mt_toolbar_text_color)));
		}


        // Charts are redrawn after the buttons so they follow the tab just stored.
        a.refreshCharts();

    }



}
