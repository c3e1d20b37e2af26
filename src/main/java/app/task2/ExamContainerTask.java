/*
 * Loads a question container for each chosen exam off the UI thread, applies each exam's stored
 * settings, and totals the question count and score. Afterwards it either moves on to publishing
 * or returns to the caller. vm.examContainers is sized to vm.exams and filled index by index, with
 * null where the manager returns no container. onPostExecute passes on handles for the non-null
 * entries only. Before publishing, the count is checked against one limit for paid users and
 * another for unpaid users.
 */
package app.task2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.customtest.listeners.ChooseExamDialogListener;
import app.data.property.ExamSubmission;
import app.view.BaseView;
import app.view.ChooseMultiExamQScoreView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.ChooseMultiExamQScoreVM;

public final class ExamContainerTask extends AsyncTaskBase {
   public final ChooseMultiExamQScoreVM viewModel;
   /**
    * These are sums over all containers found. onPostExecute uses them to decide whether anything
    * usable was chosen.
    */
   public int questionCount = 0;
   public float totalScore = 0.0F;
   
   public ExamContainerTask(ChooseMultiExamQScoreVM viewModel) {
      super();
      this.viewModel = viewModel;
   }

   @Override
   public final void doInBackground(Object[] params) {
      Context context = BaseApplication.sContext;
      ChooseMultiExamQScoreVM vm = this.viewModel;
      vm.exams.size();
      vm.examContainers = new MTOExamGeneralQuestionContainer[vm.exams.size()];

      for (int i = 0; i < vm.exams.size(); ++i) {
         ExamSubmission exam = (ExamSubmission) vm.exams.get(i);
         MTOExamManager examManager = ViewUtilsBase.getExamManager();
         // The container is looked up by exam.title, with 0 as the second argument, and may be
         // null.
         MTOExamGeneralQuestionContainer container = examManager.localGetExamGeneralQuestionContainer(exam.title, 0);
         if (container != null) {
            // The exam's comment string is imported as the container's setting, and doFilterr runs
            // before the counts are read. The totals therefore reflect the filtered random choice.
            container.importSetting(exam.comment);
            container.doFilterr();
            this.questionCount += container.randomChosenQuestionsCount();
            this.totalScore += container.randomChosenQuestionsTotalScore();
         }

         // Null is stored too, so the indices of vm.examContainers stay aligned with vm.exams.
         vm.examContainers[i] = container;
      }

   }

   @Override
   public final void onPostExecute(Object result) {
      ChooseMultiExamQScoreVM vm = this.viewModel;
      int i = 0;
      // hasSelection is cleared before the view check, so it is reset even when no view is
      // attached.
      vm.hasSelection = false;
      BaseView view = vm.view;
      if (view != null) {
         ((ChooseMultiExamQScoreView) view).stopIndicator();
         if (vm.exams.size() == 0) {
            ((ChooseMultiExamQScoreView) vm.view).toastMessage(BaseApplication.sContext.getString(R.string.pleaseChooseExams));
         } else {
            int count = this.questionCount;
            // This needs at least one question and a total score of at least 1. For example, 5
            // questions totalling 0.5 points get the pleaseChooseQuestion toast.
            if (count != 0 && !(this.totalScore < 1.0F)) {
               ChooseMultiExamQScoreView chooseView = (ChooseMultiExamQScoreView) vm.view;
               MTOExamGeneralQuestionContainer[] containers = vm.examContainers;
               ChooseMultiExamQScoreActivity activity = (ChooseMultiExamQScoreActivity) chooseView;
               if (((ChooseMultiExamQScoreVM) activity.getViewModel()).nextToPublish) {
                  // Paid users may publish up to 1000 questions, others up to 100
                  if (MTOPrefs.getUserIsPaid()) {
                     // For example, a paid user with 1200 questions gets the alert, and the method
                     // returns without launching anything.
                     if (count > 1000) {
                        activity.alertMessage(String.format(activity.getString(2131820764),
                                Integer.valueOf(1000)));
                        return;
                     }
                  } else if (count > 100) {
                     // An unpaid user with more than 100 questions gets an alert formatted with
                     // 100 and 1000, two buttons and a ChooseExamDialogListener. The method then
                     // returns.
                     activity.alertMessage(String.format(activity.getString(2131820763), Integer.valueOf(100),
                             Integer.valueOf(1000)), activity.getString(2131821613),
                             activity.getString(2131820684), new ChooseExamDialogListener(activity, 0));
                     return;
                  }
                  Intent intent = new Intent();
                  intent.setClass(activity, PublishCustomTestActivity.class);
                  // Instance handles are passed, one per exam that has a container, in the same order as the containers.
                  long[] handles = new long[containers.length];
                  // n counts only the non-null containers, and copyOf trims the array to n. For
                  // example, three exams whose middle container is null yield two handles.
                  int n = 0;
                  for (; i < containers.length; i++) {
                     if (containers[i] != null) {
                        handles[n++] = containers[i].getInstanceHandle();
                     }
                  }
                  intent.putExtra("ARG_CONTAINERS", Arrays.copyOf(handles, n));
                  // The publish screen is started through the activity's premiumTestLauncher, not
                  // startActivity.
                  activity.premiumTestLauncher.launch(intent);
               } else {
                  // When the caller does not go on to publishing, it receives RESULT_OK with its
                  // own launching intent.
                  activity.setResult(Activity.RESULT_OK, activity.getIntent());
                  activity.finish();
               }
            } else {
               ((ChooseMultiExamQScoreView) vm.view).toastMessage(BaseApplication.sContext.getString(R.string.pleaseChooseQuestion));
            }
         }
      }

   }
}
