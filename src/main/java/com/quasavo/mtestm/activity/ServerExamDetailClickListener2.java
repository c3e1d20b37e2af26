/*
 * Handles clicks in a dialog on the server exam detail screen; the button index is ignored and the
 * constructor's int picks the action. Action 0 opens the detail of the exam's bundle, action 1
 * opens the VIP payment screen with a fixed reason text, and any other value starts the download
 * through the view model.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;

public final class ServerExamDetailClickListener2 implements DialogInterface.OnClickListener {
   public final int action;
   public final ServerExamDetailActivity activity;

   public ServerExamDetailClickListener2(ServerExamDetailActivity activity, int ordinal) {
      this.action = ordinal;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ServerExamDetailActivity activity = this.activity;
      // The default label sits before case 1, but Java matches case 1 by value, so action 1 still
      // reaches its own branch.
      switch (this.action) {
         case 0:
            Intent intent = new Intent();
            intent.setClass(this.activity, BundleDetailActivity.class);
            // Without a bundle the id extra is an empty string and the editing flag is false; exam
            // itself must be non-null.
            MTOBundle bundle = ((ServerExamDetailViewModel) activity.getViewModel()).exam.getBundle();
            intent.putExtra("ARG_BUNDLE_ID", bundle == null ? "" : bundle.Id());
            MTOBundle detailBundle = ((ServerExamDetailViewModel) activity.getViewModel()).exam.getBundle();
            intent.putExtra("ARG_BUNDLE_IS_EDITING", detailBundle == null ? false : detailBundle.isEditing());
            activity.startActivity(intent);

            break;

         default:
            ((ServerExamDetailViewModel) activity.getViewModel()).startDownload();

            break;

         case 1:
            Intent intent2 = new Intent();
            intent2.setClass(this.activity, PayVIPUserActivity.class);
            intent2.putExtra("ARG_REASON", "本月下载题目额度");
            activity.startActivity(intent2);
            break;
      }
   }
}
