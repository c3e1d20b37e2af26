/*
 * Dialog button handler that opens the group notice detail screen for one notice. The fragment
 * supplies both the launching context and the startActivity call, and the notice travels as an
 * intent extra.
 */
package account;

import android.content.DialogInterface;
import android.content.Intent;

import app.data.property.ExamNotice;

import com.quasavo.mtestm.activity.GroupNoticeDetailActivity;

public final class GroupNoticeClickListener implements DialogInterface.OnClickListener {
    public final ShareExamFragment fragment;
    public final ExamNotice notice;
    public GroupNoticeClickListener(ShareExamFragment fragment, ExamNotice notice) {
        this.fragment = fragment;
        this.notice = notice;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Intent intent_detail = new Intent();
        intent_detail.setClass(fragment.getActivity(), GroupNoticeDetailActivity.class);
        intent_detail.putExtra("ARG_GROUP_NOTICE", notice);
        // False keeps the detail screen from offering deletion for notices opened from the
        // fragment's unread-notice dialog.
        intent_detail.putExtra("ARG_CAN_DELETE", false);
        fragment.startActivity(intent_detail);
    }
}
