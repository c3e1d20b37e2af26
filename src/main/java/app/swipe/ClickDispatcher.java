/*
 * One click handler shared by many screens. type is fixed at construction and picks a case, and
 * target is cast to the class that case expects. Case 0 turns a tap on a closed SwipeLayout row
 * into an item click on its parent list, and cases 1 and 2 report a row checkbox toggle. Cases 5
 * to 27 and the default close an activity, some first setting a result or changing the window, and
 * case 28 closes a popup. type and target must be paired to match; a mismatched pair fails with
 * ClassCastException when the view is clicked.
 */
package app.swipe;

import answersheet.AnswerQuestionMenuListener;

import adapter.NumberSettingRow;
import adapter.QuestionRangeView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;

import com.daimajia.swipe.SwipeLayout;
import com.quasavo.mtestm.activity.AddContactsActivity;
import com.quasavo.mtestm.activity.CNSystemPermissionsActivity;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.CreatedHWAnswerReportActivity;
import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.activity.ExamRankActivity;
import com.quasavo.mtestm.activity.ExamsPromotionActivity;
import com.quasavo.mtestm.activity.FullScreenPhotoViewActivity;
import com.quasavo.mtestm.activity.FullScreenVideoViewActivity;
import com.quasavo.mtestm.activity.GYLExamActivity;
import com.quasavo.mtestm.activity.HomeworkHistoryActivity;
import com.quasavo.mtestm.activity.ImportExamHomeActivity;
import com.quasavo.mtestm.activity.MemberAnswerSituationActivity;
import com.quasavo.mtestm.activity.MultiSelectItemActivity;
import com.quasavo.mtestm.activity.MyExamReviewsActivity;
import com.quasavo.mtestm.activity.PayDetailsActivity;
import com.quasavo.mtestm.activity.PaySuccessActivity;
import com.quasavo.mtestm.activity.PopupDimHelper;
import com.quasavo.mtestm.activity.PreviewServerQuestionsActivity;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.ReceviedExamActivity;
import com.quasavo.mtestm.activity.SentExamActivity;
import com.quasavo.mtestm.activity.ServerFavoriteExamActivity;
import com.quasavo.mtestm.activity.ShareExamHistoryActivity;
import com.quasavo.mtestm.activity.ShareRecipientsActivity;
import com.quasavo.mtestm.activity.TopExamActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.MultiSelectItemViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamHistoryViewModel;

public final class ClickDispatcher implements android.view.View.OnClickListener {
   /**
    * Selects the switch case; any value without its own case, negative or above 28, falls to the
    * default.
    */
   public final int type;
   /**
    * Held as Object and cast inside each case, so one listener class serves many owners.
    */
   public final Object target;

   public ClickDispatcher(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      Object owner = this.target;
      switch (this.type) {
         case 0:
            // Only a closed row forwards the tap; any other SwipeLayout status ignores it.
            if (((SwipeLayout)owner).getOpenStatus() == SwipeLayout.Status.Close) {
               ViewParent parent = ((SwipeLayout)owner).getParent();
               // The SwipeLayout must sit directly in an AdapterView; with any other parent the
               // click is dropped.
               if (parent instanceof AdapterView) {
                  AdapterView adapterView = (AdapterView)parent;
                  int position = adapterView.getPositionForView((SwipeLayout)owner);
                  // -1 means the list no longer maps this view to a position, so no item click is
                  // sent.
                  if (position != -1) {
                     // getChildAt takes an index among visible children, so the first visible
                     // position is subtracted. For example, position 7 with position 5 first
                     // visible gives child 2.
                     View child = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                     // The item id comes from the adapter, so the item click listener gets the
                     // same id as for a normal tap.
                     adapterView.performItemClick(child, position, adapterView.getAdapter().getItemId(position));
                  }
               }
            }
            break;
         case 1:
            // Reads the box state after the click has toggled it. Checked calls onRowSelected and
            // unchecked calls onRowRemoved, both with the row item's index.
            if (((CheckBox)v).isChecked()) {
               ((NumberSettingRow)owner).listener.onRowSelected(((NumberSettingRow)owner).item.index);
            } else {
               ((NumberSettingRow)owner).listener.onRowRemoved(((NumberSettingRow)owner).item.index);
            }
            break;
         case 2:
            if (((CheckBox)v).isChecked()) {
               // Both branches ask for focus on the checkbox before notifying the activity, with
               // the section's index.
               v.requestFocus();
               ((ChooseQuestionActivity)((QuestionRangeView)owner).host).onRowSelected(((QuestionRangeView)owner).section.index);
            } else {
               v.requestFocus();
               ((ChooseQuestionActivity)((QuestionRangeView)owner).host).onRowRemoved(((QuestionRangeView)owner).section.index);
            }
            break;
         case 3:
            // Left out (see README): flipped MaterialCalendar's selector between day and year
            // through its package-private setter; no code builds this case.
            break;
         case 4:
            // Left out (see README): MaterialDatePicker's confirm-button update through its private
            // fields; no code builds this case.
            break;
         // Cases 5 to 27 each finish their activity; the ones with extra lines set a result or
         // change the window first.
         case 5:
            ((AddContactsActivity)owner).finish();
            break;
         case 6:
            ((CNSystemPermissionsActivity)owner).finish();
            break;
         case 7:
            ((CreatedHWAnswerReportActivity)owner).finish();
            break;
         case 8:
            ((DownloadedExamActivity)owner).finish();
            break;
         case 9:
            ((ExamRankActivity)owner).finish();
            break;
         case 10:
            ((ExamsPromotionActivity)owner).finish();
            break;
         // Clears FLAG_FULLSCREEN before finishing, so the window leaves fullscreen as it closes;
         // case 12 does the same.
         case 11:
            ((FullScreenPhotoViewActivity)owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((FullScreenPhotoViewActivity)owner).finish();
            break;
         case 12:
            ((FullScreenVideoViewActivity)owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((FullScreenVideoViewActivity)owner).finish();
            break;
         case 13:
            ((GYLExamActivity)owner).finish();
            break;
         case 14:
            ((HomeworkHistoryActivity)owner).finish();
            break;
         case 15:
            ((ImportExamHomeActivity)owner).finish();
            break;
         case 16:
            ((MemberAnswerSituationActivity)owner).finish();
            break;
         // Returns the view model's selectedIndexes under ARG_SELECTED_INDEXES with RESULT_OK, so
         // the caller's result handling receives the selection.
         case 17:
            Intent intent = new Intent();
            intent.putExtra("ARG_SELECTED_INDEXES", ((MultiSelectItemViewModel)((MultiSelectItemActivity)owner).getViewModel()).selectedIndexes);
            ((MultiSelectItemActivity)owner).setResult(Activity.RESULT_OK, intent);
            ((MultiSelectItemActivity)owner).finish();
            break;
         case 18:
            ((MyExamReviewsActivity)owner).finish();
            break;
         case 19:
            ((PayDetailsActivity)owner).finish();
            break;
         // -1 is the value of Activity.RESULT_OK.
         case 20:
            ((PaySuccessActivity)owner).setResult(-1);
            ((PaySuccessActivity)owner).finish();
            break;
         case 21:
            ((PreviewServerQuestionsActivity)owner).finish();
            break;
         case 22:
            ((PublishedExamActivity)owner).finish();
            break;
         case 23:
            ((ReceviedExamActivity)owner).finish();
            break;
         case 24:
            ((SentExamActivity)owner).finish();
            break;
         case 25:
            ((ServerFavoriteExamActivity)owner).finish();
            break;
         case 26:
            // RESULT_OK is set only when the view model reports mInitialized. Otherwise the
            // activity finishes with the default result, RESULT_CANCELED.
            if (((ShareExamHistoryViewModel)((ShareExamHistoryActivity)owner).getViewModel()).mInitialized) {
               ((ShareExamHistoryActivity)owner).setResult(Activity.RESULT_OK);
            }

            ((ShareExamHistoryActivity)owner).finish();
            break;
         case 27:
            ((ShareRecipientsActivity)owner).finish();
            break;
         // Dismisses the popup, records in MTOPrefs that the question guide was shown, and clears
         // the activity's guidePopup reference through the callback.
         case 28:
            ((PopupDimHelper)owner).popupWindow.dismiss();
            AnswerQuestionMenuListener menuListener = ((PopupDimHelper)owner).callback;
            MTOPrefs.setIsTakeQuestionGuideShowed(true);
            menuListener.activity.guidePopup = null;
            break;
         // Also reached by any type without its own case, whose target is then cast to
         // TopExamActivity.
         default:
            ((TopExamActivity)owner).finish();
      }
   }
}
