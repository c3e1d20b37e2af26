/*
 * Click handler for the share-exam fragment's header buttons and empty area, where the action
 * number picks the behavior. Action 0 closes the host activity and action 1 opens a two-item popup
 * menu under the right header text. Any other value opens the share screen through the fragment's
 * result launcher, or shows a login alert when the account is not valid.
 */
package account;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.CallbackDispatcher;
import com.quasavo.mtestm.activity.ShareExamActivity;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

public final class ShareExamClickListener implements View.OnClickListener {
    public final int action;
    public final ShareExamFragment fragment;
    public ShareExamClickListener(ShareExamFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        setState(fragment, action);
    }
    /**
     * This reads the fragment's activity at click time, so the fragment must still be attached for
     * the casts and calls below to work.
     */
    private void setState(ShareExamFragment fragment, int action) {
        FragmentActivity activity = fragment.getActivity();
        switch (action) {
            case 0:
                ((BaseActivity) activity).finish();
                break;
            case 1:
                // The builder is stored on the fragment so the popup stays reachable from it after
                // this method returns. Each open replaces the previous builder.
                fragment.popupMenu = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();
                String item_share_share = fragment.getString(2131820760);
                PopupMenuItem itemShare = new PopupMenuItem(2131624021, item_share_share);
                menuItems.add(itemShare);
                String item_share_create = fragment.getString(2131821054);
                PopupMenuItem itemCreate = new PopupMenuItem(2131624131, item_share_create);
                menuItems.add(itemCreate);
                // The height allows 20 dp plus 44 dp per item. With two items that is 20 + 88 =
                // 108 dp, which is then converted to pixels.
                int height = ViewUtilsBase.dpToPx(20 + menuItems.size() * 44);
                int width = ViewUtilsBase.dpToPx(190);
                PopupMenuBuilder menuBuilder =  fragment.popupMenu;
                menuBuilder.setHeight(height);
                menuBuilder.setWidth(width);
                menuBuilder.showIcons = true;
                menuBuilder.dimBackground = true;
                menuBuilder.animated = true;
                menuBuilder.animationStyle = 2131886360;
                menuBuilder.setItems(menuItems);
                // Menu item taps are routed to a dispatcher built with code 11 and this listener.
                menuBuilder.adapter.itemClickListener =
                        new CallbackDispatcher(11, this);
                // The offset of 45 dp minus the 190 dp width comes to -145 dp, which shifts the
                // menu left relative to the anchor.
                menuBuilder.showBelow(ViewUtilsBase.dpToPx(45) - width, fragment.rightHeaderText);

                break;
            default:
                // Any action other than 0 or 1 lands here, such as the 2 that the empty container
                // sends.
                if (!ViewUtilsBase.getAccount().isValid())
                    (((BaseActivity)fragment.getActivity())).alertNotLoginMessage();
                else
                {
                    Intent intent_share = new Intent();
                    intent_share.setClass(fragment.getActivity(), ShareExamActivity.class);
                    // The extra named unread_share_count carries the view model's pageIndex.
                    intent_share.putExtra("unread_share_count", ((ShareExamFragmentViewModel) fragment.delegate.getViewModel()).pageIndex);
                    // resultLauncher is registered in the fragment's onCreate, so the returning
                    // result reaches that fragment's dispatcher.
                    fragment.resultLauncher.launch(intent_share);
                }
                break;
        }
    }
}
