/*
 * Loads a homework's per-member submission scores in pages of 30 and stores each member as an
 * ExamSettings row in the shared model. model.start holds the index of the last row held. Mode 0
 * fetches only when no list exists or start is -1; when nothing was fetched, it rebinds the rows
 * already held and returns early. Other modes append a page, update the load-more footer and post
 * a delayed ActivityRunnable. onPreExecute runs first and, in mode 0, calls getExamManager when
 * ViewUtilsBase is not yet initialized.
 */
package app.task2;

import android.os.Handler;

import com.quasavo.mtestm.activity.GroupHomeworkMemberScoreActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;

import adapter.MultiTypeAdapter2;
import app.data.property.ExamSettings;
import tasks.ActivityRunnable;
import app.util3.ViewUtilsBase;
import app.view.GroupHomeworkMemberScoreView;

import java.util.ArrayList;

public final class GroupHomeworkMemberScoreTask extends app.task.AsyncTaskBase
{
    /**
     * Shared with the screen: it holds the homework, filter text, row list, paging offset, flags
     * and the view, which may be null.
     */
    public final GroupHomeworkMemberScoreModel model;
    public MTOError error;
    public MTOGroupMember[] members;
    public final int mode;     // 0: list, 1: more items.
    
    public GroupHomeworkMemberScoreTask(GroupHomeworkMemberScoreModel model, int mode)
    {
        this.model = model;
        this.error = null;
        this.members = null;
        this.mode = mode;
    }
    
    @Override
    public final void doInBackground(Object[] pp)
    {
        MTOExamManager em;
        switch (mode) {
        case 0:
            em = ViewUtilsBase.getExamManager();
            if (model.members == null || model.start == -1) {
                // From start -1, the request asks from offset 0, 30 rows at a time.
                members = em.getMTGroupHomeworkMemberScores(model.homework.Id(), model.filterText, 0, model.start + 1, 30);
                // Only a null array marks failure in this mode.
                if (members == null) {
                    error = em.getError();
                }
            }
            break;
        default:
            em = ViewUtilsBase.getExamManager();
            members = em.getMTGroupHomeworkMemberScores(model.homework.Id(), model.filterText, 0, model.start + 1, 30);
            error = em.getError();
            break;
        }
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        switch (mode) {
        case 0:
            if (members == null && error == null) {
                // No fetch ran: the rows already loaded go to the new screen's adapter.
                if (model.view != null) {
                    MultiTypeAdapter2 adapter = ((GroupHomeworkMemberScoreActivity) model.view).adapter;
                    adapter.data = model.members;
                    adapter.notifyDataSetChanged();
                }
                model.loading = false;
                break;
            }
            if (error == null) {
                // Fewer than 30 rows marks the last page.
                if (members.length < 30) {
                    model.noMoreData = true;
                }
                if (model.members == null) {
                    model.members = new ArrayList<>();
                }
                for (int i = 0; i < members.length; i++) {
                    final MTOGroupMember m = members[i];
                    // ExamSettings fields are reused: title holds the member id, author the name,
                    // visible and created the handed-in flag and value, enabled the thumbnail
                    // flag, scale the score, passScore handedNo and timeLimit the duration.
                    final ExamSettings es = new ExamSettings();
                    es.title = m.Id();
                    es.author = m.name();
                    es.author = m.name();
                    es.visible = m.isHandedIn();
                    es.created = m.handedIn();
                    es.enabled = m.hasThumbnail();
                    es.scale = m.score();
                    es.passScore = m.handedNo();
                    es.timeLimit = m.duration();
                    model.members.add(es);
                }
                // After 30 rows, start becomes 29, so the next page asks from 30.
                model.start = model.members.size() - 1;
                if(model.view != null) {
                    MultiTypeAdapter2 adapter = ((GroupHomeworkMemberScoreActivity) model.view).adapter;
                    // The adapter shares the model's list object.
                    adapter.data = model.members;
                    adapter.notifyDataSetChanged();
                }
            }
            else {
                if (model.view != null) {
                    ((GroupHomeworkMemberScoreView) model.view).alertMessage(error);
                }
            }
            model.loading = false;
            break;
        default:
            // In this mode the error is read after every request, and rows merge only when it is
            // null.
            if (error == null) {
                if (members.length < 30) {
                    model.noMoreData = true;
                }
                if (model.members == null) {
                    model.members = new ArrayList<>();
                }
                for (int i = 0; i < members.length; i++) {
                    final MTOGroupMember m = members[i];
                    // This uses the same field mapping as the first-page path.
                    final ExamSettings es = new ExamSettings();
                    es.title = m.Id();
                    es.author = m.name();
                    es.visible = m.isHandedIn();
                    es.created = m.handedIn();
                    es.enabled = m.hasThumbnail();
                    es.scale = m.score();
                    es.passScore = m.handedNo();
                    es.timeLimit = m.duration();
                    model.members.add(es);
                }
                model.start = model.members.size() - 1;
            }
            if (error != null) {
                if (model.view != null) {
                    ((GroupHomeworkMemberScoreView) model.view).alertMessage(error);
                }
            } else if (model.view != null) {
                GroupHomeworkMemberScoreActivity activity = (GroupHomeworkMemberScoreActivity) model.view;
                if (model.members == null) {
                    // With no list held, the footer shows a failed load.
                    activity.loadMoreShowFail();
                } else {
                    MultiTypeAdapter2 adapter = activity.adapter;
                    adapter.data = model.members;
                    adapter.notifyDataSetChanged();
                    // The footer offers more only while noMoreData is false.
                    if (((GroupHomeworkMemberScoreModel) activity.getViewModel()).noMoreData) {
                        activity.loadMoreShowSuccess(false);
                    } else {
                        activity.loadMoreShowSuccess(true);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // 200 ms after the redraw, an ActivityRunnable bound to the activity runs
                    // through a Handler on this thread's looper.
                    new Handler().postDelayed(new ActivityRunnable(19, activity), 200L);
                }
            }
            // loading is cleared on every path so the next load can start.
            model.loading = false;
            break;
        }
    }
    
    @Override
    public void onPreExecute()
    {
        switch (mode) {
        case 0:
            if (!ViewUtilsBase.isInitialized()) {
                // The returned manager is not kept; only the call is made.
                ViewUtilsBase.getExamManager();
            }
            break;
        default:
            break;
        }
    }
}
