/*
 * Form screen for sending an exam, backed by SendExamViewModel. onCreate registers an
 * activity-result launcher, binds the labels, the content input and the picture view, and builds a
 * navigation bar whose right button reads "next". Taps on the input, the left and right bar
 * buttons and the picture go to SendExamClickListener with ids 0 to 3. The view is handed to the
 * model last, after every field is assigned.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import app.view.SendExamView;
import answersheet.ActivityResultDispatcher;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.SendExamViewModel;

public class SendExamActivity extends BaseActivity implements SendExamView {

    public static final int REQUEST_NONE = 0;

    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView timeView;
    public TextView durationView;
    public TextView scoreView;
    public TextView countView;
    public TextView statusView;

    public EditText contentInput;
    public ImageView pictureView;

    public ActivityResultLauncher pickImageLauncher;

    @Override
    public final Class getViewModelClass() {
        return SendExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // the launcher is created here, ahead of the layout. Its results go to
        // ActivityResultDispatcher kind 21.
        pickImageLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(21, this));
        setContentView(R.layout.text_annotation);
        ButterKnife.bind(this);

        ScrollView form = findViewById(R.id.scroller);
        titleView = findViewById(R.id.text_annotation);
        subtitleView = findViewById(R.id.text_content);
        dateView = findViewById(2131298106);
        timeView = findViewById(R.id.text_create_time);
        durationView = findViewById(R.id.text_plist);
        scoreView = findViewById(2131298113);
        countView = findViewById(R.id.text_content_length);
        statusView = findViewById(R.id.text_download_bundle_error);
        contentInput = findViewById(R.id.edit_homework_notice);
        pictureView = findViewById(R.id.imageview_group_class);

        // Taps on the content field itself are routed through SendExamClickListener id 0,
        // separately from text entry.
        contentInput.setOnClickListener(new SendExamClickListener(this, 0));

        // The navigation bar uses the simple layout, with title and left-button ids and a right
        // button labelled with the app_next string.
        createNavigationBar(
                R.layout.action_bar_simple_1,
                R.id.nav_title, R.id.nav_left, 2131297347, getString(R.string.app_next)
        );
        setNavigationLeftBarButton(new SendExamClickListener(this, 1));
        setNavigationRightBarButton(new SendExamClickListener(this, 2));
        // Picture taps use id 3, after the left (1) and right (2) bar buttons.
        pictureView.setOnClickListener(new SendExamClickListener(this, 3));

        // Called last, once all view fields have been looked up.
        setModelView(this);
    }
}
