package adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.MyCreatedGroupMemberActivity;
import com.quasavo.mtestm.activity.SentExamDialogClickListener;
import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;

import java.util.HashMap;

/**
 * The button under a swiped exam list row. For a group's members (kind 1) it asks before removing
 * the member; for sent exams (kind 4) and a group's share history
 * (kind 5) it asks before deleting the row's exam; for a submission list (kind 9) the host removes
 * the row. The row is closed in every kind.
 */
public final class SwipeItemClickListener implements View.OnClickListener {
    public final ExamListAdapter adapter;
    public final int position;
    public final SwipeLayout swipeLayout;
    public final int kind;

    public SwipeItemClickListener(ExamListAdapter adapter, int position, SwipeLayout swipeLayout, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.swipeLayout = swipeLayout;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                MyCreatedGroupMemberActivity activity = (MyCreatedGroupMemberActivity) adapter.source;
                activity.alertMessage(activity.getString(R.string.text_confirm_delete),
                        activity.getString(R.string.btn_ok), activity.getString(R.string.textCancel),
                        new CreatedGroupMemberRowListener(adapter, position, 2));
                break;
            }
            case 4:
            case 5: {
                BaseActivity activity = (BaseActivity) adapter.context;
                String id = (String) ((HashMap) adapter.items.get(position)).get("id");
                activity.alertMessage(activity.getString(R.string.text_confirm_delete),
                        activity.getString(R.string.btn_ok), activity.getString(R.string.textCancel),
                        new SentExamDialogClickListener(activity, position, id, kind == 4 ? 0 : 1));
                break;
            }
            case 6: {
                // The server trash (kind 6) asks before restoring the row's exam.
                BaseActivity activity = (BaseActivity) adapter.context;
                activity.alertMessage(activity.getString(R.string.confirm), activity.getString(R.string.btn_ok),
                        activity.getString(R.string.textCancel), new app.actions.DialogActionListener(activity, position, 6));
                break;
            }
            case 9:
                if (adapter.source instanceof ExamListCallback) {
                    ((ExamListCallback) adapter.source).removeExamAt(position);
                } else {
                    ((ChooseMultiExamQScoreActivity) adapter.source).removeExam(position);
                }
                break;
            default:
                break;
        }
        swipeLayout.close();
    }
}
