/*
 * Handles clicks on an AI explanation item, choosing the action by mode. Mode 0 shows a busy
 * indicator on the view model's attached view and starts an ExplLikeOrDeleteTask for the item. Any
 * other mode builds a four-entry popup menu, keeps it on the item view and opens it from the
 * item's more button. CallbackDispatcher mode 13 then handles the menu's item clicks.
 */
package answersheet;

import android.view.View;
import android.widget.ImageView;

import app.dispatch.CallbackDispatcher;
import app.view.BaseView;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;

import java.util.ArrayList;

public final class ExplanationItemClickListener implements View.OnClickListener {
  public final int mode;
  public final ExplanationItemView contentView;

  @Override
  public final void onClick(View v) {
    switch (this.mode) {
      case 0:
        ExplanationItemView contentview = this.contentView;
        // The host is cast to MTOAIQuestionExplActivity, so mode 0 needs the item to sit on that
        // screen.
        MTOAIQuestionExplVM vm = (MTOAIQuestionExplVM) ((MTOAIQuestionExplActivity) contentview.host).getViewModel();
        BaseView baseView = vm.view;
        // With no attached view the indicator is skipped, but the task still runs.
        if (baseView != null)
          baseView.startIndicatorWithMessage();
        ExplLikeOrDeleteTask task = new ExplLikeOrDeleteTask(vm, contentview, 0);
        task.execute(new Void[0]);
        return;
      default:
        ExplanationItemView contentView2 = this.contentView;
        BaseActivity activity = contentView2.activity;
        // A new builder is made on every click and replaces any earlier one on the item view.
        contentView2.popupMenu = new PopupMenuBuilder(activity);
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PopupMenuItem(R.drawable.menuicon_like, activity.getString(R.string.me_linechat_like)));
        menuItems.add(new PopupMenuItem(R.drawable.menuicon_like, activity.getString(R.string.me_linechat_like_mastered)));
        menuItems.add(new PopupMenuItem(R.drawable.menuicon_delete, activity.getString(R.string.answersummary_menu_delete)));
        menuItems.add(new PopupMenuItem(R.drawable.menuicon_report, activity.getString(R.string.me_linechat_data_report)));
        int menuWidth = ViewUtilsBase.dpToPx(180.0D);
        if (ViewUtilsBase.isMtestmEn())
          menuWidth = ViewUtilsBase.dpToPx(220.0D);
        // The height is computed in dp from the entry list by popupMenuSizeDp with 44 and 20, then
        // converted to pixels.
        int menuHeight = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
        PopupMenuBuilder builder = contentView2.popupMenu;
        builder.setHeight(menuHeight);
        builder.setWidth(menuWidth);
        builder.showIcons = true;
        builder.focusable = true;
        builder.outsideTouchable = true;
        builder.itemStyle = R.style.comspec_menu_item_style;
        builder.setItems(menuItems);
        // The item view is passed along so the dispatcher can act on this explanation.
        builder.menuView.itemClickListener = new CallbackDispatcher(13, contentView2);
        // The x offset below is 23dp minus the menu width, for example 23 − 180 = −157dp, or
        // −197dp for the 220dp menu.
        ImageView anchor = (ImageView) contentView2.viewHolder.moreButton;
        // opens the menu to the left of the "more" button
        builder.showAsDropDown(ViewUtilsBase.dpToPx(23.0D) + menuWidth * -1, anchor);
        return;
    }
  }

  public ExplanationItemClickListener(ExplanationItemView view, int mode) {
    this.mode = mode;
    this.contentView = view;
  }

}
