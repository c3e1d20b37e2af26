/*
 * Handles a click on a group row in one of two ways, chosen by mode. Both paths read the row's
 * MTOUserGroup from the owning adapter's data at click time, and both treat the adapter's host as
 * a MyContactGroupsActivity. Mode 0 starts a ContactGroupTask for the group through the activity's
 * MyGroupsViewModel, and the model's loading flag keeps a second task from starting while it is
 * set. Any other mode opens a themed alert dialog with an input field, and its positive button
 * hands the field and the group to a ChooseQuestionDialogListener.
 */
package adapter;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.AlertParams;
import answersheet.ChoiceDialogListener;
import app.view.BaseView;
import app.dialog.wrapper.DialogBuilderHolder;
import app.customtest.listeners.ChooseQuestionDialogListener;
import app.task2.ContactGroupTask;
import app.feedback.IndicatorView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.MyContactGroupsActivity;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;

import java.util.ArrayList;

/**
 * 行内按钮点击事件监听器
 *
 * mode 0: 以该群组 ID 启动后台任务
 * 其他:   弹出带输入框的对话框
 *
 * 字段说明:
 *   mode    – 模式标志
 *   owner   – MultiTypeAdapter2，用于访问 host 和 data
 *   position – 当前行的数据索引
 */
public final class GroupItemClickListener implements View.OnClickListener
{
    public final int mode;
    public final MultiTypeAdapter2 owner;
    /**
     * Index into owner.data, read on each click rather than at construction, so it must still be
     * in range then or get throws IndexOutOfBoundsException.
     */
    public final int position;

    public GroupItemClickListener(MultiTypeAdapter2 owner, int position, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            {
                // 显示进度提示并启动群组任务
                MyContactGroupsHost host = (MyContactGroupsHost) owner.host;
                MTOUserGroup group = (MTOUserGroup) ((ArrayList) owner.data).get(position);
                MyContactGroupsActivity activity = (MyContactGroupsActivity) host;
                MyGroupsViewModel viewModel = (MyGroupsViewModel) activity.getViewModel();
                String groupId = group.groupId();
                // While loading is true the click does nothing, so repeated taps start no second
                // task; the flag is set before the task is created.
                if(!viewModel.loading)
                {
                    viewModel.loading = true;
                    BaseView viewRef = viewModel.view;
                    // The indicator is shown only when the model has a view attached; the task
                    // starts either way.
                    if(viewRef != null)
                    {
                        ((IndicatorView) viewRef).startIndicatorWithMessage();
                    }
                    ContactGroupTask task = new ContactGroupTask(viewModel, groupId, 0);
                    task.execute(new Void[0]);
                }
                break;
            }
            default:
            {
                // 弹出带输入框的对话框
                MyContactGroupsHost host = (MyContactGroupsHost) owner.host;
                MTOUserGroup group = (MTOUserGroup) ((ArrayList) owner.data).get(position);
                MyContactGroupsActivity activity = (MyContactGroupsActivity) host;
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View dialogView = layoutInflater.inflate(2131493130, (ViewGroup) activity.findViewById(2131296595));
                ClearEditText editText = dialogView.findViewById(2131296751);
                // The dialog context is themed from the activity's alert dialog attribute, so the
                // dialog takes that style rather than the activity's default.
                DialogBuilderHolder dialogHolder = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog)));
                dialogHolder.setMessageRes(2131821678);
                AlertParams alertParams = (AlertParams) dialogHolder.content;
                alertParams.view = dialogView;
                alertParams.viewSpacingSpecified = true;
                alertParams.viewSpacingLeft = 20;
                alertParams.viewSpacingTop = 20;
                alertParams.viewSpacingRight = 20;
                alertParams.viewSpacingBottom = 20;
                dialogHolder.setNegativeButton(new ChoiceDialogListener(23));
                ChooseQuestionDialogListener listener = new ChooseQuestionDialogListener(activity, editText, group, 3);
                // Positive text and listener are written straight onto AlertParams, with the text
                // resolved through the params' context, before show2 is called.
                alertParams.positiveButtonText = alertParams.context.getText(2131821517);
                alertParams.positiveButtonListener = listener;
                dialogHolder.show2();
                break;
            }
        }
    }
}
