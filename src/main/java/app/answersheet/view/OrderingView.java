/*
 * The constructor binds only short-answer items. On first bind, bindContent takes the text, photo
 * paths and recording paths from the saved answer. On later binds it keeps the text already typed.
 * It then builds the input, the character count and both media lists, plus the photo and record
 * buttons when editing is allowed. The media lists are the shared state: the refresh methods
 * render them and onPostBind saves them together with the marked text. reload reruns initState and
 * bindContent.
 */
package app.answersheet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import answersheet.ActionClickListener;
import answersheet.TouchDispatcher;
import app.dispatch.CallbackDispatcher;
import app.media.MessageDialog;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOAnswerDesc;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import editexam.ui.AudioRecorder;

import java.io.File;
import java.util.ArrayList;

/**
 * The answer of a short-answer question (types 0 and 7): a text of up to 600 characters with its
 * count, photos (tap to view, delete) and audio recordings (tap to play or stop, delete). The
 * add-photo button asks the helper to pick an image; the record button records while held. The
 * answer is marked and its files saved when the page stops.
 */
public final class OrderingView extends QuestionView {
    /**
     * The length filter also applies to text set with setText, so a longer saved answer is cut to
     * 600 characters when loaded.
     */
    public static final int MAX_LENGTH = 600;

    public final SelectionCallback helper;
    public EditText answerInput;
    public TextView countView;
    public LinearLayout imageList;
    public LinearLayout audioList;
    /** The photos; attachments is the same list. */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public final ArrayList<String> attachments = imagePaths;
    /** The recordings; mediaFiles is the same list. */
    public final ArrayList<String> videoPaths = new ArrayList<>();
    public final ArrayList<String> mediaFiles = videoPaths;
    public final MTOAnswerSheetManager manager;
    public final MTOBaseASItemIndexPath itemKey;
    public final MTOBaseASItemIndexPath questionId;
    public MediaPlayer mediaPlayer;
    /** Records while the record button is held; CallbackDispatcher saves each take. */
    public AudioRecorder recorder;
    public long recordedMillis;
    public MessageDialog recordingDialog;

    public OrderingView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost host, SelectionCallback helper) {
        super(context, answerSheet, indexPath, host);
        this.helper = helper;
        this.manager = answerSheet;
        // itemKey and questionId both hold the same index path that was passed to super.
        this.itemKey = indexPath;
        this.questionId = indexPath;
        if (isShortAnswerItem()) {
            bindContent();
        }
    }

    /** A null item or question counts as no short-answer item. */
    public final boolean isShortAnswerItem() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }
        MTOQuestion question = getQuestion();
        return question != null && item.type() == 0 && (question.type() == 0 || question.type() == 7);
    }

    /** Reads the saved text, photos and recordings of the answer. */
    private String loadAnswer() {
        // Clearing the lists first keeps repeated loads from duplicating entries. The text stays
        // "" when no text description exists.
        String text = "";
        imagePaths.clear();
        videoPaths.clear();
        MTOQuestionAnswer answer = getItem().answer();
        MTOAnswerDesc[] descs = answer == null ? null : answer.answers();
        if (descs != null) {
            for (MTOAnswerDesc desc : descs) {
                if (desc.type() == MTOQuestion.MTDescType_Image) {
                    imagePaths.add(desc.answer());
                } else if (desc.type() == MTOQuestion.MTDescType_Audio) {
                    videoPaths.add(desc.answer());
                } else if (desc.answer() != null) {
                    text = desc.answer();
                }
            }
        }
        return text;
    }

    @Override
    public void bindContent() {
        removeAllViews();
        if (!isShortAnswerItem()) {
            return;
        }
        // The same two conditions also gate saving in onPostBind, so a view that can't be edited
        // never writes.
        boolean editable = canShowResult() && !answerSheet.answer().handedIn();
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(10.0));

        // On the first bind answerInput is null, so the text comes from the saved answer, and that
        // call also refills both media lists. On later binds the typed text moves into the new
        // field, and the lists are left as they are.
        String text = answerInput == null ? loadAnswer() : answerInput.getText().toString();
        answerInput = new EditText(context);
        answerInput.setMinLines(4);
        answerInput.setGravity(Gravity.TOP | Gravity.START);
        answerInput.setTextSize((float) (17.0 * fontScale));
        answerInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
        answerInput.setEnabled(editable);
        addView(answerInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        countView.setTextColor(getHintColor());
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The watcher is attached before setText, so the initial text already goes through it.
        answerInput.addTextChangedListener(new TextChangeWatcher(1, this));
        answerInput.setText(text);

        imageList = new LinearLayout(context);
        imageList.setOrientation(HORIZONTAL);
        addView(imageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        audioList = new LinearLayout(context);
        audioList.setOrientation(VERTICAL);
        addView(audioList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both lists are rendered only after their containers exist, because each refresh method
        // returns early while its container is null.
        refreshImageList();
        refreshVideoList();

        if (editable) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(HORIZONTAL);
            Button photoButton = new Button(context);
            photoButton.setText("+");
            photoButton.setOnClickListener(new ActionClickListener(8, this));
            buttons.addView(photoButton);
            // A new recorder is created on every editable bind. It writes into record.tmp under
            // the cache directory.
            recorder = new AudioRecorder(new File(ViewUtilsBase.getCacheDirPath(), "record.tmp/").getAbsolutePath());
            recorder.listener = new CallbackDispatcher(12, this);
            Button recordButton = new Button(context);
            recordButton.setText("\u25CF");
            // A touch listener is used instead of a click listener so that recording can follow
            // the press and the release of the button.
            recordButton.setOnTouchListener(new TouchDispatcher(1, this));
            buttons.addView(recordButton);
            addView(buttons);
        }
    }

    /** One thumbnail per photo: a tap shows it full screen, a long press asks to delete it. */
    public void refreshImageList() {
        if (imageList == null) {
            return;
        }
        imageList.removeAllViews();
        // Thumbnails are 64dp squares with a 6dp gap after each one.
        int size = ViewUtilsBase.dpToPx(64.0);
        for (String path : imagePaths) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Stored paths are resolved through the answer sheet. A null file or an undecodable
            // bitmap leaves the thumbnail blank, but it still takes taps.
            String file = answerSheet.getAnswerMMFilePath(indexPath, path);
            Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            }
            // A tap gets the resolved file, while the long press below gets the stored path.
            image.setOnClickListener(new MediaClickListener(this, file, 0));
            image.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View v) {
                    // Returning true consumes the long press, so the tap listener doesn't also
                    // fire.
                    new MediaClickListener(OrderingView.this, path, 1).onClick(v);
                    return true;
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = ViewUtilsBase.dpToPx(6.0);
            imageList.addView(image, params);
        }
    }

    public void refreshAttachments() {
        refreshImageList();
    }

    public void refreshMediaFiles() {
        refreshVideoList();
    }

    /** One row per recording: a tap plays or stops it, a long press asks to delete it. */
    public void refreshVideoList() {
        if (audioList == null) {
            return;
        }
        audioList.removeAllViews();
        for (int i = 0; i < videoPaths.size(); i++) {
            final String path = videoPaths.get(i);
            TextView row = new TextView(context);
            // Rows are labelled by position starting at 1, so the second recording shows 2 after
            // the symbol.
            row.setText("\u25B6 " + (i + 1));
            row.setTextSize((float) (16.0 * fontScale));
            row.setPadding(0, ViewUtilsBase.dpToPx(6.0), 0, ViewUtilsBase.dpToPx(6.0));
            // The tap and the long press both get the stored path, unlike the photo tap, which
            // gets the resolved file.
            row.setOnClickListener(new MediaClickListener(this, path, 2));
            row.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View v) {
                    new MediaClickListener(OrderingView.this, path, 3).onClick(v);
                    return true;
                }
            });
            audioList.addView(row);
        }
    }

    /** Marks the typed text and saves the lists of photos and recordings. */
    @Override
    public void onPostBind() {
        // A null answerInput means the view was never bound, so there is nothing to mark.
        if (!isShortAnswerItem() || !canShowResult() || answerInput == null || answerSheet.answer().handedIn()) {
            return;
        }
        getQuestion().markShortAnswer(answerInput.getText().toString(), getItem().answer(), false);
        // The recordings are passed before the photos. toArray copies each list into a new array
        // for the call.
        answerSheet.saveQuestionAnswerMM(indexPath, videoPaths.toArray(new String[0]), imagePaths.toArray(new String[0]));
    }

    @Override
    public void reload() {
        // Nothing is captured first here: bindContent reuses the text of an existing answerInput,
        // so typed text survives only while initState leaves that field set.
        initState();
        bindContent();
    }
}
