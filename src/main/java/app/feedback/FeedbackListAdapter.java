/*
 * Backs a ListView whose row style is fixed by the type given at construction. Type 0 shows
 * feedback sessions from MTOFeedback items, with subject, modified time, a colored status label
 * and an unread-reply badge. Other types show contact rows from ExamSettings items, with an avatar
 * loaded by Universal Image Loader, the author name and a lock hint. The caller must set items,
 * context and inflater after construction and before the list asks for views. Rows reuse convert
 * views through holders kept in the view tag.
 */
package app.feedback;

import adapter.AvatarLoadCallback;
import adapter.AvatarRowHolder;

import app.data.property.ExamSettings;
import app.dispatch.LayoutUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavo.mtestm.view.BadgeView;
import app.util3.ViewUtilsBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFeedback;
import com.quasavo.mtestm.view.CircleImageView;

import java.util.ArrayList;

// Type 0 lists feedback sessions; any other type lists contact rows.
public final class FeedbackListAdapter extends BaseAdapter {
    /**
     * Untyped list whose elements must be MTOFeedback for type 0 and ExamSettings for other types;
     * the casts in getItem and getView depend on this.
     */
    public ArrayList items;
    /**
     * Fixed per instance, so all rows from one adapter share one layout and recycled views always
     * carry the matching holder type.
     */
    public final int type;
    public Context context;
    public LayoutInflater inflater;

    public FeedbackListAdapter(int i) {
        this.type = i;
    }

    @Override
    public final int getCount() {
        // Only type 0 treats a null list as empty; other types call size() directly.
        ArrayList arrayList = this.items;
        switch (type) {
            case 0:
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
            default:
                return arrayList.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.type) {
            case 0:
                return this.items.get(i);
            default:
                // The cast makes an element of the wrong type fail here with ClassCastException.
                return (ExamSettings) this.items.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.type) {
            case 0:
                // The id is the row position, so ids change when items are inserted or removed.
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        FeedbackViewHolder feedbackViewHolder;
        String string;
        View view2;
        com.quasavo.mtestm.BaseApplication mTestApp;
        switch (type) {
            case 0:
                if (view == null) {
                    feedbackViewHolder = new FeedbackViewHolder();
                    // Inflated without attaching to the parent, then its child views are looked up
                    // once and cached in the holder stored as the tag.
                    view2 = inflater.inflate(R.layout.row_feedback, viewGroup, false);
                    feedbackViewHolder.subjectView = view2.findViewById(R.id.subject_text);
                    feedbackViewHolder.timeView = view2.findViewById(R.id.time_text);
                    feedbackViewHolder.statusView = view2.findViewById(R.id.status_text);
                    feedbackViewHolder.iconView = view2.findViewById(R.id.feedback_icon);
                    // One badge is created per inflated row and anchored to the icon, then reused
                    // whenever the row is recycled.
                    feedbackViewHolder.unreadBadge = new BadgeView(context, feedbackViewHolder.iconView);
                    view2.setTag(feedbackViewHolder);
                } else {
                    feedbackViewHolder = (FeedbackViewHolder) view.getTag();
                    view2 = view;
                }
                MTOFeedback feedback = (MTOFeedback) this.items.get(i);
                feedbackViewHolder.subjectView.setText(feedback.subject());
                feedbackViewHolder.timeView.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(feedback.modified()));
                // Status 1 gets the running label and status 2 the resolved label, each with its
                // own color; any other status shows no text.
                if (feedback.status() == 1) {
                    string = MTestMApplication.sContext.getString(R.string.info_feedback_running);
                    mTestApp = MTestMApplication.getInstance();
                    LayoutUtil.setAttrTextColor(MTestMApplication.sContext, R.color.text_complain_processing, mTestApp, R.attr.bg_question_note_write, feedbackViewHolder.statusView);
                } else if (feedback.status() == 2) {
                    string = MTestMApplication.sContext.getString(R.string.info_feedback_resolved);
                    mTestApp = MTestMApplication.getInstance();
                    LayoutUtil.setAttrTextColor(MTestMApplication.sContext, R.color.text_complain_processed, mTestApp, R.attr.bg_question_note_read, feedbackViewHolder.statusView);
                } else {
                    string = "";
                }
                feedbackViewHolder.statusView.setText(string);
                // A positive count such as 3 shows the badge with "3". Zero or less hides it,
                // which clears a badge left on a recycled row.
                if (feedback.unreadReplies() > 0) {
                    feedbackViewHolder.unreadBadge.setText("" + feedback.unreadReplies());
                    feedbackViewHolder.unreadBadge.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.tag_page_text, MTestMApplication.sContext.getColor(R.color.text_default)));
                    feedbackViewHolder.unreadBadge.setTextSize(12.0f);
                    feedbackViewHolder.unreadBadge.setBadgePosition(2);
                    feedbackViewHolder.unreadBadge.show();
                } else {
                    feedbackViewHolder.unreadBadge.hide();
                }
                return view2;
            default:
                AvatarRowHolder holder;
                if (view == null) {
                    holder = new AvatarRowHolder();
                    view2 = inflater.inflate(R.layout.row_contact, viewGroup, false);
                    holder.rootView = view2.findViewById(R.id.frame);
                    holder.avatarView = view2.findViewById(R.id.contact_avatar);
                    holder.nameView = view2.findViewById(R.id.contact_name);
                    holder.detailView = view2.findViewById(R.id.contact_detail);
                    view2.setTag(holder);
                } else {
                    holder = (AvatarRowHolder) view.getTag();
                    view2 = view;
                }
                // An avatar URL is looked up by title only when the entry is enabled; otherwise
                // the loader gets an empty string.
                String avatarUrl = ((ExamSettings) this.items.get(i)).enabled ? ViewUtilsBase.getContactManager().getThumbnailURL(((ExamSettings) this.items.get(i)).title) : "";
                ImageLoader imageManager = ImageLoader.getInstance();
                CircleImageView avatarView = holder.avatarView;
                AvatarLoadCallback callback = new AvatarLoadCallback(holder.rootView, avatarView, 6);
                imageManager.displayImage(avatarUrl, avatarView, callback);
                holder.nameView.setText(((ExamSettings) this.items.get(i)).author);
                // The lock hint is set or cleared on every bind so recycled rows do not keep the
                // previous row's text.
                if (((ExamSettings) this.items.get(i)).locked) {
                    holder.detailView.setText(this.context.getString(R.string.tip_locking_on));
                } else {
                    holder.detailView.setText("");
                }
                return view2;
        }
    }
}
