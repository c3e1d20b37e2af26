/*
 * Builds the account screen's menu and pushes it, together with the user's name, job title and
 * avatar, into the attached fragment. The model registers as a data-update listener in onCreate
 * and unregisters in onDestroy. Each account change or update rebuilds the menu first and then
 * refreshes the view. Expired accounts get a short menu and a screen without the user header;
 * other accounts get the full menu, minus entries filtered by region, current company and partner
 * status.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUserCompany;

import account.AccountMainFragment;

import adapter.MultiTypeAdapter;

import app.task2.EmptyArrayList;
import app.data.property.RecordState;
import app.util3.ViewUtilsBase;

import listener.DataUpdateListener;

import java.io.File;
import java.util.ArrayList;

public class AccountMainViewModel extends AbstractViewModel implements DataUpdateListener {

    /**
     * Menu entries passed to the fragment's adapter as they are. Each buildMenu call replaces the
     * whole list.
     */
    public ArrayList menuItems;

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        AppRegistry.getInstance().addDataUpdateListener(this);
        buildMenu();
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((AccountMainFragment) view);
        // onCreate has already built menuItems, so the adapter gets a filled list on the first
        // attach.
        refreshView();
    }

    public final void buildMenu() {
        Context ctx = BaseApplication.sContext;

        if (ViewUtilsBase.getAccount().isExpired()) {
            // This local list shadows the field, and the field is replaced only once the list is
            // complete.
            ArrayList menuItems = new EmptyArrayList();

            menuItems.add(new RecordState(1, 2131623997, ctx.getString(2131821100)));
            // A RecordState built with no arguments, placed between the entries above and below
            // it.
            menuItems.add(new RecordState());
            menuItems.add(new RecordState(2, 2131624002, ctx.getString(2131821766)));

            String id_about = String.format(ctx.getString(2131820573), ViewUtilsBase.getAppName());
            menuItems.add(new RecordState(3, 2131623989, id_about));

            this.menuItems = menuItems;
        } else {
            // These items are kept in variables so the same objects can be passed to remove below.
            RecordState item0 = new RecordState(10, 2131623999, ctx.getString(2131821570));
            RecordState item13 = new RecordState(15, 2131624000, ctx.getString(2131821404));

            ArrayList m = new EmptyArrayList();
            m.add(item13);
            m.add(new RecordState(5, 2131624001, ctx.getString(2131821407)));
            m.add(new RecordState(11, 2131623993, ctx.getString(2131821390)));
            m.add(new RecordState(6, 2131623995, ctx.getString(2131821392)));
            m.add(new RecordState(12, 2131623992, ctx.getString(2131821406)));
            m.add(new RecordState(14, 2131623990, ctx.getString(2131821389)));
            m.add(new RecordState(13, 2131623991, ctx.getString(2131821391)));
            m.add(new RecordState(7, 2131623996, ctx.getString(2131821388)));
            m.add(new RecordState(8, 2131623994, ctx.getString(2131821405)));
            m.add(item0);
            m.add(new RecordState(16, 2131624003, ctx.getString(2131821811)));
            m.add(new RecordState(9, 2131623998, ctx.getString(2131821101)));
            m.add(new RecordState());
            m.add(new RecordState(2, 2131624002, ctx.getString(2131821766)));

            String id_about = String.format(ctx.getString(2131820573), ViewUtilsBase.getAppName());
            m.add(new RecordState(3, 2131623989, id_about));

            // The field must point at m before the removes below, because they act on the field.
            this.menuItems = m;
            // With a current company, both kept items are removed. Without one, item13 stays only
            // for partners. Outside isMtestmCn, item13 is always removed. So the id 15 entry
            // survives only for partners with no current company, and the id 10 entry is removed
            // only when a company is set.
            if (ViewUtilsBase.isMtestmCn()) {
                String cur_company = ViewUtilsBase.getAccount().getCurrentCompanyId();
                if (cur_company != null && cur_company.length() > 0) {
                    menuItems.remove(item13);
                    menuItems.remove(item0);
                } else {
                    if (!ViewUtilsBase.getAccount().isPartner()) {
                        menuItems.remove(item13);
                    }
                }
            } else {
                menuItems.remove(item13);
            }
        }
    }

    public final void refreshView() {
        if (view == null) {
            return;
        }

        AccountMainFragment v = (AccountMainFragment) view;
        MultiTypeAdapter adapter = v.adapter;
        adapter.items = menuItems;
        adapter.notifyDataSetChanged();
        if (ViewUtilsBase.getAccount().isExpired()) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.topMargin = ViewUtilsBase.dpToPx(0.0);
            v.listView.setLayoutParams(params);
            v.infoView.setVisibility(View.GONE);
            v.userHomeView.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            // Leaves 112 dp above the list for the user header shown below. The expired branch
            // uses 0 because the header is hidden there.
            params.topMargin = ViewUtilsBase.dpToPx(112.0);
            v.listView.setLayoutParams(params);
            v.infoView.setVisibility(View.VISIBLE);
            v.userText.setText(ViewUtilsBase.getAccount().name());
            v.userHomeView.setVisibility(View.VISIBLE);
            if (ViewUtilsBase.isMtestmCn()) {
                String cur_company = ViewUtilsBase.getAccount().getCurrentCompanyId();
                if (cur_company != null && cur_company.length() > 0) {
                    MTOUserCompany company = ViewUtilsBase.getAccount().getCurrentCompany();
                    if (company != null) {
                        // Joins department and job name with a space, so "Sales" and "Lead" give
                        // "Sales Lead". An empty department gives the job name alone.
                        String jobTitle = company.jobDepartment().length() > 0
                                ? company.jobDepartment() + " " + company.jobName()
                                : company.jobName();
                        v.userText.setText(jobTitle);
                    }
                }
            }

            MTOAccount account = ViewUtilsBase.getAccount();
            String thumbnailPath = null;
            if (account.hasThumbnail()) {
                MTOString path = new MTOString();
                // The path is used only when getThumbnail returns 1.
                if (account.getThumbnail(path) == 1) {
                    thumbnailPath = path.value;
                }
            }
            if (thumbnailPath == null) {
                // Both branches set the default image first; when a path exists, the file URI then
                // replaces it.
                v.avatarView.setImageResource(2131624215);
            } else {
                v.avatarView.setImageResource(2131624215);
                v.avatarView.setImageURI(Uri.fromFile(new File(thumbnailPath)));
            }
        }
    }

    @Override
    public final void onAccountChanged() {
        // Rebuilding must come before refreshing, since refreshView hands menuItems to the
        // adapter.
        buildMenu();
        refreshView();
    }

    @Override
    public final void onAccountUpdated() {
        buildMenu();
        refreshView();
    }
}
