/*
 * Runs the question search screen. Results are shown in a list through MultiTypeAdapter2 mode 18,
 * with this activity as host and a layout inflater as its extra, and taps go to ItemClickListener
 * mode 12. After the view model is attached, setupSearchBar picks the action bar from
 * vm.hasRestored. It shows either a search field with a clear button, refilled from the stored
 * search text, or a titled bar with send and cancel buttons. SearchQuestionClickListener handles
 * back, clear, send and cancel by modes 0 to 3.
 */
package com.quasavo.mtestm.activity.udb;

import app.answersheet.view.EditorActionHandler;

import app.actions.ItemClickListener;

import app.udb.listeners.SearchQuestionClickListener;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;

import androidx.appcompat.app.ActionBar;

import udb.UdbSearchHost;

import views.SearchQuestionView;

public class UDBSearchQuestionActivity extends BaseActivity implements SearchQuestionView, UdbSearchHost {
    @Override
    public final Class getViewModelClass() {
        return UDBSearchQuestionViewModel.class;
    }

    public ListView resultListView;
    public TextView cancelView;

    public MultiTypeAdapter2 resultAdapter;

    public ClearEditText searchEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_udb_search);

        resultListView = findViewById(R.id.searchListView);

        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(18);
        // host and extra are set before the adapter is attached to the list.
        adapter.host = this;
        adapter.extra = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        resultAdapter = adapter;
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new ItemClickListener(this, 12));

        createNavigationBar(R.layout.ab_check_layout,
                R.id.segment_title, R.id.segment_back, R.id.segment_next, getString(R.string.search));

        setNavigationLeftBarButton(new SearchQuestionClickListener(this, 0));

        setModelView(this);

        // Runs after setModelView because it reads the view model, and it replaces the bar created
        // above with a custom one.
        setupSearchBar();
    }

    public final void setupSearchBar() {
        ActionBar actionBar = this.actionBar();
        // Zero elevation removes the bar's shadow.
        actionBar.setElevation(0.0F);
        UDBSearchQuestionViewModel vm = (UDBSearchQuestionViewModel) this.getViewModel();
        if (vm.hasRestored) {
            // These two checks make sure the custom view exists and contains segment_clear,
            // inflating the search layout otherwise, so the lookups below find their views.
            if (actionBar.getCustomView() == null) {
                this.createCustomNavigationBar(R.layout.ab_search_layout);
            }

            if (actionBar.getCustomView().findViewById(R.id.segment_clear) == null) {
                this.createCustomNavigationBar(R.layout.ab_search_layout);
            }

            TextView clearButton = actionBar.getCustomView().findViewById(R.id.segment_clear);
            clearButton.setOnClickListener(new SearchQuestionClickListener(this, 1));

            searchEdit = actionBar.getCustomView().findViewById(R.id.searchEdit);
            searchEdit.setOnEditorActionListener(new EditorActionHandler(this, 3));

            String searchText = ((UDBSearchQuestionViewModel) getViewModel()).searchText;
            // Restored text is put back with the keyboard hidden, focus cleared and the cursor at
            // the end.
            if (!TextUtils.isEmpty(searchText)) {
                searchEdit.setText(searchText);
                this.hideKeyboard();
                searchEdit.clearFocus();

                Editable text = searchEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable)text;
                    Selection.setSelection(spanText, text.length());
                }
            } else {
                // With no stored text, the field takes focus and the keyboard opens.
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                this.showKeyboard(searchEdit);
            }
        } else {
            // When the view model was not restored, the check layout is used instead, and
            // searchEdit stays unset.
            this.createCustomNavigationBar(R.layout.ab_check_layout);
            cancelView = actionBar.getCustomView().findViewById(R.id.segment_back);
            ImageView clearButton = actionBar.getCustomView().findViewById(R.id.segment_send);
            TextView title = actionBar.getCustomView().findViewById(R.id.segment_title);
            title.setText(getString(R.string.search));
            clearButton.setOnClickListener(new SearchQuestionClickListener(this, 2));
            cancelView.setOnClickListener(new SearchQuestionClickListener(this, 3));
            // The bar is shown explicitly after its custom view is replaced.
            actionBar.show();
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
