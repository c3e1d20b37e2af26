/*
 * Click listener that opens ServerExamDetailActivity for the exam at position in listener.exams
 * and passes that exam's server id as the ARG_SERVER_ID extra. listener.host must be a
 * PublishedExamActivity, because it is cast to PublishedExamHost and to that activity and then
 * used as the Context that starts the screen. Both switch branches run the same steps, so type
 * does not change the outcome.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.common.MTOUploadedExam;

public final class ExamDetailClickListener implements View.OnClickListener {
    public final int position;
    public final ExamListHost listener;
    public final int type;

    public ExamDetailClickListener(ExamListHost listener, int position, int type) {
        super();
        this.type = type;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
        case 0: {
            PublishedExamHost host = (PublishedExamHost) listener.host;
            // The position is fixed when the listener is built, so it must still point to the same
            // exam when the click arrives.
            String serverId = ((MTOUploadedExam) listener.exams.get(position)).serverId();
            Context context = (PublishedExamActivity) host;
            Intent intent = new Intent();
            intent.setClass(context, ServerExamDetailActivity.class);
            intent.putExtra("ARG_SERVER_ID", serverId);
            context.startActivity(intent);
            break;
        }
        default: {
            PublishedExamHost host = (PublishedExamHost) listener.host;
            String serverId = ((MTOUploadedExam) listener.exams.get(position)).serverId();
            Context context = (PublishedExamActivity) host;
            Intent intent = new Intent();
            intent.setClass(context, ServerExamDetailActivity.class);
            intent.putExtra("ARG_SERVER_ID", serverId);
            context.startActivity(intent);
        }
        }
    }
}
