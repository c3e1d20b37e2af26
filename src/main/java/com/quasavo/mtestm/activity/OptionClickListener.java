/*
 * Shared click handler whose kind decides both which activity owner is cast to and how payload is
 * read. Most kinds build a PopupMenuBuilder, store it on the owner activity and fill it with
 * PopupMenuItems. The menu is then shown anchored to the View passed as payload, and item taps go
 * to ExamPageHolder under a kind number for each menu. Kind 0 ends an ad, kind 7 opens a company
 * picker from an MTOUserCompany array, and kind 9 starts an alias update task. A cast throws
 * ClassCastException if owner or payload does not match the kind.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import ad.media.AdCallbacks;
import app.data.property.CompanyInfo;
import app.media.ItemAdapter;
import app.media.ListPickerDialog;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.task2.ExamLoadTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.viewmodel.PublishedExamViewModel;
import com.quasavo.mtestm.viewmodel.UpdateGroupMemberAliasViewModel;

import java.util.ArrayList;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Activity that receives the built popup; its concrete type must match kind.
     */
    public final BaseActivity owner;
    /**
     * Read according to kind: an MTOString ad id for 0, an MTOUserCompany array for 7, the
     * original alias String for 9, and the anchor View for the popup kinds.
     */
    public final Object payload;
    public final int kind;

    public OptionClickListener(BaseActivity owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MTOString adId = (MTOString) payload;
                // Playing the ad id with false and then closing the ads view is the same end step
                // the skip countdown runs when it reaches zero.
                ViewUtilsBase.getExamManager().localPlayAds(adId.value, false);
                owner.closeMTestMAds();
                break;
            case 1: {
                final CreatedHWReportActivity activity = (CreatedHWReportActivity) owner;
                // The builder is kept on the activity so it stays reachable after this method
                // returns.
                activity.shareHelper = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(2131820777);
                menuItem = new PopupMenuItem(2131624023, value);
                menuViews.add(menuItem);

                // The width is fixed in dp, while the height is computed by popupMenuSizeDp from
                // the item list with 44 and 20 and then converted to pixels.
                final int width = ViewUtilsBase.dpToPx(180.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.shareHelper;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                // Each menu passes its own ExamPageHolder kind (3, 4, 8, 10, 11, 14, 22, 29)
                // together with this listener.
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(3, this);
                // The horizontal offset is dpToPx(45) minus the width; at 180dp and a density of 2
                // that is 90 - 360 = -270 px, so a wider menu gets a more negative offset.
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) payload);

                break;
            }
            case 2: {
                final DownloadedExamActivity activity = (DownloadedExamActivity) owner;
                activity.dialogHelper = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(R.string.sort_title_a_to_z);
                menuItem = new PopupMenuItem(2131624157, value);
                menuViews.add(menuItem);
                value = activity.getString(R.string.sort_title_z_to_a);
                menuItem = new PopupMenuItem(2131624158, value);
                menuViews.add(menuItem);
                value = activity.getString(R.string.sort_added_oldest);
                menuItem = new PopupMenuItem(2131624159, value);
                menuViews.add(menuItem);
                value = activity.getString(R.string.sort_added_newest);
                menuItem = new PopupMenuItem(2131624160, value);
                menuViews.add(menuItem);

                int width = ViewUtilsBase.dpToPx(180.0);
                // English builds widen this menu to 220dp, which also makes the offset below more
                // negative.
                if (ViewUtilsBase.isMtestmEn()) width = ViewUtilsBase.dpToPx(220.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.dialogHelper;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(4, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
            case 3: {
                // Kinds 3 and 4 build the same single-item menu for two different score
                // activities, stored in sheetHelper and popupMenu respectively.
                final GroupHomeworkMemberScoreActivity activity = (GroupHomeworkMemberScoreActivity) owner;
                activity.sheetHelper = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(2131820871);
                menuItem = new PopupMenuItem(2131624084, value);
                menuViews.add(menuItem);

                final int width = ViewUtilsBase.dpToPx(180.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.sheetHelper;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(8, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
            case 4: {
                final HWQuestionMemberScoreActivity activity = (HWQuestionMemberScoreActivity) owner;
                activity.popupMenu = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(2131820871);
                menuItem = new PopupMenuItem(2131624084, value);
                menuViews.add(menuItem);

                final int width = ViewUtilsBase.dpToPx(180.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.popupMenu;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(10, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
            case 5: {
                final HomeworkDetailActivity activity = (HomeworkDetailActivity) owner;
                activity.dialog = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(2131820777);
                menuItem = new PopupMenuItem(2131624023, value);
                menuViews.add(menuItem);

                final int width = ViewUtilsBase.dpToPx(180.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.dialog;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(11, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
            case 6: {
                final MemberExamAnswerActivity activity = (MemberExamAnswerActivity) owner;
                activity.popupMenu = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(2131821694);
                menuItem = new PopupMenuItem(2131624209, value);
                menuViews.add(menuItem);

                final int width = ViewUtilsBase.dpToPx(180.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.popupMenu;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(14, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
            case 7: {
                ArrayList<CompanyInfo> companies = new ArrayList<>();
                final MTOUserCompany comps[] = (MTOUserCompany []) payload;
                // Defaults to the extra entry appended after the companies
                int defIdx = comps.length;
                int idx = 0;
                // Each company becomes a CompanyInfo, and the one whose id equals the account's
                // current company id becomes the default. With three companies and a match on the
                // second, defIdx is 1; with no match it stays 3, the appended entry. If ids
                // repeat, the last match wins.
                for(MTOUserCompany c : comps) {
                    CompanyInfo com = new CompanyInfo(c);
                    companies.add(com);
                    String accCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                    if(accCompanyId.compareTo(comps[idx].Id()) == 0) {
                        defIdx = idx;
                    }
                    ++idx;
                }

                final MyProfileActivity activity = (MyProfileActivity) owner;
                String extra = activity.getString(2131821581);
                // The extra entry always comes last, so the index comps.length points at it; an
                // empty array leaves it as the only item, at index 0.
                companies.add(new CompanyInfo(extra));

                ListPickerDialog listPickerDialog = new ListPickerDialog(activity);
                String title = activity.getString(2131821732);
                listPickerDialog.titleView.setText(title);
                listPickerDialog.setItems(companies);

                // The dialog and its adapter both get the default index, and notifyDataSetChanged
                // redraws the list so the selection shows.
                listPickerDialog.selectedIndex = defIdx;
                ItemAdapter adapter = listPickerDialog.adapter;
                adapter.selectedPosition = defIdx;
                adapter.notifyDataSetChanged();

                // A picked item goes to ExamPageHolder kind 18, and cancelling goes to AdCallbacks
                // kind 14.
                listPickerDialog.itemListener = new ExamPageHolder(18, this);
                listPickerDialog.cancelListener = new AdCallbacks(14);

                listPickerDialog.show();

                break;
            }
            case 8: {
                final PublishedExamActivity activity = (PublishedExamActivity) owner;
                activity.pageLoader = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                int sidx = 0;
                // These five activity fields record the menu position of each entry; they are
                // reset to -1 so an entry that is left out reads as -1.
                activity.scrollOffset = -1;
                activity.lastLoadedIndex = -1;
                activity.firstVisibleItem = -1;
                activity.visibleItemCount = -1;
                activity.totalItemCount = -1;
                // Only the owning user gets the extra first entry, which shifts the sort entries
                // down by one. For the own user the positions are 0, 1, 2, 3, 4; for another user
                // scrollOffset stays -1 and the rest are 0, 1, 2, 3.
                if (((PublishedExamViewModel) activity.getViewModel()).isOwnUser()) {
                    value = activity.getString(2131821882);
                    menuItem = new PopupMenuItem(2131624250, value);
                    menuViews.add(menuItem);
                    activity.scrollOffset = sidx++;
                }
                value = activity.getString(R.string.sort_title_a_to_z);
                menuItem = new PopupMenuItem(2131624157, value);
                menuViews.add(menuItem);
                activity.lastLoadedIndex = sidx++;
                value = activity.getString(R.string.sort_title_z_to_a);
                menuItem = new PopupMenuItem(2131624158, value);
                menuViews.add(menuItem);
                activity.firstVisibleItem = sidx++;
                value = activity.getString(R.string.sort_created_oldest);
                menuItem = new PopupMenuItem(2131624159, value);
                menuViews.add(menuItem);
                activity.visibleItemCount = sidx++;
                value = activity.getString(R.string.sort_created_newest);
                menuItem = new PopupMenuItem(2131624160, value);
                menuViews.add(menuItem);
                // sidx is not incremented after the last entry, so totalItemCount holds the index
                // of the newest-first entry.
                activity.totalItemCount = sidx;

                final int width = ViewUtilsBase.dpToPx(180.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.pageLoader;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(22, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
            case 9: {
                UpdateGroupMemberAliasActivity activity = (UpdateGroupMemberAliasActivity) owner;
                ((UpdateGroupMemberAliasViewModel) activity.getViewModel()).originalAlias = (String) payload;
                String alias = activity.aliasEdit.getText().toString();
                ((UpdateGroupMemberAliasViewModel) activity.getViewModel()).alias = alias;
                UpdateGroupMemberAliasViewModel vm = (UpdateGroupMemberAliasViewModel) activity.getViewModel();
                // While saving is true, further taps are ignored. The flag is set before
                // execute, so only one update task is started per pending request.
                if (!vm.saving) {
                    vm.saving = true;
                    // ExamLoadTask kind 8 runs with the view model that holds both aliases.
                    new ExamLoadTask(vm, 8).execute(new Void[0]);
                }

                break;
            }
            default: {
                // The fallback kind expects a UserNoticesActivity owner; its single item uses the
                // constructor without an icon id, and the menu is 220dp wide.
                final UserNoticesActivity activity = (UserNoticesActivity) owner;
                activity.loadingFooter = new PopupMenuBuilder(activity);
                ArrayList<PopupMenuItem> menuViews = new ArrayList<>();
                PopupMenuItem menuItem;
                String value;
                value = activity.getString(2131821119);
                menuItem = new PopupMenuItem(value);
                menuViews.add(menuItem);

                final int width = ViewUtilsBase.dpToPx(220.0);
                final int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuViews, 44, 20));
                PopupMenuBuilder pm;
                pm = activity.loadingFooter;
                pm.setHeight(height);
                pm.setWidth(width);
                pm.showIcon = true;
                pm.dimBackground = true;
                pm.needAnimationStyle = true;
                pm.animationStyle = 2131886360;
                pm.addMenuItems(menuViews);
                pm.adapter.onMenuItemClickListener = new ExamPageHolder(29, this);
                pm.showAsDropDown(ViewUtilsBase.dpToPx(45.0) + width * -1, (View) this.payload);

                break;
            }
        };
    }
}
