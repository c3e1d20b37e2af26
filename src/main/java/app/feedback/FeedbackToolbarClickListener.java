package app.feedback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;

import app.actions.PopupMenuItemListener;
import app.async.DialogActionListener;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.common.MTOFeedback;

public final class FeedbackToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final AddFeedbackSessionActivity activity;

    public FeedbackToolbarClickListener(AddFeedbackSessionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AddFeedbackSessionActivity activity = this.activity;
    switch (kind) {
    case 0:
        PopupMenu popup = new PopupMenu(activity, activity.imagesContainer);
        popup.getMenuInflater().inflate(R.menu.change_thumbnail_menu, popup.getMenu());
        // Menu item choices go to a PopupMenuItemListener of kind 2 that holds the activity.
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(2, activity));
        popup.show();
        return;
    case 1:
        ViewUtilsBase.isMtestmCn();
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The picked video comes back through the callback registered for activity.videoPicker,
        // not to this listener.
        activity.videoPicker.launch(intent);
        return;
    case 2:
        ViewUtilsBase.isMtestmCn();
        intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/*");
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");

        MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");

        MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.attachmentPicker.launch(intent);
        return;
    case 3:
        intent = new Intent();
        intent.setClass(activity, UserFeedbacksActivity.class);
        activity.startActivity(intent);
        return;
    case 4:
        AddFeedbackSessionActivity.saveInputs(activity);
        // With no unsaved changes the screen closes at once; otherwise a confirmation dialog with
        // DialogActionListener kind 29 makes the decision.
        if (!((AddFeedbackSessionVM)activity.getViewModel()).modified) {
            activity.finish();
            return;
        }
        activity.alertMessage(activity.getString(2131821265), activity.getString(2131821978),
                activity.getString(2131821450), new DialogActionListener(29, this));
        return;
    default:
        AddFeedbackSessionActivity.saveInputs(activity);
        MTOFeedback feedback = ((AddFeedbackSessionVM)activity.getViewModel()).feedback;
        // The subject is required only for new feedback, then the session description is always
        // required; trim makes whitespace-only text count as empty. Only when both pass does the
        // confirmation dialog appear, using app.feedback.DialogActionListener kind 0 rather than
        // the app.async class used for leaving.
        if (feedback.isNewFeedback() && TextUtils.isEmpty(feedback.subject().trim())) {
            activity.alertMessage(activity.getString(2131820904));
        } else if (TextUtils.isEmpty(((AddFeedbackSessionVM)activity.getViewModel()).session.description().trim())) {
            activity.alertMessage(activity.getString(2131820899));
        } else activity.alertMessage(activity.getString(2131821279), activity.getString(2131821978),
                activity.getString(2131821450), new app.feedback.DialogActionListener(0, this));
    }
    }
}
