/*
 * Shows and edits one description slot of an exam item, such as an option, a matching entry, an
 * explanation, a section, the main text or the question. The slot's content can be text, an image,
 * audio or a table, and this view shows the matching panel. refresh turns the option number into a
 * label, and bindDesc reads the slot through the getter chosen by the type code. bindDesc then
 * sets the title, colours and panel visibility, loads any media and rebuilds every listener for
 * that slot. refresh finally stores the input text in lastText, and saveEdits compares against it
 * to decide whether to write the text back. renderMedia re-reads the same slot and redraws only
 * the media, sharing videoPlayer, imagePath and the image size fields with bindDesc.
 */
package exam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;

import app.actions.ActionCallback;
import app.answersheet.view.ActionMenuClickListener;
import app.dispatch.LayoutUtil;
import app.media.VideoPlayerView;
import app.util3.ViewUtilsBase;
import com.bumptech.glide.FileHelpers;
import editexam.ui.AudioRecorder;
import editexam.ui.BaseImageActivity;
import answersheet.ActionClickListener;
import answersheet.TouchDispatcher;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slot is fixed at construction by descType, optionNo and itemNo, which refresh, saveEdits and
 * renderMedia use. The set*Desc methods and direct bindDesc calls display another slot without
 * changing these fields.
 */
public final class ExamDescView extends AnswerItemView {
    /**
     * These views are looked up once in the constructor from the inflated layout and reused on
     * every bind.
     */
    public final TextView descView;
    public final TextView primaryText;
    public final TextView imageText;
    public final TextView audioText;
    public final TextView tableText;
    public final EditText inputField;
    public final View textPanel;
    public final View imagePanel;
    public final LinearLayout audioPanel;
    public final LinearLayout tablePanel;
    public final View pickImageButton;
    public final View pickAudioButton;
    public final ImageView imageView;
    public final TextView recordButton;
    public final TextView extraButton;
    public final TextView recordTouchButton;
    public final TextView hintView;
    public final TextView deleteButton;
    public final RelativeLayout audioContainer;
    public final TextView tableButton;
    public final RelativeLayout tableContainer;

    /**
     * Type codes: 1 is an option, 2 a matching entry, 3 an explanation, 4 a section and 5 the main
     * description; any other value, such as 0, is treated as the question.
     */
    public final int descType;
    public final int optionNo;
    public final int itemNo;

    // mutable state
    public String lastText;
    /**
     * Replaced with a new recorder on every bindDesc call, so it always belongs to the most
     * recently bound slot.
     */
    public AudioRecorder recorder;
    /**
     * Holds either the JSON "src" value or the whole raw content string. It keeps its old value
     * when the JSON has no "src".
     */
    public String imagePath = null;
    /**
     * A width or height of 1 or less counts as unset, and the bitmap's own dimension is used
     * instead.
     */
    public float imageWidth = 0f;
    public float imageHeight = 0f;
    /**
     * The content kind from the last bind that found its slot: 0 text, 1 image, 2 audio, 3 table.
     */
    public int lastValue = 0;
    /**
     * Null until audio content with an existing file is shown. It is reused while the file name
     * matches, and saveEdits releases it and sets it back to null.
     */
    public VideoPlayerView videoPlayer = null;

    public ExamDescView(BaseImageActivity activity, int index, int descType,
            int optionNo, int itemNo, AnswerHost host) {
        // activity, host and examItem used below are inherited from AnswerItemView.
        super(activity, index, host);

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly to this view.
        View root = inflater.inflate(R.layout.answersheet_exam_text, this);

        // Cache views
        descView = root.findViewById(R.id.exam_text_title);
        primaryText = root.findViewById(R.id.exam_text_input);
        imageText = root.findViewById(R.id.exam_image_input);
        audioText = root.findViewById(R.id.exam_audio_input);
        tableText = root.findViewById(R.id.exam_table_input);
        textPanel = root.findViewById(R.id.textPanel);
        EditText editText = root.findViewById(R.id.exam_edittext);
        inputField = editText;
        editText.setOnTouchListener(new TouchDispatcher(2, this));

        imagePanel = root.findViewById(R.id.imagePanel);
        imageView = root.findViewById(R.id.imageViewQuestion);
        recordButton = root.findViewById(R.id.btnRecord);
        deleteButton = root.findViewById(R.id.btnExamGroupDelete);
        audioPanel = root.findViewById(R.id.audioPanel);
        audioContainer = root.findViewById(R.id.audioContainer);
        extraButton = root.findViewById(R.id.btnResume);
        recordTouchButton = root.findViewById(R.id.btnRecordTouch);
        hintView = root.findViewById(R.id.textViewTouchToRecord);
        // bindDesc shows the hint again on each bind and hides it only when an audio player is
        // shown.
        hintView.setVisibility(View.VISIBLE);
        tablePanel = root.findViewById(R.id.tablePanel);
        tableContainer = root.findViewById(R.id.tableContainer);
        tableButton = root.findViewById(R.id.btnOpenTableImage);
        pickImageButton = root.findViewById(R.id.btnPickQuestionImage);
        pickAudioButton = root.findViewById(R.id.btnPickQuestionAudio);

        this.descType = descType;
        this.optionNo = optionNo;
        this.itemNo = itemNo;
    }

    @Override
    public void refresh() {
        MTOExamUtil util = new MTOExamUtil();
        // Turns optionNo into a label using the host's numbering style. bindDesc inserts the label
        // only into option and matching titles.
        String text = util.stringOfOptionNo(host.getOptionNoType(), optionNo);
        bindDesc(descType, optionNo, itemNo, text);
        // Captured after bindDesc has filled the input field, so saveEdits detects only user
        // edits. For example, if "abc" was loaded and the user types "abcd", saveEdits writes
        // "abcd".
        lastText = inputField.getText().toString();
    }

    @Override
    public void saveEdits() {
        // The player is released first, so playback stops whether or not the text changed.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        String current = inputField.getText().toString();
        String old = lastText;
        // A null lastText (refresh never ran) or an equal string skips the write, so saving an
        // untouched view does nothing.
        if (old != null && old.compareTo(current) != 0) {
            int opt = optionNo;
            int item = itemNo;
            MTOEditExamItem examItem = this.examItem;
            int type = descType;
            // Uses the same type codes as bindDesc. Section (4), question and unknown codes all go
            // to updateDesc.
            if (type == 1) {
                examItem.updateOptionDesc(opt, item, 0, current);
            } else if (type == 2) {
                examItem.updateMatchingDesc(opt, item, 0, current);
            } else if (type == 3) {
                examItem.updateExplanationDesc(item, 0, current);
            } else if (type == 5) {
                examItem.updateMainDesc(item, 0, current);
            } else {
                examItem.updateDesc(item, 0, current);
            }
        }
    }

    public int getDescType() {
        return descType;
    }

    public int getNo() {
        return itemNo;
    }

    public int getOptionNo() {
        return optionNo;
    }

    /**
     * These helpers pass option 0 and an empty label. The label appears only in option and
     * matching titles, which these types never build.
     */
    public void setExplanationDesc(int itemNo) {
        bindDesc(3, 0, itemNo, "");
    }

    public void setMainDesc(int itemNo) {
        bindDesc(5, 0, itemNo, "");
    }

    public void setQuestionDesc(int itemNo) {
        bindDesc(0, 0, itemNo, "");
    }

    public void setSectionDesc(int itemNo) {
        bindDesc(4, 0, itemNo, "");
    }

    /**
     * Sets up the view with description info for the given description type
     * (option, matching, explanation, section, main or question), shows the panel
     * for its content kind (text, image, audio or table) and wires the editing controls.
     */
    public void bindDesc(int type, int optionNo, int itemNo, String label) {
        // The getters fill outNo with the content kind and outDesc with the content. Only a return
        // value of 1 is treated as found.
        MTOInteger outNo = new MTOInteger();
        MTOString outDesc = new MTOString();
        TextView title = descView;
        Context ctx = activity;
        MTOEditExamItem item = examItem;

        int rc;
        // Each branch sets the title and picks the getter: 1 option, 2 matching, 3 explanation, 4
        // section, 5 main, otherwise question. Sections and questions both read through getDesc.
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    title.setText(ctx.getString(R.string.desc_explanation));
                    rc = item.getExplanationDesc(itemNo, outNo, outDesc);
                } else if (type == 4) {
                    title.setText(ctx.getString(R.string.desc_section));
                    rc = item.getDesc(itemNo, outNo, outDesc);
                } else if (type == 5) {
                    title.setText(ctx.getString(R.string.desc_main));
                    rc = item.getMainDesc(itemNo, outNo, outDesc);
                } else {
                    title.setText(ctx.getString(R.string.desc_question));
                    rc = item.getDesc(itemNo, outNo, outDesc);
                }
            } else {
                // The option-number label is formatted into the title string with Locale.US.
                title.setText(String.format(Locale.US, ctx.getString(R.string.desc_matching), label));
                rc = item.getMatchingDesc(optionNo, itemNo, outNo, outDesc);
            }
        } else {
            title.setText(String.format(Locale.US, ctx.getString(R.string.desc_option), label));
            rc = item.getOptionDesc(optionNo, itemNo, outNo, outDesc);
        }

        BaseApplication app = BaseApplication.getInstance();
        // The colour resource is the fallback when the theme does not define the attribute. All
        // four kind labels are reset to the same theme colour before the active one is passed to
        // LayoutUtil below.
        int defaultColor = BaseApplication.sContext.getColor(R.color.color_answersheet_label);
        int themeColor = app.getAttrColor(R.attr.color_answersheet_text, defaultColor);
        TextView primary = primaryText;
        primary.setTextColor(themeColor);
        int tint = app.getAttrColor(R.attr.color_answersheet_text, defaultColor);
        TextView nextRef = imageText;
        nextRef.setTextColor(tint);
        int tint2 = app.getAttrColor(R.attr.color_answersheet_text, defaultColor);
        audioText.setTextColor(tint2);
        int tint3 = app.getAttrColor(R.attr.color_answersheet_text, defaultColor);
        tableText.setTextColor(tint3);

        // Resets to the text panel, with the audio and table containers hidden, so a view bound
        // before does not keep a stale panel. If the getter fails, this state stays and the input
        // field keeps its previous text.
        textPanel.setVisibility(View.VISIBLE);
        imagePanel.setVisibility(View.GONE);
        audioPanel.setVisibility(View.GONE);
        tablePanel.setVisibility(View.GONE);
        audioContainer.setVisibility(View.GONE);
        tableContainer.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);

        ImageView img = imageView;
        // The text-kind label is the one that receives the kind 0 click listener below.
        View screen = primary;
        // The label lets the audio case leave the block before the pause step, so a player that
        // was just shown is not paused.
        bind:
        if (rc == 1) {
            int value = outNo.value;
            // Recorded only when the getter succeeds.
            lastValue = value;
            if (value == 0) {
                LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.color_answersheet_label,
                        app, R.attr.color_answersheet_text, primary);
                inputField.setText(outDesc.value);
            } else if (value == 1) {
                LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.color_answersheet_label,
                        app, R.attr.color_answersheet_text, nextRef);
                textPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.VISIBLE);
                audioPanel.setVisibility(View.GONE);
                tablePanel.setVisibility(View.GONE);
                // Image content is either JSON with "src", "width" and "height", or a plain file
                // path. If JSON parsing fails, the whole string is decoded as a path. A
                // non-numeric width or height throws NumberFormatException, which this catch does
                // not handle.
                if (outDesc.value.length() > 0) {
                    imageWidth = 0f;
                    imageHeight = 0f;
                    String path = null;
                    Bitmap bmp = null;
                    try {
                        JSONObject json = new JSONObject(outDesc.value);
                        if (json.has("src")) {
                            path = json.getString("src");
                            bmp = BitmapFactory.decodeFile(path);
                            imagePath = path;
                        }
                        if (json.has("width")) imageWidth = Float.parseFloat(json.getString("width"));
                        if (json.has("height")) imageHeight = Float.parseFloat(json.getString("height"));
                    } catch (JSONException ignore) {
                        bmp = BitmapFactory.decodeFile(outDesc.value);
                        imagePath = outDesc.value;
                    }
                    if (bmp != null) {
                        img.setImageBitmap(bmp);
                        float w, h;
                        // Chooses the display size in dp. For example, with a 400x300 bitmap,
                        // width 100 and height 0, w is 100 and h is 100*300/400 = 75. With both
                        // values set they are used as given, and with neither set the bitmap's
                        // pixel size is read as dp.
                        if (imageWidth <= 1.0f && imageHeight <= 1.0f) {
                            w = bmp.getWidth(); h = bmp.getHeight();
                        } else if (imageWidth > 1.0f && imageHeight <= 1.0f) {
                            w = imageWidth;
                            h = (float)(imageWidth * 1.0 * bmp.getHeight() / bmp.getWidth());
                        } else if (imageWidth <= 1.0f && imageHeight > 1.0f) {
                            h = imageHeight;
                            w = (float)(imageHeight * 1.0 * bmp.getWidth() / bmp.getHeight());
                        } else {
                            w = imageWidth; h = imageHeight;
                        }
                        // shrink to fit at most 200 x 80 dp, keeping the aspect ratio
                        int wPx = ViewUtilsBase.dpToPx((int)w);
                        int hPx = ViewUtilsBase.dpToPx((int)h);
                        float s1 = hPx > ViewUtilsBase.dpToPx(80.0)
                                ? (float)ViewUtilsBase.dpToPx(80.0) / hPx : 1.0f;
                        float s2 = wPx > ViewUtilsBase.dpToPx(200.0)
                                ? (float)ViewUtilsBase.dpToPx(200.0) / wPx : 1.0f;
                        float scale = s2 > s1 ? s1 : s2;
                        int newW = (int)(wPx * scale + 0.5);
                        int newH = (int)(hPx * scale + 0.5);
                        ViewGroup.LayoutParams lp = img.getLayoutParams();
                        lp.width = newW; lp.height = newH;
                        img.setLayoutParams(lp);
                    } else {
                        // When decoding fails, as with a missing or unreadable file, the
                        // placeholder is shown and the layout size is left as it was.
                        img.setImageResource(R.drawable.icon_image_placeholder);
                    }
                } else {
                    img.setImageResource(R.drawable.icon_image_placeholder);
                }
            } else if (value == 2) {
                LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.color_answersheet_label,
                        app, R.attr.color_answersheet_text, audioText);
                textPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.GONE);
                audioPanel.setVisibility(View.VISIBLE);
                tablePanel.setVisibility(View.GONE);
                // When the path is empty or the file does not exist, the audio panel shows with no
                // player and the hint stays visible.
                if (outDesc.value.length() > 0 && FileHelpers.isExistingFile(outDesc.value)) {
                    // The existing player is kept when it already has this file, so its playback
                    // state survives a rebind. A different file causes the old player to be
                    // released and removed before the new one is added.
                    if (videoPlayer == null) {
                        videoPlayer = new VideoPlayerView(ctx, outDesc.value);
                        audioContainer.addView(videoPlayer);
                    } else if (videoPlayer.getFileName().compareTo(outDesc.value) != 0) {
                        videoPlayer.release();
                        audioContainer.removeView(videoPlayer);
                        videoPlayer = new VideoPlayerView(ctx, outDesc.value);
                        audioContainer.addView(videoPlayer);
                    }
                    videoPlayer.setVisibility(View.VISIBLE);
                    audioContainer.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                    // the player just shown keeps playing
                    break bind;
                }
            } else if (value == 3) {
                LayoutUtil.setAttrTextColor(BaseApplication.sContext, R.color.color_answersheet_label,
                        app, R.attr.color_answersheet_text, tableText);
                textPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.GONE);
                audioPanel.setVisibility(View.GONE);
                tablePanel.setVisibility(View.VISIBLE);
                // The table is shown only for an existing file. loadRemoteImage replaces whatever
                // the container held before.
                if (outDesc.value.length() > 0 && FileHelpers.isExistingFile(outDesc.value)) {
                    int hPx = ViewUtilsBase.dpToPx(240.0);
                    // Fixed 240 dp height with the width wrapping the content; the rule
                    // centres it horizontally.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, hPx);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    loadRemoteImage(tableContainer, params, outDesc.value);
                    tableContainer.setVisibility(View.VISIBLE);
                }
            }
            // Reached for text, image and table content, and for audio without a file. Any playing
            // player is paused, and pending messages with code 1 are removed from its
            // progressHandler, so sound stops when the slot shows other content.
            if (videoPlayer != null) {
                MediaPlayer player = videoPlayer.mp;
                if (player != null && player.isPlaying()) {
                    videoPlayer.mp.pause();
                    videoPlayer.progressHandler.removeMessages(1);
                }
            }
        }

        // Listeners are rebuilt on each bind with the current type, option, item and label, so
        // clicks act on the slot now shown. The last argument is the content kind 0 to 3, matching
        // the label it is attached to.
        screen.setOnClickListener(new DescTypeClickListener(this, type, optionNo, itemNo, label, 0));
        imageText.setOnClickListener(new DescTypeClickListener(this, type, optionNo, itemNo, label, 1));
        audioText.setOnClickListener(new DescTypeClickListener(this, type, optionNo, itemNo, label, 2));
        tableText.setOnClickListener(new DescTypeClickListener(this, type, optionNo, itemNo, label, 3));
        // Each button passes its own action code to exam.view.ActionClickListener: record 3,
        // delete 4, resume 5, and below table 0, image 1 and audio 2.
        recordButton.setOnClickListener(new exam.view.ActionClickListener(this, type, optionNo, itemNo, 3));
        deleteButton.setOnClickListener(new exam.view.ActionClickListener(this, type, optionNo, itemNo, 4));
        // The image uses the imported answersheet.ActionClickListener, a different class whose
        // arguments come in the opposite order.
        img.setOnClickListener(new ActionClickListener(18, this));
        extraButton.setOnClickListener(new exam.view.ActionClickListener(this, type, optionNo, itemNo, 5));

        File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
        // java.io.File normalises away the trailing slash, so the recording path ends in
        // record.tmp inside the cache directory.
        File tmpFile = new File(cacheDir, "record.tmp/");
        recorder = new AudioRecorder(tmpFile.getAbsolutePath());
        // The recorder reports back through an ActionCallback built with code 6 and this view.
        recorder.listener = new ActionCallback(6, this);
        recordTouchButton.setOnTouchListener(new DialogTouchListener(this, type, optionNo, itemNo));
        tableButton.setOnClickListener(new exam.view.ActionClickListener(this, type, optionNo, itemNo, 0));
        pickImageButton.setOnClickListener(new exam.view.ActionClickListener(this, type, optionNo, itemNo, 1));
        pickAudioButton.setOnClickListener(new exam.view.ActionClickListener(this, type, optionNo, itemNo, 2));
    }

    /**
     * Re-reads the slot fixed at construction, using the same getter choice as saveEdits. It
     * redraws only the media for the image, audio and table kinds; titles, panel visibility,
     * listeners, lastValue and playback are left alone. Text content and a failed read change
     * nothing.
     */
    public void renderMedia() {
        MTOInteger outNo = new MTOInteger();
        MTOString outDesc = new MTOString();
        MTOEditExamItem item = examItem;
        int rc;
        int type = descType;
        if (type == 1) {
            rc = item.getOptionDesc(optionNo, itemNo, outNo, outDesc);
        } else if (type == 2) {
            rc = item.getMatchingDesc(optionNo, itemNo, outNo, outDesc);
        } else if (type == 3) {
            rc = item.getExplanationDesc(itemNo, outNo, outDesc);
        } else if (type == 5) {
            rc = item.getMainDesc(itemNo, outNo, outDesc);
        } else {
            rc = item.getDesc(itemNo, outNo, outDesc);
        }
        if (rc == 1) {
            int value = outNo.value;
            if (value == 1) {
                ImageView img = imageView;
                Bitmap bmp = null;
                if (outDesc.value.length() > 0) {
                    String path = null;
                    imageWidth = 0f;
                    imageHeight = 0f;
                    try {
                        JSONObject json = new JSONObject(outDesc.value);
                        if (json.has("src")) {
                            path = json.getString("src");
                            bmp = BitmapFactory.decodeFile(path);
                            imagePath = path;
                        }
                        if (json.has("width")) imageWidth = Float.parseFloat(json.getString("width"));
                        if (json.has("height")) imageHeight = Float.parseFloat(json.getString("height"));
                    } catch (JSONException ignore) {
                        bmp = BitmapFactory.decodeFile(outDesc.value);
                        imagePath = outDesc.value;
                    }
                    FileHelpers.isExistingFile(imagePath);
                    if (bmp != null) {
                        img.setImageBitmap(bmp);
                        float w, h;
                        // This is the same size rule as in bindDesc: values of 1 or less fall back
                        // to the bitmap's dimensions, and a single given side is scaled to keep
                        // the aspect ratio.
                        if (imageWidth <= 1.0f && imageHeight <= 1.0f) {
                            w = bmp.getWidth(); h = bmp.getHeight();
                        } else if (imageWidth > 1.0f && imageHeight <= 1.0f) {
                            w = imageWidth;
                            h = (float)(imageWidth * 1.0 * bmp.getHeight() / bmp.getWidth());
                        } else if (imageWidth <= 1.0f && imageHeight > 1.0f) {
                            h = imageHeight;
                            w = (float)(imageHeight * 1.0 * bmp.getWidth() / bmp.getHeight());
                        } else {
                            w = imageWidth; h = imageHeight;
                        }
                        // shrink to fit at most 200 x 80 dp, keeping the aspect ratio
                        int wPx = ViewUtilsBase.dpToPx((int)w);
                        int hPx = ViewUtilsBase.dpToPx((int)h);
                        float s1;
                        if (hPx > ViewUtilsBase.dpToPx(80.0)) {
                            s1 = (float)ViewUtilsBase.dpToPx(80.0) / hPx;
                        } else {
                            s1 = 1.0f;
                        }
                        float s2;
                        if (wPx > ViewUtilsBase.dpToPx(200.0)) {
                            s2 = (float)ViewUtilsBase.dpToPx(200.0) / wPx;
                        } else {
                            s2 = 1.0f;
                        }
                        // The smaller of the two factors wins, so the result fits within both the
                        // 80 dp height and the 200 dp width.
                        float scale = s2 > s1 ? s1 : s2;
                        int newW = (int)(wPx * scale + 0.5);
                        int newH = (int)(hPx * scale + 0.5);
                        ViewGroup.LayoutParams lp = img.getLayoutParams();
                        lp.width = newW; lp.height = newH;
                        img.setLayoutParams(lp);
                    } else {
                        img.setImageResource(R.drawable.icon_image_placeholder);
                    }
                } else {
                    img.setImageResource(R.drawable.icon_image_placeholder);
                }
            } else if (value == 2) {
                // Unlike bindDesc, this branch does not check that the file exists before creating
                // or reusing the player.
                if (videoPlayer == null) {
                    videoPlayer = new VideoPlayerView(activity, outDesc.value);
                    audioContainer.addView(videoPlayer);
                } else if (videoPlayer.getFileName().compareTo(outDesc.value) != 0) {
                    videoPlayer.release();
                    audioContainer.removeView(videoPlayer);
                    videoPlayer = new VideoPlayerView(activity, outDesc.value);
                    audioContainer.addView(videoPlayer);
                }
                videoPlayer.setVisibility(View.VISIBLE);
                audioContainer.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            } else if (value == 3) {
                // The table uses the same fixed 240 dp height and horizontal centring as in
                // bindDesc, here without the existence check.
                int hPx = ViewUtilsBase.dpToPx(240.0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, hPx);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                loadRemoteImage(tableContainer, params, outDesc.value);
                tableContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts one media preview into the container and lets a VideoInfoTask fill it. The task
     * receives the url, the loading spinner, the image, the file name label and the container.
     * Clicking the image opens an ActionMenuClickListener with the url and code 7.
     */
    public void loadRemoteImage(RelativeLayout container, RelativeLayout.LayoutParams lp, String url) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false lets addView apply the caller's layout parameters
        // instead of ones from the layout file.
        View wrapper = inflater.inflate(R.layout.view_media_player, container, false);
        // Clearing first keeps at most one preview in the container across repeated binds.
        container.removeAllViews();
        container.addView(wrapper, lp);
        ImageView img = wrapper.findViewById(R.id.imageViewView);
        TextView title = wrapper.findViewById(R.id.textViewFileName);
        ProgressBar spinner = wrapper.findViewById(R.id.progressBarLoading);
        VideoInfoTask task = new VideoInfoTask(url, spinner, img, title, container);
        task.start(new Void[0]);
        img.setOnClickListener(new ActionMenuClickListener(this, url, 7));
    }
}
