/*
 * Screen for creating or editing a bundle: title, description, privacy checkbox, logo and an
 * editable list of bundle entries, all backed by AddBundleViewModel. onCreate registers five
 * result launchers and binds the views. It routes every click to AddBundleClickListener by an
 * index, then hands itself to the view model as its view. A chosen logo goes through startCrop,
 * which opens the uCrop screen with a square ratio. The crop result returns to onActivityResult,
 * which scales the image to fit 256 pixels and runs an ActionTask with the view model and the
 * bitmap.
 */
package com.quasavo.mtestm.activity.bundle;

import com.quasavo.mtestm.R;
import com.yalantis.ucrop.UCrop;

import answersheet.ActionTask;

import app.view.BaseView;

import app.actions.AddBundleClickListener;
import app.actions.AddBundleResultListener;
import app.actions.NoOpItemClickListener;

import adapter.BundleListAdapter;
import adapter.BundleListListener;

import app.view.bundle.AddBundleView;

import app.util3.ViewUtilsBase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AddBundleActivity extends BaseActivity implements AddBundleView, BundleListListener {
    public ClearEditText titleEditText;
    public TextView titleLabel;
    public EditText descriptionEditText;
    public TextView subtitleLabel;
    public CheckBox privacyCheckBox;
    public ImageView logoImage;
    public ImageView cameraButton;
    public ListViewForScrollView bundleListView;
    public ScrollView scrollView;

    public BundleListAdapter listAdapter;
    public View saveView;
    public View cancelView;
    public View logoView;
    public View companyOnlyView;

    /**
     * AddBundleResultListener receives the index given in onCreate (cameraLauncher 0,
     * galleryLauncher 1, then 2 to 4 in order). That index is how the one listener class tells the
     * results apart.
     */
    public ActivityResultLauncher galleryLauncher;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher launcherThree;
    public ActivityResultLauncher launcherFour;
    public ActivityResultLauncher launcherFive;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registerForActivityResult may only be called before the activity is started, so all five
        // registrations happen at the top of onCreate.
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new AddBundleResultListener(this, 0));

        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new AddBundleResultListener(this, 1));

        launcherThree = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new AddBundleResultListener(this, 2));

        launcherFour = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new AddBundleResultListener(this, 3));

        launcherFive = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new AddBundleResultListener(this, 4));
        
        setContentView(2131492963);
        ButterKnife.bind(this);

        AddBundleViewModel viewModel = (AddBundleViewModel) getViewModel();
        // When restartRequired is set the screen closes at once. None of the view fields below are
        // assigned in that case, and setModelView is never reached.
        if (viewModel.restartRequired) {
            finish();
            return;
        }

        scrollView = findViewById(2131297463);

        titleEditText = findViewById(2131296672);
        logoView = findViewById(2131297066);
        descriptionEditText = findViewById(2131296634);
        titleLabel = findViewById(2131297743);

        saveView = findViewById(2131296944);
        subtitleLabel = findViewById(2131297929);
        cancelView = findViewById(2131297088);
        privacyCheckBox = findViewById(2131296483);
        logoImage = findViewById(2131296847);

        cameraButton = findViewById(2131296843);
        bundleListView = findViewById(2131297184);

        companyOnlyView = findViewById(2131296945);

        // companyOnlyView stays visible only when isMtestmCn() is true and the account has no
        // current company id (null or empty); in every other case it is hidden.
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                companyOnlyView.setVisibility(View.GONE);
            }
        } else {
            companyOnlyView.setVisibility(View.GONE);
        }

        // One AddBundleClickListener class serves all controls, and the index picks the action: 0
        // save, 1 cancel, 2 privacy checkbox, 3 logo area, 4 title field, 5 camera button, and 6
        // and 7 for the navigation bar buttons further down.
        saveView.setOnClickListener(new AddBundleClickListener(this, 0));
        cancelView.setOnClickListener(new AddBundleClickListener(this, 1));
        privacyCheckBox.setOnClickListener(new AddBundleClickListener(this, 2));
        logoView.setOnClickListener(new AddBundleClickListener(this, 3));
        titleEditText.setOnClickListener(new AddBundleClickListener(this, 4));

        cameraButton.setOnClickListener(new AddBundleClickListener(this, 5));

        // The adapter starts with an empty, editable list and reports back through this activity
        // as its BundleListListener. It gets the system layout inflater for building rows.
        listAdapter = new BundleListAdapter();
        listAdapter.bundles = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        listAdapter.inflater = inflater;
        listAdapter.listener = this;
        listAdapter.editable = true;
        bundleListView.setAdapter(listAdapter);
        bundleListView.setOnItemClickListener(new NoOpItemClickListener(0));

        scrollView.smoothScrollTo(0, 0);

        // The title passed here is the default; it is replaced just below when the view model's
        // bundle already has a non-empty id.
        createNavigationBar(2131492893,
                R.id.navigationBarTitle, 2131297329, 2131297343,
                getString(2131821435));

        if (!TextUtils.isEmpty(viewModel.bundle.Id())) {
            // here we edit a bundle
            setTitle(getString(2131821913));
        }
        
        setNavigationLeftBarButton(new AddBundleClickListener(this, 6));
        setNavigationRightBarButton(new AddBundleClickListener(this, 7));

        // Called last, so the view model receives this view only after every field and listener
        // above is in place.
        setModelView(this);

        if (ViewUtilsBase.isMtestmCn()) {
            ViewUtilsBase.getAccount().getCurrentCompanyId();
        }
    }

    @Override
    public final Class getViewModelClass() {
        return AddBundleViewModel.class;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the crop screen started by startCrop
        if (requestCode == 69 && resultCode == RESULT_OK) {
            // A missing result intent or output Uri ends the handling without any message. A
            // cancelled crop or any other request code is ignored as well.
            if (data == null) {
                return;
            }

            final Uri imageUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (imageUri == null) {
                return;
            }

            try {
                Bitmap rawBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                if (rawBitmap != null) {
                    int destSize = 256;
                    float destSizeFloat = (float)destSize;
                    int rawWidth = rawBitmap.getWidth();
                    int rawHeight = rawBitmap.getHeight();
                    float rawWidthFloat = rawWidth;
                    float rawHeightFloat = rawHeight;
                    // scale fits the longer side to 256 while keeping the aspect ratio, and it
                    // also enlarges small images. For example, 1024x512 gives min(0.25, 0.5) =
                    // 0.25 and a 256x128 result, while 128x128 gives 2.0 and 256x256.
                    float scale = Math.min(destSizeFloat / rawWidthFloat, destSizeFloat / rawHeightFloat);

                    // The int casts truncate, so a side can come out one pixel short: 300x299
                    // scales by 256/300 to 256x255.
                    int destWidth = (int)(rawWidthFloat * scale);
                    int destHeight = (int)(rawHeightFloat * scale);

                    Bitmap bmp = Bitmap.createScaledBitmap(rawBitmap, destWidth, destHeight, true);
                    if (bmp != null) {
                        // The progress indicator is shown only if the view model currently holds a
                        // view. The ActionTask, which receives the view model and the scaled
                        // bitmap, is started either way.
                        AddBundleViewModel viewModel = (AddBundleViewModel) getViewModel();
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((AddBundleView) view).startIndicatorWithMessage();
                        }
                        ActionTask task = new ActionTask(viewModel, bmp);
                        task.execute();
                    }
                }
            } catch (IOException e) {
                // A failure to read the cropped image is only printed; the screen stays as it was
                // and no indicator appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the uCrop screen for the image at uri. Its result comes back to onActivityResult under
     * uCrop's request code 69.
     */
    public final void startCrop(Uri uri) {
        String destinationFileName = "crop_bundlelogo.jpg";

        // The crop always writes to the same file in the app cache directory, so each crop
        // replaces the previous output.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        UCrop cropper = UCrop.of(uri, destinationUri);

        // square aspect ratio
        Bundle cropOptions = cropper.options;
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);

        cropper.prepare();

        // Bottom controls stay visible and free-style cropping is off, so the crop frame keeps the
        // 1:1 ratio set above.
        Bundle options = new Bundle();
        options.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);

        // Apply crop options
        cropper.options.putAll(options);

        cropper.start(this);
    }

}
