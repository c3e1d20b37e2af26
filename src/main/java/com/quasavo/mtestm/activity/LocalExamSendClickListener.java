/*
 * Opens the send-exam screen for one local exam, then toggles the expansion of its row. Both
 * branches do the same: the folder item's exam, wrapped in an ExamCache, goes to SendExamActivity
 * as the ARG_SERVER_EXAM extra, and the view model then toggles the expanded item at the adapter
 * position captured at construction.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.data.property.ExamCache;

import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;

public final class LocalExamSendClickListener implements View.OnClickListener {
   public final int action;
   public final MTOFolderItem folderItem;
   public final LocalExamActivity activity;
   /**
    * Fixed when the listener is made and not re-read at click time.
    */
   public final int adapterPosition;

   public LocalExamSendClickListener(LocalExamActivity activity, MTOFolderItem item, int adapterPosition, int ordinal) {
      this.action = ordinal;
      this.activity = activity;
      this.folderItem = item;
      this.adapterPosition = adapterPosition;
   }

   @Override
   public final void onClick(View view_clicked) {
      switch (this.action) {
         case 0:
            Intent intent = new Intent();
            intent.setClass(this.activity, SendExamActivity.class);
            intent.putExtra("ARG_SERVER_EXAM", new ExamCache(this.folderItem.getExam()));
            // The toggle runs after startActivity returns, while this screen is still the current
            // one.
            this.activity.startActivity(intent);
            ((LocalExamViewModel) this.activity.getViewModel()).toggleExpandedItem(this.adapterPosition);

            break;

         default:
            Intent intent2 = new Intent();
            intent2.setClass(this.activity, SendExamActivity.class);
            intent2.putExtra("ARG_SERVER_EXAM", new ExamCache(this.folderItem.getExam()));
            this.activity.startActivity(intent2);
            ((LocalExamViewModel) this.activity.getViewModel()).toggleExpandedItem(this.adapterPosition);

            break;
      }
   }
}
