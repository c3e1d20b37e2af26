/*
 * Search screen with a text field in a custom action bar, two mode tabs and tappable history
 * chips. finishSearch ends a search in one of two ways depending on searchMode: in mode 0 it
 * returns the text to the caller and closes, and in any other mode it opens
 * LocalMEQuestionsActivity with the text. onCreate builds the bar and wires the tabs and buttons
 * to LocalSearchClickListener codes. onResume rebuilds the history chips from the exam manager
 * each time the screen comes back.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import app.answersheet.view.EditorActionHandler;
import app.util3.ViewUtilsBase;
import app.view.BaseView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.view.WordWrapView;
import com.quasavo.mtestm.viewmodel.BaseViewModel;

import adapter.WordClickListener;

public class LocalSearchActivity extends BaseActivity implements BaseView {
    public ClearEditText searchInput;

    public TextView leftTabView;
    public TextView rightTabView;
    /**
     * Mode 0 makes finishSearch return a result; onCreate sets this to 1.
     */
    public int searchMode = 0;
    public String searchText;


    //-----------search history----------------
    public View historyContainer;
    public WordWrapView historyWordWrapView;
    public View clearHistoryButton;

    @Override
    public final Class getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Static and given the activity explicitly; the keyboard is hidden before either branch. Mode
     * 0 puts the text under SEARCH_TEXT with RESULT_OK and finishes. Other modes launch the
     * question list and leave this screen on the stack.
     */
    public static void finishSearch(LocalSearchActivity searchActivity) {
        searchActivity.hideKeyboard();
        if (searchActivity.searchMode == 0) {
            Intent result = new Intent();
            result.putExtra("SEARCH_TEXT", searchActivity.searchText);
            searchActivity.setResult(RESULT_OK, result);
            searchActivity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(searchActivity, LocalMEQuestionsActivity.class);
            intent.putExtra("ARG_SEARCH_TEXT", searchActivity.searchText);
            searchActivity.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local_search);

        leftTabView = this.findViewById(R.id.searchmodeleft);
        rightTabView = this.findViewById(R.id.searchmoderight);

        historyContainer = this.findViewById(R.id.historyContainer);

        ActionBar actionBar = actionBar();
        actionBar.setElevation(0.0F);
        int res = R.layout.navigation_bar_search;

        // The custom bar is rebuilt if it is missing, or if it has no cancel button. The lookup is
        // then repeated, so leftButton always comes from the current custom view.
        if (actionBar.getCustomView() == null) {
            createCustomNavigationBar(res);
        }
        TextView leftButton = actionBar.getCustomView().findViewById(R.id.cancel);
        if (leftButton == null) {
            createCustomNavigationBar(res);
        }
        leftButton = actionBar.getCustomView().findViewById(R.id.cancel);
        leftButton.setOnClickListener(new LocalSearchClickListener(this, 4));

        searchInput = actionBar.getCustomView().findViewById(R.id.ceditInput);
        searchInput.setOnEditorActionListener(new EditorActionHandler(this, 10));
        // With no search text, the field gets focus and the keyboard. Otherwise the text is shown
        // with the cursor at its end, and searchText is reset to "" so the text is not applied
        // again.
        if (TextUtils.isEmpty(searchText)) {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            showKeyboard(searchInput);
        } else {
            searchInput.setText(searchText);
            // clear any focus and hide keyboard
            hideKeyboard();
            searchInput.clearFocus();

            Editable editable = searchInput.getText();
            if (editable instanceof Spannable) {
                Selection.setSelection(editable, editable.length());
            }
            searchText = "";
        }

        setModelView(this);
        setNavigationLeftBarButton(new LocalSearchClickListener(this, 0));

        // The screen starts in mode 1, with the left tab drawn in its enabled colour and the right
        // tab in its disabled colour.
        int savedPosition = getAttrColor(R.attr.mode_left_text_enable, BaseApplication.sContext.getColor(R.color.mode_left_text_enable));
        leftTabView.setTextColor(savedPosition);
        rightTabView.setTextColor(getAttrColor(R.attr.mode_right_text_disable, BaseApplication.sContext.getColor(R.color.mode_right_text_disable)));
        searchMode = 1;

        leftTabView.setOnClickListener(new LocalSearchClickListener(this, 1));
        rightTabView.setOnClickListener(new LocalSearchClickListener(this, 2));


        // history
        historyWordWrapView = this.findViewById(R.id.wwHistory);
        clearHistoryButton = this.findViewById(R.id.clearHistory);
        clearHistoryButton.setOnClickListener(new LocalSearchClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        String[] strings = ViewUtilsBase.getExamManager().localGetSearchHistoryWords(0);
        // A null or empty history hides the whole section instead of showing an empty chip area.
        if (strings == null || strings.length == 0) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            // Old chips are removed first; without this, every resume would append a duplicate
            // set.
            historyWordWrapView.removeAllViews();
            for (int i = 0; i < strings.length; ++i) {
                TextView view = new TextView(this);
                // set all paddings explicitly
                view.setPadding(ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(4.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(4.0));
                view.setTextSize(15);
                view.setTextColor(getAttrColor(R.attr.mode_left_text_enable, BaseApplication.sContext.getColor(R.color.mode_left_text_enable)));
                // Words longer than 9 characters show their first 3 and last 3 characters. For
                // example, "abcdefghij" (10 characters) becomes "abc...hij", and a 9-character
                // word is shown whole.
                if (strings[i].length() > 9) {
                    String str1 = strings[i].substring(0, 3);
                    String str2 = strings[i].substring(strings[i].length() - 3);
                    view.setText(str1 + "..." + str2);
                } else {
                    view.setText(strings[i]);
                }

                view.setBackgroundResource(getAttrResourceId(R.attr.selectableItemBackground));
                // The listener gets the full word array and the chip's index, not the shortened
                // label shown on the chip.
                view.setOnClickListener(new WordClickListener(this, strings, i, 7));
                historyWordWrapView.addView(view);
            }
        }
    }
}
