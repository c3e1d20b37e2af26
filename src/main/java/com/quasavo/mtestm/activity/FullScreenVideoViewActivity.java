/*
 * Plays one video full screen from the path in the ARG_VIDEO_FILE_PATH extra. A
 * ShowHideMediaController provides the playback controls and reports its show and hide events to
 * an ExamPageHolder. The close button is placed below the status bar the same way as on the photo
 * screen. onPause stores the playback position and onResume seeks back to it, so playback
 * continues after the activity returns to the foreground.
 */
package com.quasavo.mtestm.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quasavo.mtestm.viewmodel.BaseViewModel;

import app.media.ShowHideMediaController;
import app.util3.ViewUtilsBase;
import app.view.BaseView;
import app.swipe.ClickDispatcher;

public class FullScreenVideoViewActivity extends BaseActivity implements BaseView {
    public String videoPath;
    public VideoView videoView;
    public TextView closeButton;
    public ShowHideMediaController mediaController;
    /**
     * Position in milliseconds, taken from getCurrentPosition. It is 0 until the first pause, so
     * the onResume that follows onCreate seeks to the start.
     */
    private int pausedPosition;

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

        setContentView(2131493148);

        setTranslucentStatusBar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = findViewById(2131298153);

        closeButton = findViewById(2131297758);
        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
        // The top margin matches the status bar height; the left margin is 10 dp converted to
        // pixels and the right margin is 10 raw pixels.
        lp.setMargins(ViewUtilsBase.dpToPx(10.0), statusBarHeight, 10, 0);
        closeButton.setLayoutParams(lp);
        closeButton.setOnClickListener(new ClickDispatcher(12, this));

        Bundle data = getIntent().getExtras();
        videoPath = data.getString("ARG_VIDEO_FILE_PATH");

        mediaController = new ShowHideMediaController(this);
        mediaController.setOnShowHideListener(new ExamPageHolder(7, this));
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        setModelView(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
        // Read after pause so it records exactly where playback stopped.
        pausedPosition = videoView.getCurrentPosition();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so start is called again there after seeking to
        // the saved position.
        videoView.seekTo(pausedPosition);
        videoView.start();
    }
}
