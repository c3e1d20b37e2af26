/*
 * Answers a dialog choice in one of four ways set by clickType, with firstValue and secondValue
 * holding per-type data. Types 0 and 1 read a pair of parallel int arrays, push the chosen minimum
 * continuous-wrong and maximum continuous-correct counts into the screen's question container,
 * refilter it, and refresh the list and filter text. Type 2 opens a downloaded file in another app
 * through a FileProvider URI. Any other type reads a group name from an edit field and starts a
 * ViewModelTask for the chosen group.
 */
package app.customtest.listeners;

import answersheet.ViewModelTask;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.HowToWebViewActivity;
import com.quasavo.mtestm.activity.MyContactGroupsActivity;
import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChooseQuestionScoreVM;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;

import java.io.File;

import app.view.BaseView;


public final class ChooseQuestionDialogListener implements DialogInterface.OnClickListener {

    public final int clickType;
    public final BaseActivity activity;
    /**
     * Types 0 and 1: int array of minimum continuous-wrong counts; type 2: file name used to pick
     * the MIME type; other types: ClearEditText holding the group name.
     */
    public final Object firstValue;
    /**
     * Types 0 and 1: int array of maximum continuous-correct counts at the same indexes; type 2:
     * path of the file to open; other types: MTOUserGroup whose groupId is used.
     */
    public final Object secondValue;

    public ChooseQuestionDialogListener(BaseActivity activity, Object firstValue, Object secondValue, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (clickType) {
            case 0:
                // Negative which values are dialog button codes rather than list positions, and
                // the length check guards against an index past the array; secondValue is read at
                // the same index, so it must be at least as long.
                if (which >= 0) {
                    int[] minContWrongTimes = (int[]) firstValue;
                    if (which < minContWrongTimes.length) {
                        ChooseQuestionScoreActivity scoreActivity = (ChooseQuestionScoreActivity) activity;
                        ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) scoreActivity.getViewModel();
                        int minWrong = minContWrongTimes[which];
                        // For example, with the arrays from QuestionScoreClickListener,
                        // {0,2,3,4,5,0,0} and {0,0,0,0,0,2,3}, picking index 5 gives minWrong 0
                        // and maxCorrect 2.
                        int maxCorrect = ((int[]) secondValue)[which];
                        MTOExamGeneralQuestionContainer container = viewModel.container;
                        if (container != null) {
                            container.setFilterMinContWrongTimes(minWrong);
                            viewModel.container.setFilterMaxContCorrectTimes(maxCorrect);
                            // Both limits are set before doFilterr runs, so one filter pass uses
                            // them together, and the list is rebuilt only afterwards.
                            viewModel.container.doFilterr();
                            viewModel.rebuildQuestionList(true);
                        }
                        // The hint is refreshed even when there is no container.
                        scoreActivity.updateFilterHint();
                    }
                }
                break;

            case 1:
                if (which >= 0) {
                    int[] minContWrongTimes = (int[]) firstValue;
                    if (which < minContWrongTimes.length) {
                        // Same steps as type 0, but on ChooseQuestionActivity, whose view model
                        // keeps the container in questionContainer and refreshes with
                        // refreshItems.
                        ChooseQuestionActivity questionActivity = (ChooseQuestionActivity) activity;
                        ChooseQuestionViewModel viewModel = (ChooseQuestionViewModel) questionActivity.getViewModel();
                        int minWrong = minContWrongTimes[which];
                        int maxCorrect = ((int[]) secondValue)[which];
                        MTOExamGeneralQuestionContainer container = viewModel.questionContainer;
                        if (container != null) {
                            container.setFilterMinContWrongTimes(minWrong);
                            viewModel.questionContainer.setFilterMaxContCorrectTimes(maxCorrect);
                            viewModel.questionContainer.doFilterr();
                            viewModel.refreshItems(true);
                        }
                        questionActivity.updateFilterLabel();
                    }
                }
                break;

            case 2:
                {
                    HowToWebViewActivity webActivity = (HowToWebViewActivity) activity;
                    String fileName = (String) firstValue;
                    String mimeTypeFromExtension;
                    // Matching is case-insensitive, so Report.XLSX maps to the xlsx type; only
                    // these five extensions are handled.
                    if (fileName.toLowerCase().endsWith(".xls")) {
                        mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
                    } else if (fileName.toLowerCase().endsWith(".xlsx")) {
                        mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
                    } else if (fileName.toLowerCase().endsWith(".doc")) {
                        mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
                    } else if (fileName.toLowerCase().endsWith(".docx")) {
                        mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
                    } else {
                        if (!fileName.toLowerCase().endsWith(".zip")) {
                            // Any other extension returns without opening anything.
                            return;
                        }
                        mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
                    }
                    File file = new File((String) secondValue);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The authority is the package name plus .provider, which must match a
                    // FileProvider declared by the app, or getUriForFile throws.
                    intent.setDataAndType(FileProvider.getUriForFile(webActivity.getApplicationContext(),
                            webActivity.getApplicationContext().getPackageName() + ".provider", file),
                            mimeTypeFromExtension);
                    // The flag lets the viewer read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // When no installed app can view this type, an alert is shown instead of
                    // starting the intent.
                    if (intent.resolveActivity(webActivity.getApplicationContext().getPackageManager()) != null) {
                        webActivity.startActivity(intent);
                    } else {
                        webActivity.alertMessage(webActivity.getString(2131821466));
                    }
                    break;
                }

            default:
                {
                    String groupName = ((ClearEditText) firstValue).getText().toString();
                    // Only the trimmed length is checked, so a name made only of spaces is
                    // rejected, while the untrimmed text is what the task receives.
                    int length = groupName.trim().length();
                    MyContactGroupsActivity groupsActivity = (MyContactGroupsActivity) activity;
                    if (length == 0) {
                        groupsActivity.toastMessage(groupsActivity.getString(2131821243));
                    } else {
                        MyGroupsViewModel viewModel = (MyGroupsViewModel) groupsActivity.getViewModel();
                        String groupId = ((MTOUserGroup) secondValue).groupId();
                        // loading stops a second task from starting before the first one finishes.
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            BaseView baseView = viewModel.view;
                            if (baseView != null) {
                                baseView.startIndicatorWithMessage();
                            }
                            new ViewModelTask(viewModel, groupId, groupName, 10).execute(new Void[0]);
                        }
                    }
                }
        }
    }
}
