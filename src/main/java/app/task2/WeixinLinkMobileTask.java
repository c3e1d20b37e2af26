/*
 * Validates the mobile number and code held in the view model, then asks the account either to log
 * in or to send a verification code, and finally updates the view. errorMessage and resultCode
 * carry the outcome from doInBackground to onPostExecute. onPostExecute stops the indicator, shows
 * the message on failure and clears sending.
 */
package app.task2;

import android.app.Activity;
import android.content.Context;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.BaseView;
import app.view.WeiXinLinkMobileView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.WeiXinLinkMobileActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.WeiXinLinkMobileViewModel;
import text.StringUtil;

// Mode 0 logs in with mobile number and verification code; any other mode requests a verification code.
public final class WeixinLinkMobileTask extends AsyncTaskBase {
   public final WeiXinLinkMobileViewModel viewModel;
   public final int mode;
   /**
    * Starts at -1, so any validation failure ends on the error path in onPostExecute.
    */
   public int resultCode = -1;
   public String errorMessage = "";
   
   public WeixinLinkMobileTask(WeiXinLinkMobileViewModel viewModel, int mode) {
      super();
      this.mode = mode;
      this.viewModel = viewModel;
   }

   @Override
   public final void doInBackground(Object[] params) {
      switch (this.mode) {
         case 0:
      Context context = BaseApplication.sContext;
      WeiXinLinkMobileViewModel vm = this.viewModel;
      // The checks run in order: empty mobile, empty code, then a length other than 11. The first
      // failure sets the message and skips the login. For example, a 7-digit mobile with a code
      // gets phoneNumberLengthError.
      if (StringUtil.isEmpty(vm.mobile)) {
         this.errorMessage = context.getString(R.string.noMobileNumber);
      } else {
         if (StringUtil.isEmpty(vm.code)) {
            this.errorMessage = context.getString(R.string.length4);
         } else {
            if (vm.mobile.length() != 11) {
               this.errorMessage = context.getString(R.string.phoneNumberLengthError);
            } else {
               MTOInteger loginResult = new MTOInteger();
               MTOAccount account = ViewUtilsBase.getAccount();
               // The login result comes back through the loginResult holder rather than a return
               // value. vm.weixinCode is passed along with the mobile number and code.
               account.weixinMobileLogin(vm.mobile, vm.code, vm.weixinCode, loginResult);
               this.resultCode = loginResult.value;
               if (this.resultCode != 0) {
                  this.errorMessage = ViewUtilsBase.getAccount().getError().getLocalizedMessage();
               }
            }
         }
      }
      break;
         default:
            Context context2 = BaseApplication.sContext;
            WeiXinLinkMobileViewModel vm2 = this.viewModel;
            // Requesting a code checks only that the mobile number has 11 characters.
            if (vm2.mobile.length() != 11) {
               this.errorMessage = context2.getString(R.string.phoneNumberLengthError);
            } else {
               MTOAccount account = ViewUtilsBase.getAccount();
               // This returns the request result directly, and 0 is success.
               int result = account.requestMobileVCForWeixinLogin(vm2.mobile);
               this.resultCode = result;
               if (this.resultCode != 0) {
                  this.errorMessage = account.getError().getLocalizedMessage();
               }
            }
            break;
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch (this.mode) {
         case 0:
      WeiXinLinkMobileViewModel vm = this.viewModel;
      BaseView view = vm.view;
      if (view != null) {
         ((WeiXinLinkMobileView) view).stopIndicator();
      }

      if (this.resultCode == 0) {
         if (vm.view != null) {
            Activity activity = (WeiXinLinkMobileActivity) (WeiXinLinkMobileView) vm.view;
            // The launching intent is handed back unchanged.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
         }
      } else if (vm.view != null) {
         ((WeiXinLinkMobileView) vm.view).alertMessage(this.errorMessage);
      }

      // sending is cleared after either outcome.
      vm.sending = false;
      break;
         default:
            WeiXinLinkMobileViewModel vm2 = this.viewModel;
            BaseView view2 = vm2.view;
            if (view2 != null) {
               ((WeiXinLinkMobileView) view2).stopIndicator();
            }

            if (this.resultCode == 0) {
               if (vm2.view != null) {
                  ((WeiXinLinkMobileActivity) (WeiXinLinkMobileView) vm2.view).countdownTimer.start();
               }
            } else if (vm2.view != null) {
               ((WeiXinLinkMobileView) vm2.view).alertMessage(this.errorMessage);
            }

            // sending is cleared after either outcome.
            vm2.sending = false;
            break;
      }
   }
}
