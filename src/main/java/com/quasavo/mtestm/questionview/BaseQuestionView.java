/*
 * Serves as the base LinearLayout for a question or section screen, holding the question number,
 * the data object and a T callback interface that supplies the font size ratio and attached file
 * paths. Its main work is createDescViewWith, which turns an array of MTOQuestionDesc items into a
 * vertical stack of text, HTML, image, GIF, audio and video views, one RelativeLayout row each.
 * The audio and video players built there are kept in lists so that willDisappear can release them
 * together. The colour helpers read theme attributes with fallback colours, and reloadData,
 * fillData and choosedImageFile have empty bodies here.
 */
package com.quasavo.mtestm.questionview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.PhotoViewActivity;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswerMM;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.util.FileUtil;
import com.quasavo.mtestm.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import app.media.VideoPlayerView;

public class BaseQuestionView<T extends IQuestionView> extends LinearLayout {
    public interface OnGetQuestionUDBOriginExamListener {
        void onGetQuestionUDBOriginExamSuccess(String domainTitle, String sectionTitle, String path, String examTitle);
    }

    public interface OnUpdateQuestionMasteredListener {
        void onUpdateQuestionMasteredSuccess();
    }

    /**
     * Question number passed to getAttachedFilePath when resolving image files.
     */
    int mNo;
    T mQVInterface;
    protected MTOQuestion mQuestion;
    protected MTOQuestionSection mSection;
    protected Context mContext;
    /**
     * Font scale read once from the interface in the constructor; text sizes and the HTML font
     * size are multiplied by it, so a later change needs a new view.
     */
    float mTextSizeRatio;
    private MTOQuestionAnswerMM mAnswerMM;
    /**
     * Players created by createDescViewWith, kept so willDisappear can release them; entries exist
     * only for media whose file was found.
     */
    private ArrayList<VideoPlayerView> mVideoPlayerViews;
    private ArrayList<AudioPlayerView> mAudioPlayerViews;

    /**
     * Builds the view for a single question; mSection stays null.
     */
    public BaseQuestionView(Context context, int no, MTOQuestion question, T qvInterface) {
        super(context);
        mNo = no;
        mQVInterface = qvInterface;
        mQuestion = question;
        mSection = null;
        mContext = context;
        mTextSizeRatio = (float) mQVInterface.getFontSizeRatio();
        mVideoPlayerViews = new ArrayList<>();
        mAudioPlayerViews = new ArrayList<>();
    }
    /**
     * Builds the view for a whole section; mQuestion stays null, so code using the view must check
     * which of the two is set.
     */
    public BaseQuestionView(Context context, int no, MTOQuestionSection section, T qvInterface) {
        super(context);
        mNo = no;
        mQVInterface = qvInterface;
        mSection = section;
        mQuestion = null;
        mContext = context;
        mTextSizeRatio = (float) mQVInterface.getFontSizeRatio();
        mVideoPlayerViews = new ArrayList<>();
        mAudioPlayerViews = new ArrayList<>();
    }

    /**
     * Empty hooks for subclasses: reloadData, fillData and choosedImageFile do nothing in this
     * class.
     */
    public void reloadData() {
        // override this
    }

    public void fillData() {

    }

    public void choosedImageFile(String strFilePath){
    }

    /**
     * Every desc gets its own RelativeLayout row, added before its content, so a desc that yields
     * no child (a missing audio or video file, an unreadable GIF) leaves an empty row. width and
     * height size the outer column, and shouldCenter affects images only.
     */
    public final View createDescViewWith(int width, int height, final MTOQuestionDesc[] qds, boolean shouldCenter, int restrictDescNo) {
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        linearLayout.setLayoutParams(params);

        for (MTOQuestionDesc qd : qds) {
            // A negative restrictDescNo keeps every desc; otherwise only the desc whose no()
            // equals it is shown, so 2 shows just desc number 2.
            if (restrictDescNo >= 0 && qd.no() != restrictDescNo)
                continue;  // skip those restricted aren't matched
            RelativeLayout rl = new RelativeLayout(this.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp);
            linearLayout.addView(rl);
            // desc types: 0 text, 1 image, 2 audio, 3 video
            if (qd.type() == 0) {
                // HTML text goes into a WebView with a transparent background, and plain text goes
                // into a TextView.
                if (StringUtil.isHTMLString(qd.textDesc())) {
                    WebView wv = new WebView(this.getContext());
                    wv.setBackgroundColor(Color.alpha(0));
                    // The base font size of 16px is scaled and rounded: with ratio 1.25 the page
                    // uses 20px.
                    wv.loadDataWithBaseURL(null, String.format(Locale.US, "<html style=\"font-size: %dpx\"> <body> %s </body></html>", (int)(16.0f * mTextSizeRatio +0.5), qd.textDesc()), "text/html", "UTF-8", null);
                    RelativeLayout.LayoutParams wvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    wvlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    wv.setMinimumHeight(Globals.dpToPx(42));
                    rl.addView(wv, wvlp);
                } else {
                    TextView tv = new TextView(this.getContext());
                    tv.setTextSize(18 * mTextSizeRatio);
                    tv.setTextColor(textColorDark());
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvlp.topMargin = Globals.dpToPx(0);
                    // The 42dp minimum applies only to non-empty text, so an empty desc row
                    // collapses.
                    if (!StringUtils.isEmpty(qd.textDesc())) {
                        tv.setMinimumHeight(Globals.dpToPx(42));
                    }
                    tv.setText(qd.textDesc());
                    rl.addView(tv, tvlp);

                }
            } else if (qd.type() == 1) {
                // Image paths are resolved with mNo as well as the url, unlike the audio and video
                // lookups below.
                final String fileName = mQVInterface.getAttachedFilePath(mNo, qd.imageDesc().url());
                // The bitmap is decoded even for GIFs, where it serves only to read the size; a
                // null result means the file could not be decoded, and a fixed 200dp box is used
                // instead.
                final Bitmap bm = BitmapFactory.decodeFile(fileName);
                ImageView iv = null;
                RelativeLayout.LayoutParams ivlp = null;
                float ratio = 1.0f;
                if (fileName.toLowerCase().endsWith(".gif")) {
                    try {
                        GifDrawable gifFromFile = new GifDrawable(fileName);
                        GifImageView v = new GifImageView(getContext());
                        v.setImageDrawable(gifFromFile);
                        if (bm != null) {
                            float gifW, gifH;
                            // A width or height above 1.0 is taken as an explicit size in dp, and
                            // values of 1.0 or less count as unset. If only one side is given, the
                            // other follows the bitmap's aspect ratio; if neither is given, the
                            // bitmap's pixel size is used as the dp size.
                            if (qd.imageDesc().width() > 1.0f || qd.imageDesc().height() > 1.0f) {
                                if (qd.imageDesc().width() > 1.0f && qd.imageDesc().height() <= 1.0f) {
                                    gifW = qd.imageDesc().width();
                                    // For example, width 300 with a 600x400 bitmap gives a height
                                    // of 300*400/600 = 200.
                                    gifH = (float) (gifW * 1.0 * bm.getHeight() / bm.getWidth());
                                } else if (qd.imageDesc().width() <= 1.0f && qd.imageDesc().height() > 1.0f) {
                                    gifH = qd.imageDesc().height();
                                    gifW = (float) (gifH * 1.0 * bm.getWidth() / bm.getHeight());
                                } else {
                                    gifW = qd.imageDesc().width();
                                    gifH = qd.imageDesc().height();
                                }
                            } else {
                                gifW = bm.getWidth();
                                gifH = bm.getHeight();
                            }
                            int w = Globals.dpToPx((int)gifW);
                            int h = Globals.dpToPx((int)gifH);
                            DisplayMetrics outMetrics = this.getContext().getResources().getDisplayMetrics();
                            // Images wider than the screen shrink to the screen width and keep
                            // their aspect: w of 900px on a 720px screen gives ratio 0.8, and h
                            // shrinks by the same factor.
                            if (w > outMetrics.widthPixels) {
                                ratio = (float)outMetrics.widthPixels / (float)w;
                                w = (int)(w * ratio + 0.5);
                                h = (int)(h * ratio + 0.5);
                            }
                            ivlp = new RelativeLayout.LayoutParams(w, h);
                            // FIT_XY stretches the drawable to exactly the computed box.
                            v.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else {
                            ivlp = new RelativeLayout.LayoutParams(Globals.dpToPx(200), Globals.dpToPx(200));
                        }

                        if (shouldCenter) {
                            ivlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        }
                        rl.addView(v, ivlp);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    iv = new ImageView(this.getContext());
                    iv.setImageBitmap(bm);
                    if (bm != null) {
                        float imgW, imgH;
                        if (qd.imageDesc().width() > 1.0f || qd.imageDesc().height() > 1.0f) {
                            if (qd.imageDesc().width() > 1.0f && qd.imageDesc().height() <= 1.0f) {
                                imgW = qd.imageDesc().width();
                                imgH = (float) (imgW * 1.0 * bm.getHeight() / bm.getWidth());
                            } else if (qd.imageDesc().width() <= 1.0f && qd.imageDesc().height() > 1.0f) {
                                imgH = qd.imageDesc().height();
                                imgW = (float) (imgH * 1.0 * bm.getWidth() / bm.getHeight());
                            } else {
                                imgW = qd.imageDesc().width();
                                imgH = qd.imageDesc().height();
                            }
                        } else {
                            imgW = bm.getWidth();
                            imgH = bm.getHeight();
                        }
                        int w = Globals.dpToPx((int)imgW);
                        int h = Globals.dpToPx((int)imgH);
                        DisplayMetrics outMetrics = this.getContext().getResources().getDisplayMetrics();
                        if (w > outMetrics.widthPixels) {
                            ratio = (float)outMetrics.widthPixels / (float)w;
                            w = (int)(w * ratio + 0.5);
                            h = (int)(h * ratio + 0.5);
                        }
                        ivlp = new RelativeLayout.LayoutParams(w, h);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        ivlp = new RelativeLayout.LayoutParams(Globals.dpToPx(200), Globals.dpToPx(200));
                    }

                    if (shouldCenter) {
                        ivlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    }

                    // images shrunk noticeably to fit the screen open in a full photo view
                    if (ratio < 0.8) {
                        // ratio stays 1.0 unless the width was reduced, so the test means the
                        // image shrank by more than a fifth; for example, 1000px onto a 720px
                        // screen gives 0.72 and the image becomes tappable.
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PhotoViewActivity.class);
                                intent.putExtra("ARG_PHOTO_FILE_PATH", fileName);
                                getContext().startActivity(intent);
                            }
                        });
                    }

                    rl.addView(iv, ivlp);
                }
            }
            else if(qd.type() == 2){

                String filePath = mQVInterface.getAttachedFilePath(qd.audioDesc().url());
                System.out.println("filePath = " + filePath);
                // A player is made only when the file exists; no params are passed here, so the
                // row uses the match-parent, 60dp params the audio view sets on itself.
                boolean created = FileUtil.existFilePath(filePath);
                if(created) {
                    AudioPlayerView audioPlayerView = new AudioPlayerView(getContext(), filePath);
                    rl.addView(audioPlayerView);
                    mAudioPlayerViews.add(audioPlayerView);
                }

            }
            else if(qd.type() == 3){


                String filePath = mQVInterface.getAttachedFilePath(qd.videoDesc().url());
                // Video rows span the full width at a fixed 200dp height.
                RelativeLayout.LayoutParams lad = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Globals.dpToPx(200));
                boolean created = FileUtil.existFilePath(filePath);
                if(created){
                    VideoPlayerView videoPlayerView = new VideoPlayerView(getContext(), filePath);
                    rl.addView(videoPlayerView, lad);
                    mVideoPlayerViews.add(videoPlayerView);
                }

            }

        }
        return linearLayout;
    }

    public final View createDescViewWith(int width, int height, MTOQuestionDesc[] qds, int restrictDescNo) {
        // Convenience overload that never centres images.
        return createDescViewWith(width, height, qds, false, restrictDescNo);
    }

    /**
     * Each attribute-based helper uses the theme attribute's colour when present and falls back to
     * the resource colour; red and green always use plain resource colours.
     */
    public int textColorDark() {
        return MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_dark, Globals.getColor(R.color.mt_text_dark));
    }
    public int textColorLight() {
        return MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_light, Globals.getColor(R.color.mt_text_light));
    }
    public int textColorRed() {
        return Globals.getColor(R.color.red);
    }
    public int textColorBlue() {
        return MTestMApplication.getInstance().getAttrColor(R.attr.light_blue, Globals.getColor(R.color.light_blue));
    }
    public int textColorGreen() {
        return Globals.getColor(R.color.green);
    }
    public int textColorWhite() {
        return MTestMApplication.getInstance().getAttrColor(R.attr.white, Globals.getColor(R.color.white));
    }
    public int viewBackgroundColor() {
        return MTestMApplication.getInstance().getAttrColor(R.attr.mt_view_bg, Globals.getColor(R.color.white));
    }
    public int titleBackgroundColor() {
        return MTestMApplication.getInstance().getAttrColor(R.attr.question_title_bg, Globals.getColor(R.color.question_title_bg));
    }

    public int calViewHeight(int ANSWERZ_VIEW_HEIGHT) {
        // Adds a term scaled by the font ratio to the base height: for 100 with ratio 1.0 it
        // computes 100 - 8 + 10*tan 48° (about 11.1) + 0.5, which truncates to 103.
        return (int)(ANSWERZ_VIEW_HEIGHT - 8 + 10 * mTextSizeRatio * Math.tan(Math.toRadians(48.0)) + 0.5);
    }

    /**
     * Releases every tracked player, video through onRelease and audio through finishOrOverPlayer,
     * then clears the lists so a repeat call does nothing more; released audio views cannot play
     * again.
     */
    public void willDisappear() {
        if(mVideoPlayerViews != null) {
            for(VideoPlayerView v : mVideoPlayerViews){
                v.onRelease();
            }
            mVideoPlayerViews.clear();
        }
        if(mAudioPlayerViews != null) {
            for (AudioPlayerView v : mAudioPlayerViews) {
                v.finishOrOverPlayer();
            }
            mAudioPlayerViews.clear();
        }
    }

}
