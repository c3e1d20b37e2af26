/*
 * Builds and refreshes the home screen: a collapsing app bar with an image banner, a pager of
 * recent exams, entry points to exam editing, import, local exams and filtered question lists, a
 * GYL list of up to five public exams, and UDB question statistics. onCreateView looks up the
 * views, wires click handlers that mostly just start other activities, and fills the banner.
 * onResume asks the HomeViewModel to reload, then updates the banner, the wrong-question badge,
 * the recent-exam pager and UDB visibility. The IHomeView callbacks work the same way: showView
 * fills the GYL list and the local and UDB statistics, and getPromotionSuccess opens a promotion
 * screen. Banner clicks are routed by the prefix and content of the web URL at the clicked
 * position.
 */
package com.quasavo.mtestm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ExamsPromotionActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.GYLExamActivity;
import com.quasavo.mtestm.activity.HowToWebViewActivity;
import com.quasavo.mtestm.activity.ImportExamHomeActivity;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.adapter.RecentExamPageAdapter;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.model.ExamsPromotion;
import app.data.property.PublicExam;
import com.quasavo.mtestm.model.UserExam;
import com.quasavo.mtestm.view.BadgeView;
import com.quasavo.mtestm.viewinterface.IHomeView;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.HomeViewModel;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnBannerListener so the banner reports taps to OnBannerClick, and IHomeView so
 * results can be written back into the views created in onCreateView.
 */
public class HomeFragment extends BaseFragment<IHomeView, HomeViewModel> implements IHomeView, FragmentOnBackClickInterface, OnBannerListener {
    final static String TAG = "HomeFragment";

    /**
     * Holds the same collapsing_toolbar view as mToolbarLayout; setCollapseEnabled changes scroll
     * flags through this field, while onCreateView sets the scrim duration through the other.
     */
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    CollapsingToolbarLayout mToolbarLayout;
    AppBarLayout mAppBarLayout;
    TextView mActionBarTitleTV;
    BadgeView mWrongBadgeView;
    /**
     * The app bar offset listener reads its height, so the listener depends on this being
     * assigned, which happens later in onCreateView than the listener registration but before any
     * offset callback during layout.
     */
    Banner mBanner;
    ViewPager mRecentExamsVP;
    View mEditExamLayout;
    View mImportExamLayout;
    View mLocalExamsLayout;
    TextView mLocalExamsInfoTV;
    View mFilterWrongView;
    View mFilterFavoriteView;
    View mFilterNoteView;
    View mExamAssemblyView;
    View mGYLLayout;
    View mGYLMoreLayout;
    ListView mGYLListView;
    /**
     * Backing list of the GYL SimpleAdapter. showView clears and refills it in place rather than
     * replacing it, because the adapter keeps this same list reference. Each map also carries an
     * "id" key that is bound to no view and is read back by the item click handler.
     */
    ArrayList<HashMap<String, Object>> mGYLItems;
    private SimpleAdapter mAdapterGYLExam;
    View mUDBLayout;
    View mUDBSeparatorLayout;
    View mUDBMoreLayout;
    TextView mTVUDBTotal;
    TextView mTVUDBMyQuestions;
    TextView mTVUDBNotedQuestions;
    TextView mTVUDBMasteredQuestions;

    @Override
    public Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Log.d(TAG,  "onCreateView");
        // Runs before any view lookup and casts the host to MainActivity, so this fragment must be
        // hosted by that activity.
        createBar();
        Log.d("Launch",  "HomeFragment onCreateView");

        mAppBarLayout = view.findViewById(R.id.appbar);
        mActionBarTitleTV = view.findViewById(R.id.actionbar_title);
        mCollapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);

        mToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        // A zero scrim duration makes the collapsed scrim switch at once instead of fading.
        mToolbarLayout.setScrimAnimationDuration(0);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swaps banner for title once the bar has scrolled up by at least half the banner
                // height: with a 604 px banner the threshold is -302, so an offset of -310 shows
                // the app name chosen by the isMTestMCN and isMTestMEECN checks and hides the
                // banner, while -200 clears the title and shows the banner again.
                if (verticalOffset <= -mBanner.getHeight() / 2) {
                    if (Globals.isMTestMCN()) {
                        mActionBarTitleTV.setText(getString(R.string.cn_app_name));
                    }
                    else if (Globals.isMTestMEECN()) {
                        mActionBarTitleTV.setText(getString(R.string.eecn_app_name));
                    }
                    else {
                        mActionBarTitleTV.setText(getString(R.string.app_name));
                    }
                    mBanner.setVisibility(View.INVISIBLE);
                } else {
                    mActionBarTitleTV.setText("");
                    mBanner.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sizes the app bar to a 750:420 ratio of the display width; a 1080 px wide display gives
        // 1080*420/750 = 604 px after integer division. Multiplying before dividing keeps the
        // rounding loss under one pixel.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int bannerHeight = display.getWidth()*420/750;
        CoordinatorLayout.LayoutParams lp1 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        mAppBarLayout.setLayoutParams(lp1);

        mBanner = view.findViewById(R.id.banner);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        // With auto-play on, the banner advances every 3000 ms, with a circle indicator centered
        // under the images.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);

        mRecentExamsVP = view.findViewById(R.id.vp_recent_exams);


        // Setup Edit Exam
        mEditExamLayout = view.findViewById(R.id.layout_edit_exam);
        mEditExamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), EditExamActivity.class);
                startActivity(intent);
            }
        });

        // Setup Import Exam
        mImportExamLayout = view.findViewById(R.id.layout_import_exam);
        mImportExamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ImportExamHomeActivity.class);
                startActivity(intent);
            }
        });

        // Setup Local Exams
        mLocalExamsLayout = view.findViewById(R.id.layout_local_exams);
        mLocalExamsInfoTV = (TextView)view.findViewById(R.id.tv_local_exams_info);
        mFilterWrongView = view.findViewById(R.id.filter_wrong);
        mFilterFavoriteView = view.findViewById(R.id.filter_favorite);
        mFilterNoteView = view.findViewById(R.id.filter_note);
        mExamAssemblyView = view.findViewById(R.id.exam_assembly);
        mLocalExamsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LocalExamActivity.class);
                startActivity(intent);
            }
        });
        mExamAssemblyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AlvaNixDetailActivity.class);
                startActivity(intent);
            }
        });
        mFilterWrongView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FilterExamActivity.class);
                // The three filter entries open the same FilterExamActivity and differ only in the
                // ARG_FILTER value they pass.
                intent.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_WRONG);
                startActivity(intent);
            }
        });
        mFilterFavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FilterExamActivity.class);
                intent.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_FAVORITE);
                startActivity(intent);
            }
        });
        mFilterNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FilterExamActivity.class);
                intent.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_NOTE);
                startActivity(intent);
            }
        });

        TextView wrongBadgeTV = (TextView) view.findViewById(R.id.wrong_badge_view);
        // Wraps the badge text view; onResume shows or hides it according to the wrong-question
        // count.
        mWrongBadgeView = new BadgeView(getActivity(), wrongBadgeTV);

        // Setup guess you like
        mGYLListView = view.findViewById(R.id.lv_guess_you_like);
        mGYLLayout = view.findViewById(R.id.layout_guess_you_like);
        mGYLMoreLayout = view.findViewById(R.id.layout_guess_you_like_more);
        mGYLListView = view.findViewById(R.id.lv_guess_you_like);
        mGYLItems = new ArrayList<HashMap<String, Object>>();
        // The from-keys and to-ids pair up by index: title to value_title, author to value_author,
        // favorited to value_favorite_count and downloaded to value_download_count.
        mAdapterGYLExam = new SimpleAdapter(
                getActivity(), mGYLItems, R.layout.listitem_gyl_exam,
                new String[] {"title", "author", "favorited", "downloaded"},
                new int[] {R.id.value_title, R.id.value_author, R.id.value_favorite_count, R.id.value_download_count}
        );
        mGYLListView.setAdapter(mAdapterGYLExam);
        mGYLListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {
                // Ignores any position outside the current item list.
                if (position >= mGYLItems.size()) {
                    return;
                }
                // The server id stored under "id" by showView is what ServerExamDetailActivity
                // receives as ARG_SERVER_ID.
                String serverId = (String)mGYLItems.get(position).get("id");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ServerExamDetailActivity.class);
                intent.putExtra("ARG_SERVER_ID", serverId);
                startActivity(intent);

            }
        });
        mGYLMoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GYLExamActivity.class);
                startActivity(intent);
            }
        });

        mUDBLayout = view.findViewById(R.id.layout_udb_statistics);
        mUDBSeparatorLayout = view.findViewById(R.id.layout_udb_statistics_separator);
        mUDBMoreLayout = view.findViewById(R.id.layout_udb_statistics_more);
        mTVUDBTotal = (TextView)view.findViewById(R.id.tv_udb_total);
        mTVUDBMyQuestions = (TextView)view.findViewById(R.id.tv_udb_my_questions);
        mTVUDBNotedQuestions = (TextView)view.findViewById(R.id.tv_udb_noted_questions);
        mTVUDBMasteredQuestions = (TextView)view.findViewById(R.id.tv_udb_mastered_questions);
        mUDBMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In test protected mode the UDB screen is refused with an alert before any user
                // info refresh starts.
                if (MTOPrefs.getTestProtected()) {
                    alertMessage(getString(R.string.not_allowed_in_test_protected_mode));
                    return;
                }

                MainActivity activity = (MainActivity) getActivity();
                // Casts the host to MainActivity to refresh user info; UDBHomeActivity opens only
                // when the refresh reports no error, otherwise the MTOError is shown as an alert
                // and nothing opens.
                activity.refreshUserInfo(new BaseActivity.OnRefreshUserInfoListener() {
                    @Override
                    public void onRefreshUserInfoReturned(MTOError error) {
                        if (error != null) {
                            alertMessage(error);
                        }
                        else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), UDBHomeActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        // Called before initBanner, which reads banner image URLs and titles through
        // getViewModel().
        setModelView(this);
        initBanner();
        return view;
    }

    /**
     * With the scroll and exit-until-collapsed flags the toolbar scrolls away down to its minimum
     * height; flags of 0 pin it so it never collapses. The params are set back on the view so the
     * new flags take effect.
     */
    public void setCollapseEnabled(boolean enabled) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        if (enabled) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            params.setScrollFlags(0);
        }
        mCollapsingToolbarLayout.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG,  "onViewCreated");
    }

    /**
     * Fills and starts the banner either from server image URLs with their titles or, when there
     * are none, from one bundled image resolved from a theme attribute. It runs from onCreateView
     * and again from onResume whenever the view model reports updated data.
     */
    private void initBanner() {
        ArrayList<String> images = ((HomeViewModel)getViewModel()).getBannerImageUrls();

        if (images == null || images.size() == 0) {
            // No server banners: show the bundled default banner image
            ArrayList<Integer> defaultImages = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();

            // The isMTestMCN case uses the EECN banner when the account has a non-empty current
            // company id and the CN banner otherwise; isMTestMEECN always uses the EECN banner;
            // every other case uses the Japanese banner only when the current language equals "ja"
            // ignoring case, and the default banner otherwise.
            if (Globals.isMTestMCN()) {

                String org_id = Globals.account().getCurrentCompanyId();
                if (org_id != null && org_id.length() > 0) {
                    defaultImages.add(((BaseActivity) getActivity()).getAttrResourceId(R.attr.banner_home_default_eecn));
                }
                else {
                    defaultImages.add(((BaseActivity) getActivity()).getAttrResourceId(R.attr.banner_home_default_cn));
                }
            }
            else if (Globals.isMTestMEECN()) {
                defaultImages.add(((BaseActivity) getActivity()).getAttrResourceId(R.attr.banner_home_default_eecn));
            }
            else {
                String language = MTOError.getCurrentLanguage();
                if (0 == language.compareToIgnoreCase("ja")) {
                    defaultImages.add((((BaseActivity) getActivity()).getAttrResourceId(R.attr.banner_home_default_ja)));
                } else {
                    defaultImages.add((((BaseActivity) getActivity()).getAttrResourceId(R.attr.banner_home_default)));
                }
            }

            // A single empty title keeps the title list the same length as the one default image.
            titles.add("");

            mBanner.setBannerTitles(titles);
            mBanner.setImages(defaultImages).setOnBannerListener(this).start();

        }
        else {
            ArrayList<String> titles = ((HomeViewModel)getViewModel()).getBannerTitles();
            mBanner.setBannerTitles(titles);
            mBanner.setImages(images).setOnBannerListener(this).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,  "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,  "onResume");
        // reloadData runs first because dataUpdated, the wrong count and the recent exams below
        // are all read from the view model afterwards; the banner is rebuilt only when dataUpdated
        // is true.
        getViewModel().reloadData();
        if (getViewModel().dataUpdated()) {
            initBanner();
        }

        int wrong_count = getViewModel().wrongQuestionCount();
        // The badge is hidden outright at zero, so setBadge is reached from here only with a
        // positive count.
        if (wrong_count > 0) {
            mWrongBadgeView.setVisibility(View.VISIBLE);
            setBadge(mWrongBadgeView, wrong_count);
        }
        else {
            mWrongBadgeView.setVisibility(View.GONE);
        }

        // A new RecentExamPageAdapter is built on every resume from the list returned for the
        // argument 5; a tapped page opens LocalExamDetailActivity with its exam id as ARG_EXAM_ID.
        ArrayList<UserExam> recentExams = ((HomeViewModel)getViewModel()).getRecentExams(5);
        RecentExamPageAdapter pageAdapter = new RecentExamPageAdapter(getActivity(), recentExams, new RecentExamPageAdapter.RecentExamPageCallBack() {
            @Override
            public void onClickRecentExam(String examId) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LocalExamDetailActivity.class);
                intent.putExtra("ARG_EXAM_ID", examId);
                startActivity(intent);
            }
        });
        mRecentExamsVP.setAdapter(pageAdapter);
        // The pager is hidden when the view model returns null or an empty list.
        if (recentExams == null || recentExams.size() == 0) {
            mRecentExamsVP.setVisibility(View.GONE);
        }
        else {
            mRecentExamsVP.setVisibility(View.VISIBLE);
        }


        // Both UDB views are made visible first so they reappear on a later resume once the
        // condition below no longer holds; they are hidden only in the isMTestMCN case with a
        // non-empty current company id.
        mUDBLayout.setVisibility(View.VISIBLE);
        mUDBSeparatorLayout.setVisibility(View.VISIBLE);
        if (Globals.isMTestMCN()) {
            String companyId = Globals.account().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                mUDBLayout.setVisibility(View.GONE);
                mUDBSeparatorLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Request code checked in onActivityResult; an OK result with this code forwards the
     * SEARCH_TEXT extra to LocalExamActivity as ARG_SEARCH_TEXT.
     */
    static final int REQUEST_LOCAL_SEARCH = 2002;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCAL_SEARCH && resultCode==Activity.RESULT_OK){
            String searchText = data.getExtras().getString("SEARCH_TEXT");
            Intent intent = new Intent();
            intent.setClass(getActivity(), LocalExamActivity.class);
            intent.putExtra("ARG_SEARCH_TEXT", searchText);
            startActivity(intent);
        }
    }
    /**
     * Routes a banner tap by the web URL at the tapped position; an empty URL list or a position
     * past its end does nothing. A URL starting with "http", which also matches https, opens
     * HowToWebViewActivity with the title at that position. A "motibang" URL is matched by content
     * in the order share_exam, pay_vip_user, exams_promotion, so one containing several is handled
     * by the first; any other motibang URL shows the upgrade-app alert, and other prefixes do
     * nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        ArrayList<String> webUrls = ((HomeViewModel)getViewModel()).getBannerWebUrls();
        ArrayList<String> titles = ((HomeViewModel)getViewModel()).getBannerTitles();

        if (webUrls == null || webUrls.size() == 0) {
            return;
        }

        if (position >= webUrls.size()) {
            return;
        }

        if (webUrls.get(position).startsWith("http")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), HowToWebViewActivity.class);
            intent.putExtra("ARG_SOURCE", webUrls.get(position));
            intent.putExtra("ARG_TITLE", titles.get(position));
            startActivity(intent);
        }
        else if (webUrls.get(position).startsWith("motibang")) {
            if (webUrls.get(position).contains("share_exam")) {
                Uri uri = Uri.parse(webUrls.get(position));
                if (uri != null) {
                    // Without a server_id query parameter the tap does nothing.
                    String serverId = uri.getQueryParameter("server_id");
                    if (serverId != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ServerExamDetailActivity.class);
                        intent.putExtra("ARG_SERVER_ID", serverId);
                        startActivity(intent);
                    }
                }
            }
            else if (webUrls.get(position).contains("pay_vip_user")) {
                Uri uri = Uri.parse(webUrls.get(position));
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PayVIPUserActivity.class);
                    startActivity(intent);
                }
            }
            else if (webUrls.get(position).contains("exams_promotion")) {
                Uri uri = Uri.parse(webUrls.get(position));
                if (uri != null) {
                    String promotionId = uri.getQueryParameter("id");
                    if (promotionId != null) {
                        // No activity starts here; ExamsPromotionActivity is started from
                        // getPromotionSuccess when this view receives a promotion and its exams.
                        getViewModel().getExamsPromotion(promotionId);
                    }
                }
            }

            else {
                BaseActivity activity = (BaseActivity)getActivity();
                activity.alertUpgradeAppMessage();
            }
        }
    }

    @Override
    public void getPromotionSuccess(ExamsPromotion promotion, ArrayList<PublicExam> exams) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ExamsPromotionActivity.class);
        intent.putExtra("ARG_PROMOTION", promotion);
        intent.putExtra("ARG_PROMOTION_EXAMS", exams);
        startActivity(intent);
    }

    @Override
    public void showView(ArrayList<PublicExam> exams) {

        if (exams == null || exams.size() == 0) {
            mGYLLayout.setVisibility(View.GONE);
        }
        else {
            mGYLLayout.setVisibility(View.VISIBLE);
            // The more link shows only when there are more exams than the five rows listed: 7
            // exams give 5 rows plus the link, exactly 5 exams give 5 rows and no link.
            if (exams.size() > 5) {
                mGYLMoreLayout.setVisibility(View.VISIBLE);
            }
            else {
                mGYLMoreLayout.setVisibility(View.GONE);
            }
        }

        MTOInteger examCount = new MTOInteger();
        MTOInteger questionCount = new MTOInteger();
        MTOLong storageSize = new MTOLong();
        // The counts come back through MTOInteger and MTOLong holders filled by the view model,
        // then are formatted with Locale.US into the local_exams_info string, with the storage
        // size rendered by MTODataConverter.
        getViewModel().getLocalExamStatistics(examCount, questionCount, storageSize);
        mLocalExamsInfoTV.setText(String.format(Locale.US, getString(R.string.local_exams_info), examCount.value, questionCount.value, MTODataConverter.localizedStorageFrom(storageSize.value)));

        mGYLItems.clear();
        // Copies at most the first five exams; the null check in the loop condition leaves the
        // list empty when exams is null.
        for (int i=0; exams!=null&&i<exams.size()&&i<5; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", exams.get(i).serverId);
            // Joins title and version as "title vversion", so a title Math with version 2 shows as
            // "Math v2".
            map.put("title", String.format("%s v%s", exams.get(i).title, exams.get(i).version));
            map.put("author", getViewModel().examAuthor(exams.get(i)));
            map.put("favorited", getViewModel().examFavorited(exams.get(i)));
            map.put("downloaded", getViewModel().examDownloaded(exams.get(i)));
            mGYLItems.add(map);
        }
        // Needed because the list was changed in place behind the adapter.
        mAdapterGYLExam.notifyDataSetChanged();

        MTOInteger total = new MTOInteger();
        MTOLong storage = new MTOLong();
        MTOInteger myQuestions = new MTOInteger();
        MTOInteger notedQuestions = new MTOInteger();
        MTOInteger masteredQuestions = new MTOInteger();
        // The UDB text views are written only when the call returns 0; any other result leaves
        // their previous text. The storage holder is filled but not displayed.
        if (getViewModel().getUDBLocalStatistics(total, storage, myQuestions, notedQuestions, masteredQuestions) == 0) {
            mTVUDBTotal.setText(String.valueOf(total.value));

            mTVUDBMyQuestions.setText(String.valueOf(myQuestions.value));
            mTVUDBNotedQuestions.setText(String.valueOf(notedQuestions.value));
            mTVUDBMasteredQuestions.setText(String.valueOf(masteredQuestions.value));
        }

    }

    /**
     * Adapts the banner's ImageLoader to Glide; path is either a server URL string or a resource
     * id from initBanner, both of which Glide loads. Using the application context ties each load
     * to the application rather than the activity.
     */
    private class GlideLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    /**
     * Sets the action bar elevation to 0 on API 21 and later, removing its shadow; returns early
     * when MainActivity has no action bar.
     */
    public void createBar() {
        ActionBar actionbar = ((MainActivity)getActivity()).actionBar();
        if (actionbar == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionbar.setElevation(0);
        }
    }

    /**
     * A count of 0 hides the badge; counts above 999 show "...", so 1200 becomes "..." while 42
     * stays "42". The text color comes from the white theme attribute of the host BaseActivity.
     */
    private void setBadge(BadgeView badgeView, int num) {
        if (num == 0) {
            badgeView.hide();
        }
        else {
            if (num>999){
                badgeView.setText("...");
            }
            else {
                badgeView.setText(""+num);
            }
            badgeView.setTextColor(((BaseActivity) getActivity()).getAttrColor(R.attr.white));
            badgeView.setTextSize(14);
            badgeView.setBadgePosition(5);
            badgeView.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,  "onDestroy");
    }

    @Override
    public boolean onBackPressed() {
       return false;
    }
}
