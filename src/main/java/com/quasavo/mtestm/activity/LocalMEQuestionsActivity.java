/*
 * Lists questions through a MultiTypeAdapter2 and switches the action bar between a plain title
 * bar and a search bar, following the view model's searchStarted flag. onCreate wires the list,
 * its item click handler and the navigation bar, and then calls setupActionBar. Click listeners
 * built with 0 to 3, together with an EditorActionHandler, handle the bar's taps and the search
 * key.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.ListAdapterHost;
import adapter.MultiTypeAdapter2;
import androidx.appcompat.app.ActionBar;
import app.answersheet.view.EditorActionHandler;
import modelview.LocalMEQuestionsView;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.LocalMEQuestionsViewModel;

public class LocalMEQuestionsActivity extends BaseActivity implements LocalMEQuestionsView, ListAdapterHost {
   public ListView listView;
   public MultiTypeAdapter2 listAdapter;
   /**
    * Set only by the search branch of setupActionBar; stays null until a search has started.
    */
   public ClearEditText searchInput;
   /**
    * Set only by the plain branch, where it holds the left navigation button.
    */
   public TextView cancelView;

   @Override
   public final Class getViewModelClass() {
      return LocalMEQuestionsViewModel.class;
   }

   @Override
   public final void onCreate(Bundle onCreateParam) {
      super.onCreate(onCreateParam);
      this.setContentView(2131493033);
      ListView listView = this.findViewById(2131297204);
      this.listView = listView;
      MultiTypeAdapter2 listAdapter = new MultiTypeAdapter2(6);
      // host and extra are filled before the adapter is attached to the list.
      listAdapter.host = this;
      listAdapter.extra = (LayoutInflater) this.getSystemService("layout_inflater");
      this.listAdapter = listAdapter;
      listView.setAdapter(listAdapter);
      this.listView.setOnItemClickListener(new ItemClickListener(this, 13));
      this.createNavigationBar(2131492927, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, this.getString(2131821727));
      this.setNavigationLeftBarButton(new LocalMEQuestionsClickListener(this, 0));
      this.setModelView(this);
      this.setupActionBar();
   }

   @Override
   public final void onResume() {
      super.onResume();
      if (!ViewUtilsBase.isMtestmCn()) {
         if (!ViewUtilsBase.isMtestmEeCn()) {
            return;
         }
      }
   }

   // Shows the search bar while a search is active, otherwise the plain title bar
   public final void setupActionBar() {
      ActionBar actionBar = this.actionBar();
      actionBar.setElevation(0F);
      if (((LocalMEQuestionsViewModel) this.getViewModel()).searchStarted) {
         // A missing custom view, or one without the cancel button, means the search layout is not
         // in place; it is created, and the lookup is repeated against the new view.
         if (actionBar.getCustomView() == null) {
            this.createCustomNavigationBar(2131492943);
         }

         TextView cancelButton = actionBar.getCustomView().findViewById(2131297329);
         if (cancelButton == null) {
            this.createCustomNavigationBar(2131492943);
         }

         cancelButton = actionBar.getCustomView().findViewById(2131297329);
         cancelButton.setOnClickListener(new LocalMEQuestionsClickListener(this, 1));
         ClearEditText searchBox = actionBar.getCustomView().findViewById(2131296574);
         this.searchInput = searchBox;
         this.searchInput.setOnEditorActionListener(new EditorActionHandler(this, 9));
         String searchKeyword = ((LocalMEQuestionsViewModel) this.getViewModel()).searchText;
         // A saved keyword is restored with the keyboard hidden and the cursor at its end; an
         // empty one instead focuses the box and opens the keyboard for typing.
         if (!TextUtils.isEmpty(searchKeyword)) {
            this.searchInput.setText(searchKeyword);
            this.hideKeyboard();
            this.searchInput.clearFocus();
            Editable searchable = this.searchInput.getText();
            if (searchable instanceof Spannable) {
               Selection.setSelection((Spannable) searchable, searchable.length());
            }
         } else {
            this.searchInput.setFocusable(true);
            this.searchInput.setFocusableInTouchMode(true);
            this.searchInput.requestFocus();
            this.showKeyboard(this.searchInput);
         }

      } else {
         // In the plain bar, the left button gets listener 3 and the right image button listener
         // 2, and the title is set from the same string that onCreate uses.
         this.createCustomNavigationBar(2131492927);
         this.cancelView = actionBar.getCustomView().findViewById(R.id.navigationLeftBarButton);
         ImageView rightButton = actionBar.getCustomView().findViewById(2131297345);
         rightButton.setOnClickListener(new LocalMEQuestionsClickListener(this, 2));
         TextView tv = actionBar.getCustomView().findViewById(R.id.navigationBarTitle);
         String sTitle = this.getString(2131821727);
         tv.setText(sTitle);
         this.cancelView.setOnClickListener(new LocalMEQuestionsClickListener(this, 3));
         actionBar.show();
      }
   }
}
