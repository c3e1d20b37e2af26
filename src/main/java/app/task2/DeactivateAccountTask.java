/*
 * Verifies the account password and gathers counts of what the user has created, then asks for
 * confirmation to deactivate, with those counts in the message. doInBackground fills four
 * MTOInteger holders and resultCode, or stores the account error. onPostExecute builds the prompt
 * from the holders on success and shows the stored error otherwise. loading is cleared at the end
 * in both cases.
 */
package app.task2;

import android.content.Context;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.feedback.DialogActionListener;
import app.view.BaseView;
import app.util.Concat;
import app.view.DeactivateAccountView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.DeactivateAccountActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.DeactivateAccountViewModel;

import java.util.Locale;

public final class DeactivateAccountTask extends AsyncTaskBase {
   public final DeactivateAccountViewModel viewModel;
   public final String password;
   public int resultCode = -1;
   public MTOError error = null;
   /**
    * These four holders are filled by getUserCreatedInfo and read only when resultCode is 0.
    */
   public final MTOInteger paperCount = new MTOInteger();
   public final MTOInteger topicCount = new MTOInteger();
   public final MTOInteger groupCount = new MTOInteger();
   public final MTOInteger enterpriseCount = new MTOInteger();

   @Override
   public final void doInBackground(Object[] params) {
      Context context = BaseApplication.sContext;
      MTOAccount account = ViewUtilsBase.getAccount();
      // The same password is passed as both arguments of updatePassword. Its result gates whether
      // the counts are fetched.
      int var5 = account.updatePassword(this.password, this.password);
      this.resultCode = var5;
      if (this.resultCode == 0) {
         int var4 = account.getUserCreatedInfo(this.paperCount, this.topicCount, this.groupCount, this.enterpriseCount);
         this.resultCode = var4;
      }

      // The error is captured from the account for whichever of the two calls failed.
      if (this.resultCode != 0) {
         MTOError var7 = account.getError();
         this.error = var7;
      }

   }

   @Override
   public final void onPostExecute(Object result) {
      DeactivateAccountViewModel var3 = this.viewModel;
      BaseView view = var3.view;
      if (view != null) {
         ((DeactivateAccountView) view).stopIndicator();
      }

      if (this.resultCode == 0) {
         if (var3.view != null) {
            DeactivateAccountView var4 = (DeactivateAccountView) var3.view;
            int pCount = this.paperCount.value;
            int tCount = this.topicCount.value;
            int gCount = this.groupCount.value;
            int eCount = this.enterpriseCount.value;
            DeactivateAccountActivity activity = (DeactivateAccountActivity) var4;
            String message;
            // There are two message forms. When isMtestmCn is true, a fixed text is concatenated
            // with all four counts. Otherwise a formatted resource gets the app name and three
            // counts, without the enterprise count.
            if (ViewUtilsBase.isMtestmCn()) {
               message = Concat.join(pCount, tCount,
                       "\u8d26\u6237\u6ce8\u9500\u540e\u8be5\u8d26\u6237\u5728\u78e8\u9898\u5e2e\u7684\u6240\u6709\u6570\u636e\u90fd\u5c06\u88ab\u5220\u9664\uff0c\u5305\u62ec\u53d1\u5e03\u7684 ",
                       " \u5f20\u8bd5\u5377\u548c ", " \u4e2a\u4e13\u9898\uff0c\u521b\u5efa\u7684 ").append(gCount)
                       .append(" \u4e2a\u7fa4\u7ec4\u548c ").append(eCount)
                       .append(" \u5bb6\u4f01\u4e1a\uff0c\u6570\u636e\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\uff0c\u60a8\u786e\u8ba4\u8981\u6ce8\u9500\u60a8\u7684\u78e8\u9898\u5e2e\u8d26\u6237\u5417\uff1f")
                       .toString();
            } else {
               message = String.format(Locale.US, activity.getString(2131821198), ViewUtilsBase.getAppName(), Integer.valueOf(pCount),
                       Integer.valueOf(tCount), Integer.valueOf(gCount));
            }
            // The dialog gets the message, two string resources for its buttons, and a
            // DialogActionListener built with code 15.
            activity.alertMessage(message, activity.getString(2131821978), activity.getString(2131821450),
                    new DialogActionListener(15, activity));
         }
      } else if (var3.view != null) {
         DeactivateAccountView var4 = (DeactivateAccountView) var3.view;
         var4.alertMessage(this.error);
      }

      // loading is reset whether the dialog or the error was shown.
      var3.loading = false;
   }

   public DeactivateAccountTask(DeactivateAccountViewModel viewModel, String password) {
      this.viewModel = viewModel;
      this.password = password;
   }

}
