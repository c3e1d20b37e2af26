/*
 * Handles clicks on GroupNoticeDetailActivity: mode 0 shows a confirmation dialog built from
 * string resources, and any other mode closes the screen.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.feedback.DialogActionListener;

public final class NoticeDetailClickListener implements View.OnClickListener {
    public final int $mode;
    public final GroupNoticeDetailActivity $activity;

    public NoticeDetailClickListener(GroupNoticeDetailActivity activity, int mode) {
        $mode = mode;
        $activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch ($mode) {
            case 0: {
                GroupNoticeDetailActivity act = $activity;
                act.alertMessage(act.getString(2131821256), act.getString(2131821978),
                    act.getString(2131821450),
                    new DialogActionListener(18, this));
                break;
            }
            default: {
                $activity.finish();
                break;
            }
        }
    }
}
