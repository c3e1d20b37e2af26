/*
 * Builds the account tab: a header with the user's name, avatar and VIP labels, plus a list of
 * menu rows whose clicks open other screens. The menu rows come from the view model through
 * showItems, and the view model is bound to this fragment in onViewCreated. The VIP labels are
 * read straight from MTOPrefs by refreshVIPStatus, which runs when the view is built, on every
 * resume and after a successful payment. Login and payment screens are started for a result, and
 * onActivityResult tells the view model when either one succeeds.
 */
package com.quasavo.mtestm.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.AboutActivity;
import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.activity.LoginActivity;
import com.quasavo.mtestm.activity.MyContactsActivity;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.activity.PayDetailsActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.ServerFavoriteExamActivity;
import com.quasavo.mtestm.activity.SettingsActivity;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.activity.UserProceedsActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.adapter.AccountMainAdapter;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.model.SettingItem;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewinterface.IAccountMainView;
import com.quasavo.mtestm.viewmodel.AccountMainViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AccountMainFragment extends BaseFragment<IAccountMainView, AccountMainViewModel> implements IAccountMainView {

    final String TAG = getClass().getSimpleName();

    /**
     * The arguments bundle is empty but not null, so BaseFragment.onCreate always hands a real
     * Bundle to the view model holder.
     */
    public static AccountMainFragment newInstance() {
        Bundle args = new Bundle();

        AccountMainFragment fragment = new AccountMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Class<AccountMainViewModel> getViewModelClass() {
        return AccountMainViewModel.class;
    }

    View mActionBarView;
    ListView mMainView;
    TextView mNameTV;
    CircleImageView mThumbnailIV;
    View mHeaderLayout;
    private AccountMainAdapter mAdapter;
    /**
     * Login uses request code 1 and payment uses REQUEST_PAY (1001); onActivityResult relies on
     * the two being different to tell the results apart.
     */
    final static int RequestCode_Login = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These are the VIP header views. Whether mVIPRenew is visible also decides whether tapping
     * mVIPLayout does anything.
     */
    View mVIPLayout;
    TextView mVIPUser;
    TextView mVIPStatus;
    TextView mVIPRenew;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_account_main, container, false);
        ButterKnife.bind(this, rootView);

        LinearLayout statusBar = rootView.findViewById(R.id.status_bar);
        // Gives the placeholder at the top the height of the system status bar, so the action bar
        // and list start below it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Globals.getStatusBarHeight(getActivity())));
        mActionBarView = rootView.findViewById(R.id.action_bar);
        mMainView = rootView.findViewById(R.id.list_view_main);

        mNameTV = rootView.findViewById(R.id.value_name);
        mThumbnailIV = rootView.findViewById(R.id.value_thumbnail);
        mHeaderLayout = rootView.findViewById(R.id.header_layout);

        mVIPUser = rootView.findViewById(R.id.tv_vipuser);
        mVIPStatus = rootView.findViewById(R.id.tv_vipstatus);
        mVIPRenew = rootView.findViewById(R.id.tv_viprenew);
        mVIPLayout = rootView.findViewById(R.id.layout_vipuser);

        MainActivity activity = (MainActivity) getActivity();
        createBar();

        // The adapter starts empty and the listeners below read it later. Rows only appear once
        // the view model calls showItems.
        mAdapter = new AccountMainAdapter(getActivity());

        mThumbnailIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), UserHomeActivity.class);
                // The account id comes from the view model at click time, not when the view is
                // created, so it reflects any login or logout since then.
                intent.putExtra("ARG_USER_ID", getViewModel().accountId());
                startActivity(intent);
            }
        });

        // Sets the VIP labels once so the header is correct on first display, before onResume runs
        // it again.
        refreshVIPStatus();
        mVIPLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row starts a purchase only when refreshVIPStatus has shown the renew or
                // purchase text. Otherwise the tap is ignored.
                if(mVIPRenew.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PayVIPUserActivity.class);
                    startActivityForResult(intent, REQUEST_PAY);
                }
            }
        });

        mMainView.setAdapter(mAdapter);
        mMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // menu ids are the item ids supplied by AccountMainAdapter
                int menuId = (int) mAdapter.getItemId(position);
                // Ids with no branch below, for example 4, are only logged.
                Log.d(TAG, "clicked " + menuId);

                // Only id 1 is started for a result. A successful login comes back through
                // onActivityResult, which calls getViewModel().login(); every other row opens its
                // screen with a plain startActivity.
                if (menuId == 1) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, RequestCode_Login);

                } else if (menuId == 9) {

                    ((MainActivity) getActivity()).alertMessage(getString(R.string.want_to_log_out),
                            getString(R.string.yes),
                            getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only when the Yes button of the confirmation is
                                    // pressed. The login screen is reopened only when
                                    // Globals.isMTestMEECN() is true, and its intent is built from
                                    // the application context rather than the activity.
                                    getViewModel().logout();
                                    if(Globals.isMTestMEECN()){
                                        Intent intent = new Intent();
                                        intent.setClass(MTestMApplication.sContext, LoginActivity.class);
                                        startActivity(intent);

                                    }
                                }
                            });
                } else if (menuId == 15) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserProceedsActivity.class);
                    startActivity(intent);
                }else if (menuId == 5) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PublishedExamActivity.class);
                    startActivity(intent);

                } else if (menuId == 11) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadedExamActivity.class);
                    startActivity(intent);

                } else if (menuId == 6) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ServerFavoriteExamActivity.class);
                    startActivity(intent);

                } else if (menuId == 12) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PublishedBundlesActivity.class);
                    startActivity(intent);

                } else if (menuId == 14) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadedBundleActivity.class);
                    startActivity(intent);

                } else if (menuId == 13) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FavoritedBundleActivity.class);
                    startActivity(intent);

                } else if (menuId == 7) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyContactsActivity.class);
                    startActivity(intent);

                } else if (menuId == 8) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyProfileActivity.class);
                    startActivity(intent);

                } else if (menuId == 3) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AboutActivity.class);
                    startActivity(intent);

                } else if (menuId == 2) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SettingsActivity.class);
                    startActivity(intent);

                } else if (menuId == 10) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PayDetailsActivity.class);
                    startActivity(intent);

                }
            }
        });

        return rootView;
    }

    static final int REQUEST_PAY = 1001;

    int payMethod = 1;
    /**
     * Reads every VIP fact from MTOPrefs on each call, so it can run at any time after
     * onCreateView has found the views. The CN branch and the global branch set the three labels
     * by different rules.
     */
    public void refreshVIPStatus(){
        // In the CN branch a paid user gets a yellow label. An unpaid user gets a gray label with
        // purchase text, but only while paid VIP is enabled; if it is not, all three labels are
        // hidden.
        if(Globals.isMTestMCN()){ // CN

            if(MTOPrefs.getUserIsPaid()){
                mVIPUser.setText(getString(R.string.vip_user));
                mVIPUser.setVisibility(View.VISIBLE);
                mVIPUser.setTextColor(Globals.getColor(R.color.yellow));
                if(MTOPrefs.getPayVIPUserEnabled()) {
                    int vipDaysLeft = MTOPrefs.getUserVipDaysLeft();
                    // Example: with 12 days left, the expire text is formatted with 12 and shown,
                    // and renew appears only for an individual VIP. With 30 or more days left,
                    // both the status and renew labels are hidden.
                    if(vipDaysLeft < 30){
                        // Locale.US keeps the day count in Western digits whatever the device
                        // locale is.
                        mVIPStatus.setText(String.format(Locale.US, getString(R.string.expire_days_left), vipDaysLeft));
                        mVIPStatus.setVisibility(View.VISIBLE);

                        if(MTOPrefs.getUserIsIndividualVip()) {
                            mVIPRenew.setText(getString(R.string.renew_vipuser));
                            mVIPRenew.setVisibility(View.VISIBLE);
                        }else {
                            mVIPRenew.setVisibility(View.GONE);
                        }
                    }else{
                        mVIPStatus.setVisibility(View.GONE);
                        mVIPRenew.setVisibility(View.GONE);
                    }
                }else{
                    mVIPStatus.setVisibility(View.GONE);
                    mVIPRenew.setVisibility(View.GONE);
                }
            }else{
                mVIPUser.setText(getString(R.string.vip_user));
                mVIPUser.setVisibility(View.VISIBLE);
                mVIPUser.setTextColor(Globals.getColor(R.color.vip_gray));
                if(MTOPrefs.getPayVIPUserEnabled()){
                    mVIPStatus.setVisibility(View.GONE);
                    mVIPRenew.setText(getString(R.string.purchase_vipuser));
                    mVIPRenew.setVisibility(View.VISIBLE);
                }else{
                    mVIPUser.setVisibility(View.GONE);
                    mVIPStatus.setVisibility(View.GONE);
                    mVIPRenew.setVisibility(View.GONE);
                }
            }
        }else{ //Global

            // All labels are hidden first, so in the global branch only paid users see anything.
            // mVIPRenew never becomes visible here, so tapping the VIP row has no effect.
            mVIPUser.setVisibility(View.GONE);
            mVIPStatus.setVisibility(View.GONE);
            mVIPRenew.setVisibility(View.GONE);

            if(MTOPrefs.getUserIsPaid()){
                mVIPUser.setText(getString(R.string.vip_user));
                mVIPUser.setVisibility(View.VISIBLE);
                mVIPUser.setTextColor(Globals.getColor(R.color.yellow));

                int vipDaysLeft = MTOPrefs.getUserVipDaysLeft();
                if(vipDaysLeft < 30){
                    mVIPStatus.setText(String.format(Locale.US, getString(R.string.expire_days_left), vipDaysLeft));
                    mVIPStatus.setVisibility(View.VISIBLE);
                }else{
                    mVIPStatus.setVisibility(View.GONE);
                    mVIPRenew.setVisibility(View.GONE);
                }
            }
        }
    }

    public void createBar(){

    }

    public void createBarDesperated(){
        MainActivity activity = (MainActivity) getActivity();
        ActionBar bar = activity.actionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bar.setElevation(0);
        }

        bar.show();

        activity.createCustomNavigationBar(R.layout.actionbar_account);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaches the view only after onCreateView has found every view, since showItems touches
        // them.
        setModelView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showItems(ArrayList<SettingItem> items) {
        createBar();

        // The adapter takes the new list, and the list's item ids become the menu ids handled in
        // the click listener.
        mAdapter.setItems(items);

        // When the session has expired, the header is hidden and the list moves to the top.
        // Otherwise a 130 dp top margin leaves room for the header.
        if (getViewModel().sessionExpired()) {
            // New RelativeLayout params replace the list's current ones, so the list's parent must
            // be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Globals.dpToPx(0);
            mMainView.setLayoutParams(params);
            mHeaderLayout.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Globals.dpToPx(130);
            mMainView.setLayoutParams(params);

            mHeaderLayout.setVisibility(View.VISIBLE);
            mNameTV.setText(getViewModel().accountName());
            String thumbnailPath = getViewModel().accountThumbnail();
            if (thumbnailPath == null) {
                mThumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
            } else {
                mThumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                mThumbnailIV.setImageURI(Uri.fromFile(new File(thumbnailPath)));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks the view model to redraw and then rereads the VIP preferences, so changes made in
        // other screens show up when the user returns.
        getViewModel().showView();

        refreshVIPStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("account", requestCode + "");
        Log.e("account_result", resultCode + "");

        // Results that are not RESULT_OK, and any other request codes, are ignored.
        if (requestCode == RequestCode_Login) {
            if (resultCode == Activity.RESULT_OK) {

                getViewModel().login();
            }
        }
        else if(requestCode == REQUEST_PAY){
            if (resultCode == Activity.RESULT_OK) {
                refreshVIPStatus();
                // After a payment succeeds, the labels are refreshed from the preferences and the
                // view model is told the profile changed.
                getViewModel().onAccountProfileChanged();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
