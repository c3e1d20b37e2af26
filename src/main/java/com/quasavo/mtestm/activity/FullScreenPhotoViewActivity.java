/*
 * Shows one image file full screen with a close button that hides itself after a delay. onCreate
 * decodes the file named by the ARG_PHOTO_FILE_PATH extra into a PhotoView and places the close
 * button below the status bar. It then calls showControls(3000), so the button appears and
 * hideRunnable is scheduled for three seconds later. Touches on the photo go to a TouchDispatcher
 * bound to this activity.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.quasavo.mtestm.viewmodel.BaseViewModel;

import answersheet.TouchDispatcher;
import app.util3.ViewUtilsBase;
import app.view.BaseView;
import tasks.ActivityRunnable;
import app.swipe.ClickDispatcher;

public class FullScreenPhotoViewActivity extends BaseActivity implements BaseView {
    public PhotoView photoView;
    public TextView closeButton;
    /**
     * Kept as one instance so removeCallbacks can cancel an earlier scheduled hide before a new
     * one is posted.
     */
    public final ActivityRunnable hideRunnable = new ActivityRunnable(17, this);

    /**
     * Shows the close button if it is gone. A nonzero delay in milliseconds cancels any pending
     * hide and schedules a new one, so repeated calls keep the button up until delay ms after the
     * last call. A delay of 0 only shows the button.
     */
    public final void showControls(int delay) {
        if (closeButton.getVisibility() == View.GONE) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (delay != 0) {
            photoView.removeCallbacks(hideRunnable);
            photoView.postDelayed(hideRunnable, delay);
        }
    }

    @Override
    public final boolean isImmersiveActivity() {
        return true;
    }

    @Override
    public final Class getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(2131493147);

        setTranslucentStatusBar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        photoView = findViewById(2131297392);

        closeButton = findViewById(2131297757);
        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
        // The top margin equals the status bar height, so the button sits below the translucent
        // status bar. The left margin is converted from 10 dp, while the right margin is 10 raw
        // pixels.
        lp.setMargins(ViewUtilsBase.dpToPx(10.0), statusBarHeight, 10, 0);
        closeButton.setLayoutParams(lp);
        closeButton.setOnClickListener(new ClickDispatcher(11, this));

        Bundle data = getIntent().getExtras();
        String path = data.getString("ARG_PHOTO_FILE_PATH");

        Bitmap bitmap = BitmapFactory.decodeFile(path);

        photoView.setImageBitmap(bitmap);

        photoView.setOnTouchListener(new TouchDispatcher(3, this));

        showControls(3000);

        setModelView(this);
    }
}
