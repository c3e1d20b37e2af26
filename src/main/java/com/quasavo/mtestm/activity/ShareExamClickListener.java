/*
 * Handles taps on the share exam screen: action 0 closes it, and any other action opens the sent
 * exams screen with an intent that carries no extras.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

public final class ShareExamClickListener implements View.OnClickListener {
    public final int action;
    public final ShareExamActivity activity;

    public ShareExamClickListener(ShareExamActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                Intent intent = new Intent();
                ShareExamActivity ctx = activity;
                // The share screen stays open underneath; it is not finished here.
                intent.setClass(ctx, SentExamActivity.class);
                ctx.startActivity(intent);
        }
    }
}
