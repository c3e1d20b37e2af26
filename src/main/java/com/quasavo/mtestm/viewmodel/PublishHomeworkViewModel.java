/*
 * Validates and sends a homework assignment built from an exam stored on the device. onCreate
 * loads title, description, duration and maximum score from the local exam, attachView starts a
 * PublishHomeworkTask in mode 1, and publish checks the form, collects the selected students and
 * either asks for confirmation or starts the same task in mode 0. Each failed check is reported
 * through the attached view's alertMessage and ends the call.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.text.TextUtils;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.common.MTOExam;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.data.property.ExamOption;
import app.task2.PublishHomeworkTask;
import app.util3.ViewUtilsBase;
import app.view.PublishHomeworkView;

public class PublishHomeworkViewModel extends BaseViewModel
{
    public String title;
    public String desc;
    /**
     * Holds ExamOption entries; publish counts those whose selected flag is set and copies their
     * label into selectedStudentIds.
     */
    public ArrayList students;

    public String examId;
    public String groupId;
    public String maxScore;
    public int passScore;

    public Date startDate;
    public Date endDate;
    public int duration;
    public float weight;

    public String[] selectedStudentIds;
    public int selectedCount = 1;

    public boolean startNow = true;

    public boolean submitting;

    public boolean confirmed = false;
    public boolean dialogShown = false;

    public boolean sent = false;
    public boolean finished = false;
    public int retries = 0;
    public int maxRetries = 5;

    public int offset = 0;
    public boolean isTitleSet;
    public boolean isDescSet;
    public boolean loaded;
    public float score;
    public int typeIndex;
    public int levelIndex;
    public boolean firstOption;
    public boolean secondOption;
    public boolean thirdOption;
    public boolean fourthOption;
    public int countPosition;
    public int gradeLevel;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        if (args != null)
        {
            examId = args.getString("ARG_EXAMID");
            groupId = args.getString("ARG_GROUP_ID");
        }

        MTOExam localExam = ViewUtilsBase.getExamManager().localGetExam(examId);

        desc = localExam.desc();
        title = localExam.title();

        duration = localExam.duration();
        // Durations of 60 or less, or 7200 or more, are replaced by 7200; for example 45 becomes
        // 7200 while 1800 is kept.
        if (duration <= 3600 / 60 || duration >= 3600 * 2)
        {
            duration = 3600 * 2;
        }

        maxScore = localExam.realMaximumScore();
        isDescSet = false;
        isTitleSet = false;
        submitting = false;
        startDate = null;
        endDate = null;

        students = new ArrayList();
    }

    @Override
    public final void attachView(BaseView owner)
    {
        // Every attach starts a PublishHomeworkTask in mode 1 with this view model.
        super.attachView((PublishHomeworkView) owner);

        (new PublishHomeworkTask(this, 1)).executeTask(new Void[0]);
    }

    // 下发作业
    public final void publish(boolean force)
    {
        // Checks run in this order and the first failure shows its message and returns: empty
        // title, empty description, no selected student, missing deadline, deadline before start,
        // then duration out of range.
        if (TextUtils.isEmpty(title))
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(BaseApplication.sContext.getString(R.string.alert_title_empty_error));
            }

            return;
        }

        if (TextUtils.isEmpty(desc))
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(BaseApplication.sContext.getString(R.string.alert_homepage_empty_error));
            }

            return;
        }

        // The count is rebuilt from zero on each call, replacing the initial value of 1.
        selectedCount = 0;

        for (int i = 0; i < students.size(); i++)
        {
            if (((ExamOption)students.get(i)).selected)
            {
                selectedCount++;
            }
        }

        if (selectedCount == 0)
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(BaseApplication.sContext.getString(R.string.alert_unselected_student));
            }

            return;
        }

        // The array is sized from the first pass so the second pass fills it exactly, in the
        // students' list order; with three students where the first and third are selected, it
        // gets their two labels.
        selectedStudentIds = new String[selectedCount];

        int idx = 0;

        for (int i = 0; i < students.size(); i++)
        {
            if (((ExamOption)students.get(i)).selected)
            {
                selectedStudentIds[idx] = ((ExamOption)students.get(i)).label;
                idx++;
            }
        }

        if (selectedStudentIds.length == 0)
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(BaseApplication.sContext.getString(R.string.alert_unselected_student));
            }

            return;
        }

        // With startNow set, the start time is taken at the moment of publishing, so the deadline
        // check below compares against now.
        if (startNow)
        {
            startDate = new Date();
        }

        if (endDate == null)
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(BaseApplication.sContext.getString(R.string.alert_select_exam_deadline));
            }
            return;
        }

        if (endDate.before(startDate))
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(BaseApplication.sContext.getString(R.string.alert_deadline_before_start_error));
            }
            return;
        }

        // The allowed range is 120 to 36000 inclusive; the message receives these bounds divided
        // by 60, as 2 and 600.
        if (duration < 2 * 60 || duration > 3600 * 10)
        {
            if (view != null)
            {
                ((PublishHomeworkView)view).alertMessage(String.format(Locale.US, BaseApplication.sContext.getString(R.string.alert_duration_error), 2, 600));
            }
            return;
        }

        // A forced call only shows the confirm dialog, whose DialogClickListener with code 18 gets
        // this view model; the upload itself starts only on the non-forced path.
        if (force)
        {
            ((PublishHomeworkView)view).alertMessage(
                    BaseApplication.sContext.getString(R.string.alert_publish_title),
                    BaseApplication.sContext.getString(R.string.button_submit),
                    BaseApplication.sContext.getString(R.string.button_cancel),
                    new DialogClickListener(18, PublishHomeworkViewModel.this));
        }
        else
        {
            // Non-forced calls return here while submitting is true, so repeated taps do not start
            // a second upload.
            if (submitting)
            {
                return;
            }

            if (view != null)
            {
                ((PublishHomeworkView)view).keepScreenOn(true);
            }

            // Set before the progress message and the task start so the guard above sees it at
            // once.
            submitting = true;

            if (view != null)
            {
                ((PublishHomeworkView)view).startProgressWithMessage(BaseApplication.sContext.getString(R.string.wait_uploading_homework));
            }

            (new PublishHomeworkTask(this, 0)).executeTask(new Void[0]);
        }
    }

}
