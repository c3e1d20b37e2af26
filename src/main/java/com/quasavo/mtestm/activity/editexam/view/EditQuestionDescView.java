/*
 * Custom Android view for editing one description block of an exam item, where the block holds
 * text, an image, an audio clip or a video. The block is located by a description kind, an option
 * number and a block index. reloadData or one of the setXxxDesc methods calls setDesc, which reads
 * the block's type and value from the shared mItem, shows the matching panel and binds all click
 * and touch listeners for that block. Media actions first call mQInterface.willChangeDesc with the
 * block's coordinates, then start an activity for a result on the context cast to Activity, or
 * start the recorder. updateQuestionDesc refreshes only the media content, and willDisappear
 * releases the players and writes edited text back into mItem.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.AudioRecorderUtil;
import com.quasavo.mtestm.activity.editexam.ChooseMediaFileActivity;
import com.quasavo.mtestm.activity.editexam.EditPropertiesActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.model.MTOProperty;
import com.quasavo.mtestm.questionview.AudioPlayerView;
import app.media.VideoPlayerView;
import com.quasavo.mtestm.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the callback interface T, which receives willChangeDesc, insertDescBelow,
 * deleteDesc, enlargeImage and didChangeDescAudio calls. mItem, mContext and mQInterface are not
 * declared here and are used as inherited state.
 */
public class EditQuestionDescView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {

    /**
     * Description kinds passed as descType. Each one picks the accessor on mItem that reads,
     * converts and writes the block: getOptionDesc, getMatchingDesc, getExplanationDesc,
     * getMainDesc or getDesc. Section and question blocks both go through getDesc, changeDescType
     * and updateDesc, and differ only in the label shown.
     */
    public static final int DescType_Question = 0;
    public static final int DescType_Option = 1;
    public static final int DescType_Response = 2;
    public static final int DescType_Explanation = 3;
    public static final int DescType_Section = 4;
    public static final int DescType_MainDesc = 5;

    static final String TAG = "EditQuestionDescView";

    private TextView mTVDescLabel;

    /**
     * Tabs for the block's media type: 0 text, 1 image, 2 audio, 3 video. setDesc tints the active
     * tab light blue, and clicking an inactive tab converts the block in mItem to that type.
     */
    private TextView mTVDescTypeText;
    private TextView mTVDescTypeImage;
    private TextView mTVDescTypeAudio;
    private TextView mTVDescTypeVideo;

    private View mLayoutDescText;
    private EditText mETDescText;
    /**
     * Snapshot of the text taken at the end of reloadData. willDisappear writes the text back only
     * when it differs from this snapshot, and writes nothing while it is still null.
     */
    private String mEditTextValue;

    private View mLayoutDescImage;
    private ImageView mIVDescImage;
    private TextView mTVChooseImage;
    private TextView mTVImageProperties;
    /**
     * Width and height read from the image block's JSON, in the units passed to Globals.dpToPx. A
     * value of 1 or less counts as unset, and the bitmap's aspect ratio then derives that side
     * from the other one. Both are reset to 0 before each parse of a non-empty image value.
     */
    private float mImagePropertyWidth = 0;
    private float mImagePropertyHeight = 0;
    /**
     * Path of the image currently shown, used by the tap-to-enlarge handler. It stays null until
     * an image value has been parsed.
     */
    private String mImageFilePath;

    private LinearLayout mLayoutDescAudio;
    private RelativeLayout mLayoutAudioPlayer;
    private TextView mTVChooseAudio;
    private TextView mTVRecord;
    private TextView mTVRecordingProgress;
    /**
     * Recorder writing into record.tmp under the cache root. It is replaced by a new instance each
     * time setDesc runs.
     */
    AudioRecorderUtil mAudioRecorderUtil;

    private LinearLayout mLayoutDescVideo;
    private RelativeLayout mLayoutVideoPlayer;
    private TextView mTVChooseVideo;

    private View mVAddDesc;
    private View mVDeleteDesc;

    /**
     * Coordinates of this block inside mItem, fixed at construction. The option number only
     * matters for option and response kinds. updateQuestionDesc and willDisappear use these fields
     * rather than setDesc's arguments.
     */
    private int mDescType;
    private int mOptionNo;
    private int mNo;

    /**
     * Media type as last read by setDesc (0 text, 1 image, 2 audio, 3 video). The tab handlers
     * compare against it, so clicking the already active tab does nothing. It starts at 0 and is
     * left unchanged when a read fails.
     */
    private int mType = 0;
    /**
     * Players are created lazily for the first audio or video block and kept across setDesc calls,
     * so an unchanged file keeps its player and playback state. willDisappear releases them and
     * sets them back to null.
     */
    private AudioPlayerView mIVDescAudio = null;
    private VideoPlayerView mIVDescVideo = null;

    /**
     * Inflates the layout into this view and looks up its child views, but reads no data and binds
     * no click listeners. reloadData or a setXxxDesc call must follow before the controls do
     * anything.
     */
    public EditQuestionDescView(Context context, int examType, int descType, int optionNo, int no, T qInterface) {
        super(context, examType, qInterface);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.listitem_edit_question_desc, this);

        mTVDescLabel = itemView.findViewById(R.id.tv_desc_label);

        mTVDescTypeText = itemView.findViewById(R.id.tv_desc_type_text);
        mTVDescTypeImage = itemView.findViewById(R.id.tv_desc_type_image);
        mTVDescTypeAudio = itemView.findViewById(R.id.tv_desc_type_audio);
        mTVDescTypeVideo = itemView.findViewById(R.id.tv_desc_type_video);

        mLayoutDescText = itemView.findViewById(R.id.layout_desc_text);
        mETDescText = itemView.findViewById(R.id.et_desc_text);
        // Lets a multiline EditText scroll inside a scrolling parent. While the text can scroll,
        // the parent is told not to intercept touches, and that request is dropped on ACTION_UP.
        // Returning false leaves the EditText's own handling of cursor and selection in place.
        mETDescText.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_desc_text) {
                    if (canVerticalScroll(mETDescText)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        mLayoutDescImage = itemView.findViewById(R.id.layout_desc_image);
        mIVDescImage = itemView.findViewById(R.id.iv_desc_image);
        mTVChooseImage = itemView.findViewById(R.id.tv_choose_image);
        mTVImageProperties = itemView.findViewById(R.id.tv_image_properties);

        mLayoutDescAudio = itemView.findViewById(R.id.layout_desc_audio);
        mLayoutAudioPlayer = itemView.findViewById(R.id.layout_audio_player);
        mTVChooseAudio = itemView.findViewById(R.id.tv_choose_audio);
        mTVRecord = itemView.findViewById(R.id.tv_record_audio);
        mTVRecordingProgress = itemView.findViewById(R.id.tv_recording_progress);
        mTVRecordingProgress.setVisibility(VISIBLE);

        mLayoutDescVideo = itemView.findViewById(R.id.layout_desc_video);
        mLayoutVideoPlayer = itemView.findViewById(R.id.layout_video_player);
        mTVChooseVideo = itemView.findViewById(R.id.tv_choose_video);

        mVAddDesc = itemView.findViewById(R.id.iv_desc_add);
        mVDeleteDesc = itemView.findViewById(R.id.iv_desc_delete);

        mDescType = descType;
        mOptionNo = optionNo;
        mNo = no;
    }

    /**
     * Scroll range is the text layout height minus the visible height less the compound padding.
     * Example: layout 600px, view 300px and padding 20+20 give 600-260=340. A range of 0 returns
     * false, and so does a negative range, where the text is shorter than the box, while scrollY
     * is 0. This relies on getLayout() being non-null, which holds once the view has been laid
     * out.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    public int getDescType() {
        return mDescType;
    }

    public int getOptionNo() {
        return mOptionNo;
    }

    public int getNo() {
        return mNo;
    }

    @Override
    public void reloadData() {
        // Formats mOptionNo as a string according to the interface's option numbering type, then
        // rebuilds the whole view from mItem.
        String s = new MTOExamUtil().stringOfOptionNo(mQInterface.getOptionNoType(), mOptionNo);
        setDesc(mDescType, mOptionNo, s, mNo);
        // Taken after setDesc has filled the EditText, so the snapshot matches the stored text and
        // willDisappear saves only real edits.
        mEditTextValue = mETDescText.getText().toString();
    }

    /**
     * Central rebuild. It reads the block's type and value from mItem, resets every panel to the
     * text-only default, shows the panel for the type, and then registers all listeners again. The
     * listeners capture these final arguments, so each call replaces the previous set. A tab click
     * calls back into setDesc with the same arguments after changing the type.
     */
    void setDesc(final int descType, final int optionNo, final String optionNoString, final int no) {
        MTOInteger typeOut = new MTOInteger();
        MTOString valueOut = new MTOString();

        // The local copy shadows the field. The listeners below use
        // EditQuestionDescView.this.mItem, so they read the field at click time.
        MTOEditExamItem mItem = this.mItem;
        // A read that returns 1 succeeded. Any other value skips all content and player handling
        // and leaves the default text-panel layout.
        int nRet = 0;
        if (descType == DescType_Option) {
            // The label string resource is a format pattern that takes the option number string.
            String optionNoString2 = String.format(Locale.US, mContext.getString(R.string.question_option_n), optionNoString);
            mTVDescLabel.setText(optionNoString2);
            nRet = mItem.getOptionDesc(optionNo, no, typeOut, valueOut);
        }
        else if (descType == DescType_Response) {
            String optionNoString2 = String.format(Locale.US, mContext.getString(R.string.question_response_n), optionNoString);
            mTVDescLabel.setText(optionNoString2);
            nRet = mItem.getMatchingDesc(optionNo, no, typeOut, valueOut);
        }
        else if (descType == DescType_Explanation) {
            mTVDescLabel.setText(mContext.getString(R.string.explanation));
            nRet = mItem.getExplanationDesc(no, typeOut, valueOut);
        }
        else if (descType == DescType_Section) {
            mTVDescLabel.setText(mContext.getString(R.string.section_description));
            nRet = mItem.getDesc(no, typeOut, valueOut);
        }
        else if (descType == DescType_MainDesc) {
            mTVDescLabel.setText(mContext.getString(R.string.material_content));
            nRet = mItem.getMainDesc(no, typeOut, valueOut);
        }
        else {
            mTVDescLabel.setText(mContext.getString(R.string.question_stem));
            nRet = mItem.getDesc(no, typeOut, valueOut);
        }

        // players not showing the current media get paused
        boolean pauseAudio = true, pauseVideo = true;
        // Reset so that only the branch below highlights one tab and swaps panels. Without it, a
        // previous type's panel would stay visible after the type changes.
        mTVDescTypeText.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_dark, R.color.mt_text_dark));
        mTVDescTypeImage.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_dark, R.color.mt_text_dark));
        mTVDescTypeAudio.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_dark, R.color.mt_text_dark));
        mTVDescTypeVideo.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_dark, R.color.mt_text_dark));
        mLayoutDescText.setVisibility(VISIBLE);
        mLayoutDescImage.setVisibility(GONE);
        mLayoutDescAudio.setVisibility(GONE);
        mLayoutDescVideo.setVisibility(GONE);

        mLayoutAudioPlayer.setVisibility(GONE);
        mLayoutVideoPlayer.setVisibility(GONE);
        // The recording prompt area shows by default and is hidden only when a playable audio file
        // is present, so an empty audio block shows the recording controls.
        mTVRecordingProgress.setVisibility(VISIBLE);

        if (nRet == 1) {
            // 1 ok;
            mType = typeOut.value;
            if (typeOut.value == 0) {
                mTVDescTypeText.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.light_blue, R.color.light_blue));
                mLayoutDescText.setVisibility(VISIBLE);

                mETDescText.setText(valueOut.value);
            }
            else if (typeOut.value == 1) {
                Bitmap bitmap = null;

                mTVDescTypeImage.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.light_blue, R.color.light_blue));
                mLayoutDescText.setVisibility(GONE);
                mLayoutDescImage.setVisibility(VISIBLE);

                // An image value is either a JSON object with src and optional width and height
                // strings, or a bare file path when it does not parse as JSON. Example:
                // {"src":"a.png","width":"120"} decodes a.png and sets width 120 and height 0.
                if (valueOut.value.length() > 0) {
                    // Reset so that sizes from a previous image don't apply when the new JSON
                    // lacks width or height.
                    mImagePropertyWidth = 0;
                    mImagePropertyHeight = 0;
                    try {
                        JSONObject descObject = new JSONObject(valueOut.value);
                        if (descObject.has("src")) {
                            String imagePath = descObject.getString("src");
                            // BitmapFactory.decodeFile returns null when the file is missing or
                            // cannot be decoded, which leads to the placeholder below.
                            bitmap = BitmapFactory.decodeFile(imagePath);
                            mImageFilePath = imagePath;
                        }
                        if (descObject.has("width")) {
                            String widthStr = descObject.getString("width");
                            mImagePropertyWidth = Float.parseFloat(widthStr);
                        }
                        if (descObject.has("height")) {
                            String heightStr = descObject.getString("height");
                            mImagePropertyHeight = Float.parseFloat(heightStr);
                        }
                    } catch (JSONException e) {
                        // Only a JSON parse failure reaches this point. The whole value is then
                        // treated as a file path, and width and height stay 0.
                        bitmap = BitmapFactory.decodeFile(valueOut.value);
                        mImageFilePath = valueOut.value;
                    }
                    if (bitmap != null) {
                        mIVDescImage.setImageBitmap(bitmap);

                        // Explicit properties override the bitmap's pixel size, and a single given
                        // side keeps the bitmap's aspect ratio. Both sides are then scaled by one
                        // factor so the box fits within 200 wide and 80 high, all converted with
                        // Globals.dpToPx.
                        float width, height;
                        float scale = 1.0f, scale2 = 1.0f;
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                        if (mImagePropertyWidth > 1 && mImagePropertyHeight > 1) {
                            width = mImagePropertyWidth;
                            height = mImagePropertyHeight;
                        }
                        else if (mImagePropertyWidth > 1 && mImagePropertyHeight <= 1) {
                            width = mImagePropertyWidth;
                            height = (float)(mImagePropertyWidth * 1.0 * bitmap.getHeight() / bitmap.getWidth());
                        }
                        else if (mImagePropertyWidth <= 1 && mImagePropertyHeight > 1) {
                            height = mImagePropertyHeight;
                            width = (float)(mImagePropertyHeight * 1.0 * bitmap.getWidth() / bitmap.getHeight());
                        }

                        // Example: bitmap 400x300 with no properties. The height factor is
                        // dpToPx(80)/dpToPx(300), about 0.27, and the width factor
                        // dpToPx(200)/dpToPx(400), about 0.5. The smaller factor wins, giving
                        // roughly dpToPx(107) by dpToPx(80).
                        if (Globals.dpToPx((int)height) > Globals.dpToPx(80)) {
                            scale2 = (float)Globals.dpToPx(80) / Globals.dpToPx((int)height);
                        }
                        if (Globals.dpToPx((int)width) > Globals.dpToPx(200)) {
                            scale = (float)Globals.dpToPx(200) / Globals.dpToPx((int)width);
                        }
                        // Using the smaller factor keeps the aspect ratio and meets both limits.
                        // Neither factor starts above 1, so small images are never enlarged.
                        if (scale2 < scale) {
                            scale = scale2;
                        }
                        width = (float)(scale * Globals.dpToPx((int)width));
                        height = (float)(scale * Globals.dpToPx((int)height));
                        ViewGroup.LayoutParams params = mIVDescImage.getLayoutParams();
                        // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                        // truncating.
                        params.width = (int)(width + 0.5);
                        params.height = (int)(height + 0.5);
                        mIVDescImage.setLayoutParams(params);
                    }
                    else {
                        // Placeholder shown when the image value was non-empty but no bitmap could
                        // be decoded.
                        mIVDescImage.setImageResource(R.mipmap.img_select_default);
                    }
                }
                else {
                    mIVDescImage.setImageResource(R.mipmap.img_select_default);
                }
            }
            else if (typeOut.value == 2) {
                mTVDescTypeAudio.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.light_blue, R.color.light_blue));
                mLayoutDescText.setVisibility(GONE);
                mLayoutDescAudio.setVisibility(VISIBLE);

                // The player is built only when the path is non-empty and FileUtil reports that it
                // exists. Otherwise the player area stays hidden and only the choose and record
                // controls show.
                if (valueOut.value.length() > 0 && FileUtil.existFilePath(valueOut.value)) {
                    if (mIVDescAudio == null) {
                        mIVDescAudio = new AudioPlayerView(mContext, valueOut.value);
                        mLayoutAudioPlayer.addView(mIVDescAudio);
                    }
                    else if (mIVDescAudio.getFileName().compareTo(valueOut.value) != 0) {
                        mIVDescAudio.finishOrOverPlayer();
                        mLayoutAudioPlayer.removeView(mIVDescAudio);
                        mIVDescAudio = new AudioPlayerView(mContext, valueOut.value);
                        mLayoutAudioPlayer.addView(mIVDescAudio);
                    }
                    // Marks the audio as on screen so the pause step below leaves it playing.
                    pauseAudio = false;
                    mIVDescAudio.setVisibility(VISIBLE);
                    mLayoutAudioPlayer.setVisibility(VISIBLE);
                    mTVRecordingProgress.setVisibility(GONE);
                }
            }
            else if (typeOut.value == 3) {
                mTVDescTypeVideo.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.light_blue, R.color.light_blue));
                mLayoutDescText.setVisibility(GONE);
                mLayoutDescVideo.setVisibility(VISIBLE);

                if (valueOut.value.length() > 0 && FileUtil.existFilePath(valueOut.value)) {
                    if (mIVDescVideo == null) {
                        mIVDescVideo = new VideoPlayerView(mContext, valueOut.value);
                        // The video player fills the width at a fixed height of dpToPx(200).
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Globals.dpToPx(200));
                        mLayoutVideoPlayer.addView(mIVDescVideo, params);
                    }
                    else if (mIVDescVideo.getFileName().compareTo(valueOut.value) != 0) {
                        mIVDescVideo.stopPlayback();
                        mIVDescVideo.setFileName(valueOut.value);
                    }
                    pauseVideo = false;
                    mIVDescVideo.setVisibility(VISIBLE);
                    mLayoutVideoPlayer.setVisibility(VISIBLE);
                }
            }

            // Runs only after a successful read. A player whose media is no longer on screen,
            // because another type was chosen or its file is missing, is paused but kept, so
            // switching back reuses it.
            if (pauseAudio && mIVDescAudio != null) {
                mIVDescAudio.pause();
            }
            if (pauseVideo && mIVDescVideo != null) {
                mIVDescVideo.pause();
            }
        }

        // Each tab handler converts the stored block to the clicked type through the kind-specific
        // change method, then rebuilds with setDesc. The mType check makes a click on the active
        // tab a no-op. Section blocks fall into changeDescType, the same as question stems.
        mTVDescTypeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 0) {
                    if (descType == DescType_Option) {
                        EditQuestionDescView.this.mItem.changeOptionDescType(optionNo, no, 0);
                    }
                    else if (descType == DescType_Response) {
                        EditQuestionDescView.this.mItem.changeMatchingDescType(optionNo, no, 0);
                    }
                    else if (descType == DescType_Explanation) {
                        EditQuestionDescView.this.mItem.changeExplanationDescType(no, 0);
                    }
                    else if (descType == DescType_MainDesc) {
                        EditQuestionDescView.this.mItem.changeMainDescType(no, 0);
                    }
                    else {
                        EditQuestionDescView.this.mItem.changeDescType(no, 0);
                    }
                    // Rebuilding reads mItem again, so the new type and its possibly empty value
                    // are shown and the listeners are bound again.
                    setDesc(descType, optionNo, optionNoString, no);
                }
            }
        });

        mTVDescTypeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 1) {
                    if (descType == DescType_Option) {
                        EditQuestionDescView.this.mItem.changeOptionDescType(optionNo, no, 1);
                    }
                    else if (descType == DescType_Response) {
                        EditQuestionDescView.this.mItem.changeMatchingDescType(optionNo, no, 1);
                    }
                    else if (descType == DescType_Explanation) {
                        EditQuestionDescView.this.mItem.changeExplanationDescType(no, 1);
                    }
                    else if (descType == DescType_MainDesc) {
                        EditQuestionDescView.this.mItem.changeMainDescType(no, 1);
                    }
                    else {
                        EditQuestionDescView.this.mItem.changeDescType(no, 1);
                    }
                    setDesc(descType, optionNo, optionNoString, no);
                }
            }
        });

        mTVDescTypeAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 2) {
                    if (descType == DescType_Option) {
                        EditQuestionDescView.this.mItem.changeOptionDescType(optionNo, no, 2);
                    }
                    else if (descType == DescType_Response) {
                        EditQuestionDescView.this.mItem.changeMatchingDescType(optionNo, no, 2);
                    }
                    else if (descType == DescType_Explanation) {
                        EditQuestionDescView.this.mItem.changeExplanationDescType(no, 2);
                    }
                    else if (descType == DescType_MainDesc) {
                        EditQuestionDescView.this.mItem.changeMainDescType(no, 2);
                    }
                    else {
                        EditQuestionDescView.this.mItem.changeDescType(no, 2);
                    }
                    setDesc(descType, optionNo, optionNoString, no);
                }
            }
        });

        mTVDescTypeVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 3) {
                    if (descType == DescType_Option) {
                        EditQuestionDescView.this.mItem.changeOptionDescType(optionNo, no, 3);
                    }
                    else if (descType == DescType_Response) {
                        EditQuestionDescView.this.mItem.changeMatchingDescType(optionNo, no, 3);
                    }
                    else if (descType == DescType_Explanation) {
                        EditQuestionDescView.this.mItem.changeExplanationDescType(no, 3);
                    }
                    else if (descType == DescType_MainDesc) {
                        EditQuestionDescView.this.mItem.changeMainDescType(no, 3);
                    }
                    else {
                        EditQuestionDescView.this.mItem.changeDescType(no, 3);
                    }
                    setDesc(descType, optionNo, optionNoString, no);
                }
            }
        });

        mTVChooseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup anchored on the image panel, offering the gallery or the camera.
                // willChangeDesc runs first for either item, so the owner knows which block the
                // coming result belongs to.
                PopupMenu popup = new PopupMenu(mContext, mLayoutDescImage);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.change_thumbnail_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        mQInterface.willChangeDesc(descType, optionNo, no);
                        if (item.getItemId() == R.id.choose_from_photos) {
                            MTestMApplication.getInstance().refreshLastSplashAdTime();

                            Intent i = new Intent();
                            i.setType("image/*");
                            // Gallery pick with ACTION_GET_CONTENT for any image type. The result
                            // returns to the Activity's onActivityResult under request code 1002,
                            // so mContext must be an Activity or the cast throws
                            // ClassCastException.
                            i.setAction(Intent.ACTION_GET_CONTENT);

                            ((Activity)mContext).startActivityForResult(i, 1002);
                        }
                        else if (item.getItemId() == R.id.take_photo) {
                            MTestMApplication.getInstance().refreshLastSplashAdTime();

                            File cacheDir = new File(Globals.getCacheRootPath());
                            File file = new File(cacheDir, "_camera_output.jpg");
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName()+".provider", file);
                            }
                            else {
                                uri = Uri.fromFile(file);
                            }
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            ((Activity)mContext).startActivityForResult(intent, 1001);
                        }
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });

        mTVImageProperties.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the properties editor with width and height as integer properties, filled
                // with the current sizes truncated to int: 0 when unset, 120 for 120.7. The edited
                // values come back under request code 1005.
                mQInterface.willChangeDesc(descType, optionNo, no);
                Intent intent = new Intent();
                intent.setClass(mContext, EditPropertiesActivity.class);
                ArrayList<MTOProperty> arrOptionProp = new ArrayList<MTOProperty>();
                arrOptionProp.add(new MTOProperty("width", mContext.getString(R.string.width), "", "integer", String.valueOf((int)mImagePropertyWidth)));
                arrOptionProp.add(new MTOProperty("height", mContext.getString(R.string.height), "", "integer", String.valueOf((int)mImagePropertyHeight)));
                intent.putExtra("ARG_PROPERTIES", arrOptionProp);
                ((Activity)mContext).startActivityForResult(intent, 1005);
            }
        });

        mIVDescImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap enlarges the image only once an image path is known.
                if (mImageFilePath != null) {
                    mQInterface.enlargeImage(mIVDescImage, mImageFilePath);
                }
            }
        });

        mTVChooseAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mQInterface.willChangeDesc(descType, optionNo, no);
                Intent intent = new Intent();
                intent.setClass(mContext, ChooseMediaFileActivity.class);
                // ARG_CHOOSE_TYPE is 0 here for audio and 1 for video below. Their results return
                // under request codes 1003 and 1004.
                intent.putExtra("ARG_CHOOSE_TYPE", 0);
                ((Activity)mContext).startActivityForResult(intent, 1003);
            }
        });

        // A new recorder and listener are made on every setDesc call. The record.tmp directory
        // under the cache root is shared by every block.
        File cacheDir = new File(Globals.getCacheRootPath());
        File cacheFileDir = new File(cacheDir, "record.tmp/");
        mAudioRecorderUtil = new AudioRecorderUtil(cacheFileDir.getAbsolutePath());
        mAudioRecorderUtil.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {
            /**
             * 录音中...
             *
             * @param db 当前声音分贝
             * @param time 录音时间
             */
            @Override public void onUpdate(double db, long time)
            {
                // The text shows the elapsed whole seconds, time/1000, against a cap of 60; for
                // example, time 12500 shows 12. Once time reaches 60000 the recording stops by
                // itself.
                String stopRecordText = String.format(Locale.US, mContext.getString(R.string.release_to_stop_recording), (int) (time / 1000), 60);
                mTVRecordingProgress.setText(stopRecordText);
                if (time >= 60000)
                {
                    mAudioRecorderUtil.stopRecord();
                }
            }

            /**
             * 录音结束
             *
             * @param filePath 录音文件路径
             */
            @Override public void onStop(String filePath)
            {
                Log.d(TAG, "AudioRecorderUtil onStop duration="+mAudioRecorderUtil.duration());
                // Swaps the progress text back for the player area once recording ends.
                mLayoutAudioPlayer.setVisibility(VISIBLE);
                mTVRecordingProgress.setVisibility(GONE);
                mTVRecordingProgress.setText("");

                // Recordings whose duration() is below 900 are dropped without telling the owner,
                // so a brief tap does not replace the existing audio. Longer ones are handed over
                // as a File.
                if (mAudioRecorderUtil.duration() >= 900) {
                    Log.d(TAG, "AudioRecorderUtil filePath="+filePath);
                    mQInterface.didChangeDescAudio(new File(filePath));
                }
            }
        });

        // Press-and-hold recording. ACTION_DOWN hides the player, announces the block to the owner
        // and starts recording, and ACTION_UP stops it. Returning true consumes the gesture, so
        // this view keeps receiving events until ACTION_UP.
        mTVRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLayoutAudioPlayer.setVisibility(GONE);
                        mTVRecordingProgress.setVisibility(VISIBLE);
                        mQInterface.willChangeDesc(descType, optionNo, no);
                        mAudioRecorderUtil.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        mAudioRecorderUtil.stopRecord();
                        break;
                }
                return true;
            }
        });

        mTVChooseVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mQInterface.willChangeDesc(descType, optionNo, no);
                Intent intent = new Intent();
                intent.setClass(mContext, ChooseMediaFileActivity.class);
                intent.putExtra("ARG_CHOOSE_TYPE", 1);
                ((Activity)mContext).startActivityForResult(intent, 1004);
            }
        });

        // Add and delete only pass the block's coordinates to the owner, which makes the
        // structural change.
        mVAddDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mQInterface.insertDescBelow(descType, optionNo, no);
            }
        });

        mVDeleteDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mQInterface.deleteDesc(descType, optionNo, no);
            }
        });
    }

    /**
     * Shortcuts into setDesc with a fixed kind, passing "" where no option label is shown. They
     * don't change mDescType, mOptionNo or mNo, which still drive updateQuestionDesc and
     * willDisappear.
     */
    public void setMainDesc(int no) {
        setDesc(DescType_MainDesc, 0, "", no);
    }

    public void setQuestionDesc(int no) {
        setDesc(DescType_Question, 0, "", no);
    }

    public void setOptionDesc(int optionNo, String optionNoString, int no) {
        setDesc(DescType_Option, optionNo, optionNoString, no);
    }

    public void setResponseDesc(int optionNo, String optionNoString, int no) {
        setDesc(DescType_Response, optionNo, optionNoString, no);
    }

    public void setExplanationDesc(int no) {
        setDesc(DescType_Explanation, 0, "", no);
    }

    public void setSectionDesc(int no) {
        setDesc(DescType_Section, 0, "", no);
    }

    /**
     * Only stores the size in the field used by the properties dialog and the size calculation.
     * setDesc and updateQuestionDesc reset it to 0 and read it again from the stored JSON whenever
     * the image value is non-empty.
     */
    public void updateQuestionDescImageWidth(float width) {
        mImagePropertyWidth = width;
    }

    public void updateQuestionDescImageHeight(float height) {
        mImagePropertyHeight = height;
    }

    /**
     * Lighter refresh driven by the stored mDescType, mOptionNo and mNo. It updates image, audio
     * or video content but leaves tab colors, panel visibility, labels and listeners as they are,
     * and does nothing for text blocks. Unlike setDesc, it builds players without checking that
     * the file exists.
     */
    public void updateQuestionDesc() {
        MTOString valueOut = new MTOString();
        MTOInteger typeOut = new MTOInteger();
        int nRet = 0;
        if (mDescType == DescType_Option) {
            nRet = mItem.getOptionDesc(mOptionNo, mNo, typeOut, valueOut);
        }
        else if (mDescType == DescType_Response) {
            nRet = mItem.getMatchingDesc(mOptionNo, mNo, typeOut, valueOut);
        }
        else if (mDescType == DescType_Explanation) {
            nRet = mItem.getExplanationDesc(mNo, typeOut, valueOut);
        }
        else if (mDescType == DescType_MainDesc) {
            nRet = mItem.getMainDesc(mNo, typeOut, valueOut);
        }
        else {
            nRet = mItem.getDesc(mNo, typeOut, valueOut);
        }

        if (nRet == 1) {
            // Same parsing and sizing as the image branch of setDesc, including its limits of 200
            // wide and 80 high.
            if (typeOut.value == 1) {
                Bitmap bitmap = null;

                if (valueOut.value.length() > 0) {
                    mImagePropertyWidth = 0;
                    mImagePropertyHeight = 0;
                    try {
                        JSONObject descObject = new JSONObject(valueOut.value);
                        if (descObject.has("src")) {
                            String imagePath = descObject.getString("src");
                            bitmap = BitmapFactory.decodeFile(imagePath);
                            mImageFilePath = imagePath;
                        }
                        if (descObject.has("width")) {
                            String s = descObject.getString("width");
                            mImagePropertyWidth = Float.parseFloat(s);
                        }
                        if (descObject.has("height")) {
                            String s = descObject.getString("height");
                            mImagePropertyHeight = Float.parseFloat(s);
                        }
                    } catch (JSONException e) {
                        bitmap = BitmapFactory.decodeFile(valueOut.value);
                        mImageFilePath = valueOut.value;
                    }

                    // Debug output of the parsed image path and whether FileUtil finds it on disk.
                    Log.d("AAAA", "mImageFilePath="+mImageFilePath);
                    Log.d("AAAA", "exist="+ FileUtil.existFilePath(mImageFilePath));

                    if (bitmap != null) {
                        mIVDescImage.setImageBitmap(bitmap);

                        float width, height;
                        float scale = 1.0f, scale2 = 1.0f;
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                        if (mImagePropertyWidth > 1 && mImagePropertyHeight > 1) {
                            width = mImagePropertyWidth;
                            height = mImagePropertyHeight;
                        }
                        else if (mImagePropertyWidth > 1 && mImagePropertyHeight <= 1) {
                            width = mImagePropertyWidth;
                            height = (float)(mImagePropertyWidth * 1.0 * bitmap.getHeight() / bitmap.getWidth());
                        }
                        else if (mImagePropertyWidth <= 1 && mImagePropertyHeight > 1) {
                            height = mImagePropertyHeight;
                            width = (float)(mImagePropertyHeight * 1.0 * bitmap.getWidth() / bitmap.getHeight());
                        }

                        if (Globals.dpToPx((int)height) > Globals.dpToPx(80)) {
                            scale2 = (float)Globals.dpToPx(80) / Globals.dpToPx((int)height);
                        }
                        if (Globals.dpToPx((int)width) > Globals.dpToPx(200)) {
                            scale = (float)Globals.dpToPx(200) / Globals.dpToPx((int)width);
                        }
                        if (scale2 < scale) {
                            scale = scale2;
                        }
                        width = (float)(scale * Globals.dpToPx((int)width));
                        height = (float)(scale * Globals.dpToPx((int)height));
                        ViewGroup.LayoutParams params = mIVDescImage.getLayoutParams();
                        params.width = (int)(width + 0.5);
                        params.height = (int)(height + 0.5);

                        mIVDescImage.setLayoutParams(params);
                    }
                    else {
                        mIVDescImage.setImageResource(R.mipmap.img_select_default);
                    }
                }
                else {
                    mIVDescImage.setImageResource(R.mipmap.img_select_default);
                }
            }
            else if (typeOut.value == 2) {
                if (mIVDescAudio == null) {
                    mIVDescAudio = new AudioPlayerView(mContext, valueOut.value);
                    mLayoutAudioPlayer.addView(mIVDescAudio);
                }
                else if (mIVDescAudio.getFileName().compareTo(valueOut.value) != 0) {
                    mIVDescAudio.finishOrOverPlayer();
                    mLayoutAudioPlayer.removeView(mIVDescAudio);
                    mIVDescAudio = new AudioPlayerView(mContext, valueOut.value);
                    mLayoutAudioPlayer.addView(mIVDescAudio);
                }

                // Hides only the recording prompt. The player area's visibility is left alone;
                // after a recording, the recorder's onStop has already made it visible.
                mTVRecordingProgress.setVisibility(GONE);
            }
            else if (typeOut.value == 3) {
                if (mIVDescVideo == null) {
                    mIVDescVideo = new VideoPlayerView(mContext, valueOut.value);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Globals.dpToPx(200));
                    mLayoutVideoPlayer.addView(mIVDescVideo, params);
                }
                else if (mIVDescVideo.getFileName().compareTo(valueOut.value) != 0) {
                    mIVDescVideo.stopPlayback();
                    mIVDescVideo.setFileName(valueOut.value);
                }
            }
        }
    }

    /**
     * Teardown before the view goes away. The players are released, detached and set to null so
     * the next setDesc builds fresh ones. Then any text edited since reloadData is written back as
     * type 0 through the kind-specific update method.
     */
    @Override
    public void willDisappear() {
        if (mIVDescAudio != null) {
            mIVDescAudio.finishOrOverPlayer();
            mLayoutAudioPlayer.removeView(mIVDescAudio);
            mIVDescAudio = null;
        }
        if (mIVDescVideo != null) {
            mIVDescVideo.onRelease();
            mLayoutVideoPlayer.removeView(mIVDescVideo);
            mIVDescVideo = null;
        }
        String value = mETDescText.getText().toString();
        // A snapshot that differs means the user edited the text. A null snapshot means reloadData
        // never ran, and nothing is written.
        if (mEditTextValue != null && mEditTextValue.compareTo(value) != 0) {
            if (mDescType == DescType_Option) {
                mItem.updateOptionDesc(mOptionNo, mNo, 0, value);
            }
            else if (mDescType == DescType_Response) {
                mItem.updateMatchingDesc(mOptionNo, mNo, 0, value);
            }
            else if (mDescType == DescType_Explanation) {
                mItem.updateExplanationDesc(mNo, 0, value);
            }
            else if (mDescType == DescType_MainDesc) {
                mItem.updateMainDesc(mNo, 0, value);
            }
            else {
                mItem.updateDesc(mNo, 0, value);
            }
        }
    }
}
