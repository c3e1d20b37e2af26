/*
 * Shows the user's feedback sessions in a list with an add footer, above which sit a full-screen
 * video overlay and a photo overlay, both hidden at first. onCreate sets up the header, the cache
 * folder the list adapter uses, the adapter and both overlays, then attaches the view model. Back
 * closes whichever overlay is open, checking the video overlay first, and only finishes the
 * activity when neither is visible.
 */
package com.quasavo.mtestm.activity.feedback;

import app.actions.NoOpItemClickListener;

import app.dispatch.LayoutUtil;

import answersheet.TouchDispatcher;

import app.feedback.FeedbackSessionAdapter;
import app.feedback.FeedbackTaskCallback;
import app.feedback.SessionsClickListener;

import app.media.PhotoOverlayView;
import app.media.ShowHideMediaController;
import app.media.VideoOverlayView;

import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ActionClickListener;
import com.quasavo.mtestm.activity.CallbackDispatcher;
import com.quasavo.mtestm.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;

import popup.PopupMenuBuilder;

public class UserFeedbackSessionsActivity extends BaseActivity implements FeedbackTaskCallback {
    public View headerView;

    public VideoOverlayView videoOverlay;

    public RelativeLayout rootLayout;
    public PhotoOverlayView detailPanel;
    public ImageView headerIcon;
    public ListView sessionList;
    public TextView emptyText;
    public TextView statusText;
    public TextView headerSubtitle;

    public int selectedIndex;
    public int pendingSessionIndex;

    @Override
    public final boolean isImmersiveActivity() {
        return true;
    }

    public PopupMenuBuilder statusPanel;
    public FeedbackSessionAdapter sessionAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, since Android does not allow window features to be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_feedback_session_list);
        setTranslucentStatusBar();

        rootLayout = findViewById(R.id.session_list_container);
        headerView = findViewById(R.id.header_bottom_navigation);

        TextView closeBtn = headerView.findViewById(R.id.header_close_button);
        TextView headerTitle = headerView.findViewById(R.id.header_title);
        headerSubtitle = headerView.findViewById(R.id.header_subtitle);
        headerIcon = headerView.findViewById(R.id.header_icon);

        headerTitle.setText(getString(R.string.feedback_sessions));
        closeBtn.setOnClickListener(new SessionsClickListener(this, 0));

        emptyText = findViewById(R.id.empty_text);
        statusText = findViewById(R.id.status_text);
        sessionList = findViewById(R.id.session_list);

        UserFeedbackSessionsVM vm = (UserFeedbackSessionsVM) this.getViewModel();
        vm.getClass();

        String cacheDir = ViewUtilsBase.getCacheDirPath();

        // The adapter's feedbackId field gets this folder path, with its trailing slash. The
        // folder is created if missing before the list can use it.
        String feedbackCacheDir = (new File(cacheDir).getAbsolutePath()) + "/feedback_session/";
        File cacheDir2 = new File(feedbackCacheDir);
        if (cacheDir2.exists() || cacheDir2.exists()) {
            ;// pass
        } else
            cacheDir2.mkdirs();

        FeedbackSessionAdapter sessionAdapter = new FeedbackSessionAdapter();
        sessionAdapter.inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        sessionAdapter.feedbackId = feedbackCacheDir;
        sessionAdapter.context = this;
        sessionAdapter.bitmapCache = new HashMap();
        sessionAdapter.videoNames = new HashMap();
        this.sessionAdapter = sessionAdapter;
        sessionList.setAdapter(sessionAdapter);
        sessionList.setOnItemClickListener(new NoOpItemClickListener(2));
        View footer = this.getLayoutInflater().inflate(R.layout.adapter_feedbacksession_add, null);
        // The footer is inflated without a parent, so its root layout params come from ListView
        // when it is added.
        sessionList.addFooterView(footer);

        // Full-screen video overlay, hidden until a video is played
        ViewGroup root = rootLayout;
        // The overlay inflates video_overlay into itself and is added to rootLayout after the
        // list, so it draws on top and fills the whole root. The media controller starts hidden,
        // and its show and hide events go to CallbackDispatcher 21.
        VideoOverlayView overlay = new VideoOverlayView(this);
        overlay.context = this;
        LayoutInflater.from(this).inflate(R.layout.video_overlay, overlay);
        overlay.overlay = overlay;
        RelativeLayout.LayoutParams params = LayoutUtil.newRelativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        root.addView(overlay, params);
        overlay.setBackgroundColor(overlay.getResources().getColor(R.color.video_overlay_background));
        overlay.setVisibility(View.GONE);
        overlay.videoView = overlay.findViewById(R.id.video_view);
        overlay.closeView = overlay.findViewById(R.id.video_close_button);
        overlay.controller = new ShowHideMediaController(this);
        overlay.controller.setOnShowHideListener(new CallbackDispatcher(21, overlay));
        overlay.videoView.setMediaController(overlay.controller);
        overlay.controller.hide();
        overlay.closeView.setOnClickListener(new ActionClickListener(11, overlay));
        overlay.setOnTouchListener(new TouchDispatcher(6, overlay));
        videoOverlay = overlay;

        // The photo overlay is built on rootLayout after the video overlay.
        detailPanel = new PhotoOverlayView(this, rootLayout);
        setModelView(this);

    }

    @Override
    public final void onBackPressed() {
        // The video overlay is checked first, so if both are open, one back press closes only the
        // video.
        if (videoOverlay.getVisibility() == View.VISIBLE) {
            videoOverlay.hideOverlay();
        } else if (detailPanel.getVisibility() == View.VISIBLE) {
            detailPanel.hideOverlay();
        } else {
            finish();
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UserFeedbackSessionsVM.class;
    }
}
