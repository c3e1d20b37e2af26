/*
 * Loads a homework's per-member marking progress in pages of 30, filtered by the model's filter
 * text, and stores each member as an ExamSettings row in the shared model. model.start holds the
 * index of the last row held, so each request asks from start + 1. Mode 0 fetches only when no
 * list exists or start is -1, and otherwise rebinds the rows already held. Other modes append a
 * page, update the load-more footer and post a delayed ActivityRunnable to the activity.
 */
package app.task2;

import android.os.Handler;

import com.quasavo.mtestm.activity.GroupHomeworkMemberMarkActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;

import adapter.MultiTypeAdapter2;
import app.data.property.ExamSettings;
import tasks.ActivityRunnable;
import app.util3.ViewUtilsBase;
import contract.GroupHomeworkMemberMarkView;

import java.util.ArrayList;

public final class GroupHomeworkMemberMarkTask extends app.task.AsyncTaskBase
{
    /**
     * Shared with the screen: it holds the homework, filter text, row list, paging offset, flags
     * and the view, which may be null.
     */
    public final GroupHomeworkMemberMarkModel model;
    public MTOError error;
    public MTOGroupMember[] members;
    public final int mode;     // 0: list, 1: more items.
    
    public GroupHomeworkMemberMarkTask(GroupHomeworkMemberMarkModel model, int mode)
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
            // From start -1, the request asks from offset 0.
            if (model.members == null || model.start == -1) {
                members = em.getMTGroupHomeworkMemberMarks(model.homework.Id(), model.filterText, 0, model.start + 1, 30);
                // Only a null array marks failure in this mode, and the error is read just then.
                if (members == null) {
                    error = em.getError();
                }
            }
            break;
        default:
            em = ViewUtilsBase.getExamManager();
            members = em.getMTGroupHomeworkMemberMarks(model.homework.Id(), model.filterText, 0, model.start + 1, 30);
            error = em.getError();
            break;
        }
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        switch (mode) {
        case 0:
            if (members != null) {
                // Fewer than 30 rows marks the last page; for example, 12 rows set noMoreData.
                if (members.length < 30) {
                    model.noMoreData = true;
                }
                if (model.members == null) {
                    model.members = new ArrayList<>();
                }
                for (int i = 0; i < members.length; i++) {
                    final MTOGroupMember m = members[i];
                    // ExamSettings fields are reused: title holds the member id, author the name,
                    // minScore and maxScore the marked and total mark counts, and enabled the
                    // thumbnail flag.
                    final ExamSettings es = new ExamSettings();
                    es.title = m.Id();
                    es.author = m.name();
                    es.minScore = m.markedCount();
                    es.maxScore = m.totalMarkCount();
                    es.enabled = m.hasThumbnail();
                    model.members.add(es);
                }
                // After 30 rows, start becomes 29, so the next page asks from 30.
                model.start = model.members.size() - 1;
                if(model.view != null) {
                    MultiTypeAdapter2 adapter = ((GroupHomeworkMemberMarkActivity) model.view).adapter;
                    // The adapter shares the model's list object, so rows appended later show
                    // after the next redraw.
                    adapter.data = model.members;
                    adapter.notifyDataSetChanged();
                }
            }
            else if (error != null) {
                if (model.view != null) {
                    ((GroupHomeworkMemberMarkView) model.view).alertMessage(error);
                }
            }
            else if (model.view != null) {
                // No fetch ran: the rows already loaded go to the new screen's adapter.
                MultiTypeAdapter2 adapter = ((GroupHomeworkMemberMarkActivity) model.view).adapter;
                adapter.data = model.members;
                adapter.notifyDataSetChanged();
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
                    final ExamSettings es = new ExamSettings();
                    es.title = m.Id();
                    es.author = m.name();
                    es.minScore = m.markedCount();
                    es.maxScore = m.totalMarkCount();
                    es.enabled = m.hasThumbnail();
                    model.members.add(es);
                }
                model.start = model.members.size() - 1;
            }
            if (error != null) {
                if (model.view != null) {
                    ((GroupHomeworkMemberMarkView) model.view).alertMessage(error);
                }
            } else if (model.view != null) {
                GroupHomeworkMemberMarkActivity activity = (GroupHomeworkMemberMarkActivity) model.view;
                if (model.members == null) {
                    // With no list held, the footer shows a failed load.
                    activity.loadMoreShowFail();
                } else {
                    MultiTypeAdapter2 adapter = activity.adapter;
                    adapter.data = model.members;
                    adapter.notifyDataSetChanged();
                    if (((GroupHomeworkMemberMarkModel) activity.getViewModel()).noMoreData) {
                        activity.loadMoreShowSuccess(false);
                    } else {
                        activity.loadMoreShowSuccess(true);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // 200 ms after the redraw, an ActivityRunnable bound to the activity runs
                    // through a Handler on this thread's looper.
                    new Handler().postDelayed(new ActivityRunnable(18, activity), 200L);
                }
            }
            // loading is cleared on every path so the next load can start.
            model.loading = false;
            break;
        }
    }
}
