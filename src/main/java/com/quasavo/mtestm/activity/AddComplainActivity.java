/*
 * Sets up the complaint entry screen. It closes at once when the view model's needsReload flag is
 * set; otherwise it finds the form, user, camera and photo panels and builds a three-column photo
 * grid. The grid's adapter gets the view model's categories list and this activity, which is also
 * its callback. The back button and the submit button share AddComplainClickListener, told apart
 * by modes 0 and 1. The view is attached to the view model only after the adapter is in place.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import adapter.ComplainAdapter;
import adapter.ComplainAdapterCallback;
import answersheet.SpanSizeDispatcher;
import app.view.AddComplainView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.AddComplainViewModel;

import java.util.ArrayList;

public class AddComplainActivity extends BaseActivity implements AddComplainView, ComplainAdapterCallback {
    public static final int DEFAULT_FLAG = 0;
    public Button submitButton;
    public EditText contentEdit;
    public TextView contentCountText;
    public View contactPanel;
    public TextView contactText;
    public View userPanel;
    public CircleImageView userAvatar;
    public TextView userNameText;
    public TextView userInfoText;
    public View cameraPanel;
    public TextView cameraText;
    public TextView albumText;
    public TextView cancelText;
    public View photoPanel;
    public TextView photoCountText;
    public RecyclerView photoList;
    public GridLayoutManager gridLayoutManager;
    public ComplainAdapter photoAdapter;

    @Override
    public final Class getViewModelClass() {
        return AddComplainViewModel.class;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492964);
        ButterKnife.bind(this);
        // Checked right after binding and before any view is found. When the flag is true the
        // activity finishes and returns, so none of the fields below are set.
        if (((AddComplainViewModel) this.getViewModel()).needsReload) {
            this.finish();
            return;
        }
        this.photoList = findViewById(2131297447);
        this.photoList.setRecycledViewPool(new androidx.recyclerview.widget.RecyclerView.RecycledViewPool());
        this.photoList.setHasFixedSize(false);
        this.getApplicationContext();
        // The grid has three columns. SpanSizeDispatcher is built with the same count, 3, and with
        // this activity, so the span it reports for each item is measured against this grid.
        this.gridLayoutManager = new GridLayoutManager(this, 3);
        this.gridLayoutManager.setSpanSizeLookup(new SpanSizeDispatcher(3, this));
        this.photoList.setLayoutManager(this.gridLayoutManager);
        this.photoPanel = findViewById(2131296961);
        this.photoCountText = findViewById(2131297816);
        this.cameraPanel = findViewById(2131296962);
        this.cameraText = findViewById(2131297815);
        this.albumText = findViewById(2131297814);
        this.cancelText = findViewById(2131297813);
        this.userPanel = findViewById(2131296965);
        this.userNameText = findViewById(2131298023);
        this.userInfoText = findViewById(2131298022);
        this.userAvatar = findViewById(2131296871);
        this.contactPanel = findViewById(2131296963);
        this.contactText = findViewById(2131297840);
        this.contentCountText = findViewById(2131297836);
        this.contentEdit = findViewById(2131296671);
        this.submitButton = findViewById(2131296407);
        this.createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820733));
        this.setNavigationLeftBarButton(new AddComplainClickListener(this, 0));
        // The adapter is given the view model's own list object, so the adapter and the view model
        // share one list.
        final ArrayList categories = ((AddComplainViewModel) this.getViewModel()).categories;
        final ComplainAdapter photoAdapter = new ComplainAdapter();
        photoAdapter.items = categories;
        // The adapter keeps this activity, which implements ComplainAdapterCallback.
        photoAdapter.activity = this;
        this.photoAdapter = photoAdapter;
        this.photoList.setAdapter(this.photoAdapter);
        // The view is attached after setAdapter, so the list already has its adapter when the view
        // model receives this view.
        this.setModelView(this);
        // Submit goes to mode 1 of the same listener class that the back button uses with mode 0.
        this.submitButton.setOnClickListener(new AddComplainClickListener(this, 1));
    }
}
