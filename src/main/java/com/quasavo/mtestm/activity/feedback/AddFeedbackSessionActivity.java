/*
 * Runs the screen for writing a feedback entry, either a new feedback or a further session on an
 * existing one. AddFeedbackSessionVM holds the feedback and session objects, and its attachView
 * copies them into the views looked up here before calling the three refresh methods. Those
 * methods rebuild the image, video and attachment rows from the session. saveInputs runs the other
 * way, copying edited text and the chosen type back into the view model and setting its modified
 * flag when anything changed.
 */
package com.quasavo.mtestm.activity.feedback;

import app.answersheet.view.ActionMenuClickListener;

import app.async.ExamAsyncTask;

import app.feedback.CharCountWatcher;
import app.feedback.ConfirmClickListener;
import app.feedback.FeedbackActivityResultHandler;
import app.feedback.FeedbackToolbarClickListener;
import app.feedback.IndicatorView;
import app.feedback.MediaPreviewClickListener;

import exam.view.ItemSelectListener;

import androidx.appcompat.app.ActionBar;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;

import java.io.File;
import java.util.HashMap;

public class AddFeedbackSessionActivity extends BaseActivity implements IndicatorView {
    public static final int INITIAL_INDEX = 0;

    /**
     * Together with typeSpinner, this panel is shown only for new feedback; attachView switches it
     * off and shows existingFeedbackPanel and existingFeedbackDetail instead.
     */
    public View newFeedbackPanel;
    public Spinner typeSpinner;
    public View existingFeedbackPanel;
    public TextView typeLabel;
    public View subjectPanel;
    public EditText subjectInput;
    public TextView subjectLabel;
    public View existingFeedbackDetail;
    public TextView subjectText;
    public EditText descriptionInput;
    public TextView descriptionLabel;
    public TextView footerNote;

    public View imagesPanel;
    public LinearLayout imagesContainer;
    public TextView imageCountLabel;
    public View videosPanel;
    public LinearLayout videosContainer;
    public TextView videoCountLabel;
    public View loginHintPanel;
    public EditText contactInput;
    public TextView contactLabel;

    public View attachmentsPanel;
    public LinearLayout attachmentsContainer;
    public TextView attachmentCountLabel;

    public Button submitButton;
    public TextView rightBarButton;

    /**
     * All four launchers are registered in onCreate, each with a FeedbackActivityResultHandler
     * given a distinct code from 0 to 3 so the handler can tell which picker returned.
     */
    public ActivityResultLauncher filePicker;
    public ActivityResultLauncher imagePicker;
    public ActivityResultLauncher videoPicker;
    public ActivityResultLauncher attachmentPicker;

    /**
     * videoThumbs and videoPaths are replaced with empty maps on every refreshVideos call, so
     * nothing in them outlives one rebuild of the video row.
     */
    public HashMap videoThumbs;
    public HashMap videoPaths;

    /**
     * Static, so any holder of the activity can flush its inputs. Each field is written only when
     * its text differs from the stored value, which keeps modified false after a visit where
     * nothing was edited. Type, subject and contact are saved only for new feedback, because for
     * existing feedback those inputs are hidden. The description always goes to the session.
     */
    public static void saveInputs(AddFeedbackSessionActivity activity) {
        activity.hideKeyboard();
        AddFeedbackSessionVM vm = (AddFeedbackSessionVM) activity.getViewModel();

        if (vm.feedback.isNewFeedback()) {
            int[] values = activity.getResources().getIntArray(R.array.feedback_type_values);

            {
                AddFeedbackSessionVM vm1 = (AddFeedbackSessionVM) activity.getViewModel();
                // The spinner position indexes feedback_type_values, which must stay parallel to
                // feedback_types_array that fills the spinner. For example, position 2 stores
                // values[2] as the type, not the number 2.
                int type = values[activity.typeSpinner.getSelectedItemPosition()];
                if (vm1.feedback.isNewFeedback() && type != vm1.feedback.type()) {
                    vm1.feedback.setType(type);
                    vm1.modified = true;
                }
            }

            {
                AddFeedbackSessionVM vm1 = (AddFeedbackSessionVM) activity.getViewModel();
                String subject = activity.subjectInput.getText().toString();
                if (vm1.feedback.isNewFeedback() && !subject.equals(vm1.feedback.subject())) {
                    vm1.feedback.setSubject(subject);
                    vm1.modified = true;
                }
            }

            {
                AddFeedbackSessionVM vm1 = (AddFeedbackSessionVM) activity.getViewModel();
                String contactInfo = activity.contactInput.getText().toString();
                if (vm1.feedback.isNewFeedback() && !contactInfo.equals(vm1.feedback.contactInfo())) {
                    vm1.feedback.setContactInfo(contactInfo);
                    vm1.modified = true;
                }
            }
        }

        {
            AddFeedbackSessionVM vm1 = (AddFeedbackSessionVM) activity.getViewModel();
            String description = activity.descriptionInput.getText().toString();
            // Written for new and existing feedback alike, since every session carries its own
            // description.
            if (!description.equals(vm1.session.description())) {
                vm1.session.setDescription(description);
                vm1.modified = true;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AddFeedbackSessionActivity activity = this;
        // The launchers are registered before anything else. AndroidX requires this before the
        // activity starts, and it is done even on the path that finishes immediately below.
        filePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackActivityResultHandler(activity, 0));
        imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackActivityResultHandler(activity, 1));
        videoPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackActivityResultHandler(activity, 2));
        attachmentPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackActivityResultHandler(activity, 3));

        setContentView(R.layout.activity_feedback_session_add);

        // The view model sets processRestarted when saved state comes from a different process.
        // The screen closes before any view lookup, because the view model's feedback and session
        // are then null.
        if (((AddFeedbackSessionVM) getViewModel()).processRestarted) {
            finish();
            return;
        }

        newFeedbackPanel = findViewById(R.id.new_feedback_panel);
        typeSpinner = findViewById(R.id.type_spinner);

        existingFeedbackPanel = findViewById(R.id.exist_feedback_panel);
        typeLabel = findViewById(R.id.type_label);

        subjectPanel = findViewById(R.id.subject_panel);
        subjectInput = findViewById(R.id.subject_input);
        subjectLabel = findViewById(R.id.subject_label);

        existingFeedbackDetail = findViewById(R.id.existing_feedback_detail);
        subjectText = findViewById(R.id.subject_text);

        descriptionInput = findViewById(R.id.desc_input);
        descriptionLabel = findViewById(R.id.desc_label);

        imageCountLabel = findViewById(R.id.images_count_label);
        imagesContainer = findViewById(R.id.images_container);
        imagesPanel = findViewById(R.id.images_panel);
        videoCountLabel = findViewById(R.id.videos_count_label);
        videosContainer = findViewById(R.id.videos_container);
        videosPanel = findViewById(R.id.videos_panel);
        attachmentCountLabel = findViewById(R.id.attachments_count_label);
        attachmentsContainer = findViewById(R.id.attachments_container);
        attachmentsPanel = findViewById(R.id.attachments_panel);

        loginHintPanel = findViewById(R.id.login_hint_panel);
        contactInput = findViewById(R.id.contact_input);
        contactLabel = findViewById(R.id.contact_label);
        submitButton = findViewById(R.id.submit_button);
        footerNote = findViewById(R.id.footer_note);

        String newTitle = getString(R.string.feedback_add_new);

        // The title is chosen from whether the view model holds new or existing feedback.
        if (!((AddFeedbackSessionVM) getViewModel()).feedback.isNewFeedback()) {
            newTitle = getString(R.string.feedback_add_existing);
        }

        ActionBar actionBarHelper = actionBar();
        createNavigationBar(R.layout.actionbar, R.id.close_button, R.id.back_button,  R.id.action_button, newTitle);
        // The action button comes from the custom action bar view that createNavigationBar has
        // just installed, so it must be looked up after that call.
        rightBarButton = actionBarHelper.getCustomView().findViewById(R.id.action_button);
        rightBarButton.setText(getString(R.string.feedback_my));
        rightBarButton.setVisibility(View.GONE);
        rightBarButton.setOnClickListener(new FeedbackToolbarClickListener(this, 3));
        if (((AddFeedbackSessionVM) getViewModel()).showMyFeedbacks) {
            rightBarButton.setVisibility(View.VISIBLE);
        }
        setNavigationLeftBarButton(new FeedbackToolbarClickListener(this, 4));

        // Limits are 80 characters for subject, 500 for description and 80 for contact. Each
        // field's CharCountWatcher gets its own code: 0, 1 or 2.
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(80);
        subjectInput.setFilters(filter);
        subjectInput.addTextChangedListener(new CharCountWatcher(this, 0));

        InputFilter[] filter1 = new InputFilter[1];
        filter1[0] = new InputFilter.LengthFilter(500);
        descriptionInput.setFilters(filter1);
        descriptionInput.addTextChangedListener(new CharCountWatcher(this, 1));

        InputFilter[] filter2 = new InputFilter[1];
        filter2[0] = new InputFilter.LengthFilter(80);
        contactInput.setFilters(filter2);
        contactInput.addTextChangedListener(new CharCountWatcher(this, 2));

        // feedback_types_array supplies the labels, and its order must match feedback_type_values,
        // which saveInputs and attachView use to map positions to type values.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.feedback_types_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setOnItemSelectedListener(new ItemSelectListener(5, this));
        typeSpinner.setAdapter(adapter);

        // Colours every occurrence of the feedback_massage_to_find string inside the notice. The
        // cursor moves to the end of each match before searching again. For example, with the
        // notice "A xx B xx" and the search "xx", spans cover 2 to 4 and 7 to 9.
        String fullText = getString(R.string.feedback_message_notice);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        String massageToFind = getString(R.string.feedback_massage_to_find);
        int cursor = 0;
        while (true) {
            cursor = fullText.indexOf(massageToFind, cursor);
            if (cursor == -1) {
                break;
            }
            // The colour is taken from the theme attribute, falling back to the com_blue resource
            // when the theme does not define it.
            ForegroundColorSpan span = new ForegroundColorSpan(getAttrColor(R.attr.com_blue_color, BaseApplication.sContext.getColor(R.color.com_blue)));
            int endCursor = cursor + massageToFind.length();
            builder.setSpan(span, cursor, endCursor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cursor = endCursor;
        }
        footerNote.setText(builder);
        // Called only after every view field above is assigned, since
        // AddFeedbackSessionVM.attachView reads these fields directly.
        setModelView(this);
        submitButton.setOnClickListener(new FeedbackToolbarClickListener(this, 5));
    }

    /**
     * Clears and rebuilds the image row from the session each time, so it always matches the
     * session's list. Each tile shows the local file as its thumbnail, opens a preview on tap
     * (mode 1), and passes its index i with kind 0 to ConfirmClickListener for deletion. The n/3
     * count label is set in attachView, not here.
     */
    public final void refreshImages() {
        LinearLayout container = imagesContainer;
        container.removeAllViews();
        AddFeedbackSessionVM feedbackSession = (AddFeedbackSessionVM) this.getViewModel();
        MTOFeedbackSession feedbackSession2 = feedbackSession.session;
        for (int i = 0; i < feedbackSession2.getImagesCount(); ++i) {
            String localFilePath = feedbackSession2.getImage(i).localFilePath();
            View itemView = getLayoutInflater().inflate(R.layout.adapter_feedbackimage_item, container, false);
            container.addView(itemView);

            ImageView image2 = itemView.findViewById(R.id.attachment_thumb);
            ProgressBar p_bar = itemView.findViewById(R.id.progress_bar);
            View i_button = itemView.findViewById(R.id.toolbar_delete_button);
            i_button.setVisibility(View.VISIBLE);
            p_bar.setVisibility(View.GONE);

            image2.setImageURI(Uri.fromFile(new File(localFilePath)));
            itemView.setOnClickListener(new MediaPreviewClickListener(this, localFilePath, 1));
            i_button.setOnClickListener(new ConfirmClickListener(this, i, 0));
        }

        // The add tile is appended only while the session holds fewer than 3 images, which matches
        // the "/3" in the count label.
        if (feedbackSession2.getImagesCount() < 3) {
            View itemView2 = getLayoutInflater().inflate(R.layout.adapter_feedback_more, container, false);
            container.addView(itemView2);
            ImageView imageView = itemView2.findViewById(R.id.more_icon);
            imageView.setImageResource(R.mipmap.ic_add);
            itemView2.setOnClickListener(new FeedbackToolbarClickListener(this, 0));
        }
    }

    /**
     * Works like refreshImages for videos, with a limit of 2 and delete kind 1. Thumbnails are not
     * set directly; for each video an ExamAsyncTask receives the attachment and its thumbnail and
     * title views. Preview mode here is 0.
     */
    public final void refreshVideos() {
        LinearLayout container = videosContainer;
        container.removeAllViews();
        videoThumbs = new HashMap();
        videoPaths = new HashMap();
        AddFeedbackSessionVM feedbackSession = (AddFeedbackSessionVM) this.getViewModel();
        MTOFeedbackSession feedbackSession2 = feedbackSession.session;

        for (int i = 0; i < feedbackSession2.getVideosCount(); ++i) {
            MTOFeedbackSessionAttachment attachment = feedbackSession2.getVideo(i);
            String localFilePath = attachment.localFilePath();
            View view = getLayoutInflater().inflate(R.layout.adapter_feedbackvideo_item, container, false);
            container.addView(view);

            ImageView imageView = view.findViewById(R.id.attachment_thumb);
            TextView textView = view.findViewById(R.id.video_title);
            ProgressBar p_bar = view.findViewById(R.id.progress_bar);
            View i_button = view.findViewById(R.id.toolbar_delete_button);
            i_button.setVisibility(View.VISIBLE);
            p_bar.setVisibility(View.GONE);

            new ExamAsyncTask(this, attachment, imageView, textView).execute(new Void[0]);
            view.setOnClickListener(new MediaPreviewClickListener(this, localFilePath, 0));

            i_button.setOnClickListener(new ConfirmClickListener(this, i, 1));
        }

        // The limit of 2 matches the "/2" set on videoCountLabel in attachView.
        if (feedbackSession2.getVideosCount() < 2) {
            View view = getLayoutInflater().inflate(R.layout.adapter_feedback_more, container, false);
            container.addView(view);
            ((ImageView) view.findViewById(R.id.more_icon)).setImageResource(R.mipmap.ic_add);
            view.setOnClickListener(new FeedbackToolbarClickListener(this, 1));
        }
    }

    /**
     * Rebuilds the attachment row, with the file name as the title and delete kind 2. A tap goes
     * to ActionMenuClickListener with code 8 rather than to a preview.
     */
    public final void refreshAttachments() {
        LinearLayout container = attachmentsContainer;
        container.removeAllViews();
        AddFeedbackSessionVM feedbackSession = (AddFeedbackSessionVM) this.getViewModel();
        MTOFeedbackSession feedbackSession2 = feedbackSession.session;

        for (int i = 0; i < feedbackSession2.getAttachmentsCount(); ++i) {
            MTOFeedbackSessionAttachment attachment = feedbackSession2.getAttachment(i);
            attachment.localFilePath();
            View view = getLayoutInflater().inflate(R.layout.adapter_feedbackattachment_item, container, false);
            container.addView(view);

            ImageView imageView = view.findViewById(R.id.attachment_icon);
            TextView textView = view.findViewById(R.id.attachment_title);
            ProgressBar p_bar = view.findViewById(R.id.progress_bar);
            View i_button = view.findViewById(R.id.toolbar_delete_button);
            i_button.setVisibility(View.VISIBLE);
            p_bar.setVisibility(View.GONE);

            String title = attachment.fileName();
            textView.setText(title);

            // The extension match ignores case, so "REPORT.XLSX" gets the spreadsheet icon. Names
            // with any other ending keep the icon set in the item layout.
            if (title.toLowerCase().endsWith(".xls") || title.toLowerCase().endsWith(".xlsx")) {
                imageView.setImageResource(R.mipmap.ic_attachment_xls);
            } else if (title.toLowerCase().endsWith(".doc") || title.toLowerCase().endsWith(".docx")) {
                imageView.setImageResource(R.mipmap.ic_attachment_doc);
            } else if (title.toLowerCase().endsWith(".zip")) {
                imageView.setImageResource(R.mipmap.ic_attachment_zip);
            }

            view.setOnClickListener(new ActionMenuClickListener(this, attachment, 8));
            i_button.setOnClickListener(new ConfirmClickListener(this, i, 2));
        }

        // At most 3 attachments, matching the "/3" label.
        if (feedbackSession2.getAttachmentsCount() < 3) {
            View view = getLayoutInflater().inflate(R.layout.adapter_feedback_more, container, false);
            container.addView(view);
            ((ImageView) view.findViewById(R.id.more_icon)).setImageResource(R.mipmap.ic_add);
            view.setOnClickListener(new FeedbackToolbarClickListener(this, 2));
        }
    }

    @Override
    public final Class getViewModelClass() {
        return AddFeedbackSessionVM.class;
    }
}
