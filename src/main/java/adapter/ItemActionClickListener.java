/*
 * Opens a screen for one row of the adapter's list. The row is read from adapter.items as a
 * HashMap, and action picks which key is passed on; any action other than 0 takes the detail path.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.ShareRecipientsActivity;

import java.util.HashMap;

/**
 * The two buttons of a sent exam row: action 0 lists the recipients of the share, action 1 opens
 * the exam's detail page.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final ExamListAdapter adapter;
    public final int position;
    public final int action;

    public ItemActionClickListener(ExamListAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Context context = adapter.context;
        // The row is looked up at click time, so position must still index into items when the tap
        // arrives.
        HashMap item = (HashMap) adapter.items.get(position);
        Intent intent = new Intent();
        if (action == 0) {
            intent.setClass(context, ShareRecipientsActivity.class);
            intent.putExtra("ARG_THREAD_ID", (String) item.get("thread_id"));
        } else {
            intent.setClass(context, ServerExamDetailActivity.class);
            intent.putExtra("ARG_SERVER_ID", (String) item.get("id"));
        }
        // adapter.context starts the screen and must be non-null. A missing key puts a null extra.
        context.startActivity(intent);
    }
}
