/*
 * Builds and refreshes the home screen. onCreateView inflates the layout, stores the widgets in
 * public fields and gives each shortcut a HomeShortcutClickListener with its own action code, then
 * sizes and fills the carousel through updateBannerLayout. Whenever the fragment becomes visible
 * (onResume while not hidden, or onHiddenChanged to shown), refreshData asks the HomeViewModel to
 * update or reload. onResume also redraws the offline badge, the pager of recent local exams, the
 * company-dependent cards and the VIP expiry reminder. The ad loader made in onCreate is released
 * in onDestroy, and onCreateView must run before the refresh paths, since they read the fields it
 * assigns.
 */
package account;

import adapter.ExamStatsPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import ads.AdLoaderBase;
import app.data.property.ExamRecord;
import app.async.ViewModelTask2;
import app.click.DispatchClickListener;
import app.util3.ViewUtilsBase;
import app.view.BaseView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ItemClickDispatcher;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.ToolbarOffsetListener;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.HomeViewModel;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;


import java.util.ArrayList;
import java.util.Date;

/**
 * View-model fragment that is also the BaseView attached to its HomeViewModel and the click
 * listener of the carousel; lastRefreshTime is written from the HomeAdsCallback it creates.
 */
public class HomeFragment
        extends BaseViewModelFragment<HomeFragment, HomeViewModel>
        implements BaseView, com.youth.banner.listener.OnBannerListener {

    public AppBarLayout appBar;
    public CollapsingToolbarLayout collapsingToolbar;

    /**
     * Created once in onCreate and released in onDestroy, where it is only touched when non-null.
     */
    public AdLoaderBase eventSubscription;
    /**
     * Wraps the message_loc_badge TextView; onResume puts the local offline count on it, or hides
     * the whole view when the count is not positive.
     */
    public com.quasavo.mtestm.view.BadgeView messageBadge;
    /**
     * Milliseconds since the epoch, written by HomeAdsCallback.onAdShown.
     */
    public long lastRefreshTime = 0L;

    public TextView headerText;

    public ListView examList;
    public ViewGroup toolbarContainer;
    public TextView toolbarTitle;

    /**
     * Carousel at the top of the collapsing app bar; configured once in onCreateView and given its
     * images and titles on each updateBannerLayout call.
     */
    public Banner banner;

    /**
     * Pages through ExamRecord summaries of recent local exams; onResume gives it a fresh adapter
     * each time and hides it when there are none.
     */
    public ViewPager recentPager;
    public View editExamButton;
    public View importExamButton;
    public View gylExamView;
    public View localExamView;
    public View alvaNixView;
    public View filterOneView;
    public View filterTwoView;
    public View filterThreeView;
    public ImageView shortcutIcon1;
    public ImageView shortcutIcon2;
    public ImageView shortcutIcon3;
    public ImageView shortcutIcon4;

    /**
     * The SimpleAdapter reads this very list, so each entry must be a map keyed by title, author,
     * favorited and downloaded.
     */
    public ArrayList examItems;
    public SimpleAdapter examAdapter;
    /**
     * Both cards are shown on each resume and hidden again when isMtestmCn holds and the account
     * has a non-empty current company id.
     */
    public View primaryCard;
    public View secondaryCard;

    public View hintView;
    public View userInfoView;
    public TextView userNameText;
    public TextView userLevelText;
    public TextView userExpiryText;
    public TextView userPointsText;
    public View customTestView;
    public TextView questionCountText;
    public TextView examCountText;
    public TextView favoriteCountText;
    public TextView downloadCountText;

    /**
     * Sets the app bar height from the screen width and orientation, then loads the carousel with
     * either the view model's image urls and titles or a single local drawable. The drawable is
     * chosen by variant, mourning flag, company and orientation. It finishes by setting the
     * collapsed scrim colour. Called on view creation, on configuration change and from
     * refreshData.
     */
    public final void updateBannerLayout() {
        // first need to change the height of the appbar
        int screenOrientation = getResources().getConfiguration().orientation;
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int desiredHeight;
        // Multiplying before dividing keeps integer division under one pixel off; e.g. a 1080 px
        // wide portrait screen gives 1080*630/1124 = 605, and a 2732 px landscape screen gives 872
        // or 768.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
            if (ViewUtilsBase.isMtestmEn())
                desiredHeight = screenWidth * 872/2732;
            else
                desiredHeight = screenWidth * 768/2732;
        else
            desiredHeight = screenWidth * 630/1124;
        // Uses CoordinatorLayout params to match the parent; the width fills the parent and only
        // the height varies.
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams newLayoutParams = new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeight);
        appBar.setLayoutParams(newLayoutParams);
        // then decide which images to show; without image urls a local resource is used
        viewmodel.ViewModelHolder holder = this.delegate;
        ArrayList imgUrls = ((HomeViewModel) holder.getViewModel()).carouselImageUrls;
        // Remote images are used only when the view model supplies at least one url; null or an
        // empty list falls back to a local drawable.
        if ((imgUrls != null) && (imgUrls.size() != 0)) {
            ArrayList imgTitles = ((HomeViewModel) holder.getViewModel()).carouselTitles;
            banner.setBannerTitles(imgTitles);
            banner.setImages(imgUrls).setOnBannerListener(this).start();
        } else {
            // Every branch below adds exactly one drawable, so the fallback carousel has one page.
            ArrayList<Integer> imgResourceIDs = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            if (ViewUtilsBase.isMtestmCn()) {
                String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                // A non-empty company id selects the W4 slide, otherwise W2; the mourning flag
                // replaces either theme attribute with a fixed mourning drawable.
                if (companyId != null && companyId.length() > 0)
                    if (MTOPrefs.getIsMourningTime())
                        imgResourceIDs.add(R.drawable.slide_new_4_mourning);
                    else
                        imgResourceIDs.add(((BaseActivity)(getActivity())).getAttrResourceId(R.attr.desktopSlideW4ResourceId));
                else
                    if (MTOPrefs.getIsMourningTime())
                        imgResourceIDs.add(R.drawable.slide_new_2_mourning);
                    else
                        imgResourceIDs.add(((BaseActivity)(getActivity())).getAttrResourceId(R.attr.desktopSlideW2ResourceId));
            } else if (ViewUtilsBase.isMtestmEeCn()) {
                imgResourceIDs.add(((BaseActivity)(getActivity())).getAttrResourceId(R.attr.desktopSlideW4ResourceId));
            } else {
                // Outside the two checked variants, the slide depends on orientation: W5 in
                // landscape, W1 in portrait.
                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
                    imgResourceIDs.add(((BaseActivity)(getActivity())).getAttrResourceId(R.attr.desktopSlideW5ResourceId));
                else
                    imgResourceIDs.add(((BaseActivity)(getActivity())).getAttrResourceId(R.attr.desktopSlideW1ResourceId));
            }
            // The single empty title pairs with the single fallback image.
            titles.add(""); // only add one
            banner.setBannerTitles(titles);
            banner.setImages(imgResourceIDs).setOnBannerListener(this).start();
        }

        // The theme attribute colour is used, with the actionbar_bk_collapsed colour as fallback;
        // the next line overrides it with opaque grey under the same mourning condition that picks
        // the mourning slides.
        collapsingToolbar.setContentScrimColor(((BaseActivity)(getActivity())).getAttrColor(R.attr.actionBarBkCollapsedColor, BaseApplication.sContext.getColor(R.color.actionbar_bk_collapsed)));
        if (ViewUtilsBase.isMtestmCn() && MTOPrefs.getIsMourningTime())
            collapsingToolbar.setContentScrimColor(0xFF888888);
    }

    /**
     * Tells the base class which view model the delegate holds; the casts to HomeViewModel
     * elsewhere in this class depend on it.
     */
    @Override
    public final Class getViewModelClass() {
        return HomeViewModel.class;
    }
    /**
     * Releases the ads created in onCreate after the base class teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.eventSubscription != null) {
            this.eventSubscription.releaseAds();
        }
    }

    /** A tap on a carousel image is routed by its link (DispatchClickListener kind 0). */
    @Override
    public void OnBannerClick(int position) {
        new DispatchClickListener(position, 0, this).onClick(banner);
    }

    /**
     * Either lets the view model update its views from current data or, when dataUpdated is set,
     * reloads the carousels and runs a ViewModelTask2 with code 14. The flag is then read again,
     * and if it is set the carousel is rebuilt.
     */
    public final void refreshData() {
        viewmodel.ViewModelHolder holder = this.delegate;
        HomeViewModel viewModel = (HomeViewModel) holder.getViewModel();
        if (!viewModel.dataUpdated)
            viewModel.updateViews();
        else {
            viewModel.loadCarousels();
            new ViewModelTask2(14, viewModel).execute(new Void[0]);
        }

        // Read again after the calls above, so the banner is rebuilt according to the flag's value
        // at this point.
        viewModel = (HomeViewModel) holder.getViewModel();
        if (viewModel.dataUpdated) {
            // refresh the url images
            updateBannerLayout();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped while hidden, because onHiddenChanged refreshes when the fragment is shown
        // again.
        if (!this.isHidden())
            refreshData();
        // localGetUserQuestionCount fills these four holders as out-parameters; only offlineMode
        // is used below, as the badge count.
        MTOInteger offlineMode = new MTOInteger();
        MTOInteger localQuestions = new MTOInteger();
        MTOInteger localExams = new MTOInteger();
        MTOInteger totalQuestions = new MTOInteger();
        ViewUtilsBase.getExamManager().localGetUserQuestionCount(offlineMode, localQuestions, localExams, totalQuestions);
        int count = offlineMode.value;
        if (count > 0) {
            messageBadge.setVisibility(View.VISIBLE);
            // show the count as a badge, capped at 999+
            com.quasavo.mtestm.view.BadgeView badge = messageBadge;
            if (count == 0)
                badge.hide();
            else {
                // Text by size: 1000 becomes "999+", 7 is padded to " 7 " with a space on each
                // side, and 42 is shown as is.
                if (count > 999)
                    badge.setText("999+");
                else if (count < 10)
                    badge.setText(" " + count + " ");
                else
                    badge.setText("" + count);
                // Colours come from theme attributes with fixed colour resources as fallbacks; the
                // mourning condition swaps the background to a fixed colour.
                badge.setTextColor(((BaseActivity) getActivity()).getAttrColor(2130969784, BaseApplication.sContext.getColor(2131100132)));
                if (ViewUtilsBase.isMtestmCn() && MTOPrefs.getIsMourningTime())
                    badge.setBadgeBackgroundColor(BaseApplication.sContext.getColor(2131099687));
                else
                    badge.setBadgeBackgroundColor(((BaseActivity) getActivity()).getAttrColor(2130968663, BaseApplication.sContext.getColor(2131099686)));
                badge.setTextSize(14.0F);
                badge.setBadgePosition(5);
                badge.show();
            }
        } else
            messageBadge.setVisibility(View.GONE);

        // Recent exam ids from localGetRecentExams(0, 5) become ExamRecord summaries; an id whose
        // exam does not load is skipped, so the pager can have fewer pages than ids.
        ArrayList<ExamRecord> examRecords = new ArrayList<>();
        String[] examIDs = ViewUtilsBase.getExamManager().localGetRecentExams(0, 5);
        if (examIDs != null) {
            for (int i = 0; i < examIDs.length; ++i) {
                MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(examIDs[i]);
                if (exam != null) {
                    ExamRecord record = new ExamRecord();
                    // ExamRecord fields are reused: title holds the exam id, version the title,
                    // description the author, size the question count, duration the study time,
                    // level the answers count and isPrivate the level-exam flag.
                    record.title = exam.Id();
                    record.version = exam.title();
                    record.description = exam.author();
                    record.created = exam.created();
                    record.size = exam.questionsCount();
                    record.duration = 0L;
                    record.isPrivate = exam.isLevelExam();
                    MTOInteger answersCount = new MTOInteger();
                    MTOInteger wrongAnswersCount = new MTOInteger();
                    // record.title holds the exam id here, so it is the key for the count lookups;
                    // the answers count goes into level.
                    ViewUtilsBase.getExamManager().localGetExamAnswersCount(record.title, answersCount);
                    record.level = answersCount.value;
                    ViewUtilsBase.getExamManager().localGetExamWrongAnswersCount(record.title, wrongAnswersCount);
                    examRecords.add(record);
                }
            }
        }

        ViewPager pager = recentPager;
        FragmentActivity fragment = getActivity();

        // A new callback and adapter are built on each resume and replace the pager's adapter, so
        // the pages show the records just read.
        HomeAdsCallback callback = new HomeAdsCallback(this);

        ExamStatsPagerAdapter adapter = new ExamStatsPagerAdapter();
        adapter.context = fragment;
        adapter.items = examRecords;
        adapter.callback = callback;

        pager.setAdapter(adapter);
        // An empty record list hides the pager instead of leaving an empty strip.
        if (examRecords.size() == 0)
            recentPager.setVisibility(View.GONE);
        else
            recentPager.setVisibility(View.VISIBLE);

        // hide the top part of user info when a company account is active
        primaryCard.setVisibility(View.VISIBLE);
        // Both cards are made visible first, so they come back on a later resume once the company
        // condition no longer holds.
        secondaryCard.setVisibility(View.VISIBLE);
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                primaryCard.setVisibility(View.GONE);
                secondaryCard.setVisibility(View.GONE);
            }
        }
        // check if the indiv vip is going to expire, if yes, notify the user
        // it should only be shown for a while. need to record the notify time
        long lastNotifyTime = MTOPrefs.getVipNotifyTime();

        // Notify times are stored in seconds, so the current time is divided by 1000 before
        // comparing.
        Date today = new Date();
        if (lastNotifyTime > 0) {
            // This value is negative when the last notice is in the past. E.g. a notice five days
            // ago gives -432000, which is below -345600, so the stored time is treated as 0 and
            // the reminder can show again.
            long elapsedSeconds = lastNotifyTime - today.getTime()/1000;
            if (elapsedSeconds < -345600L) // four days
                lastNotifyTime = 0;
        }
        // The reminder needs a valid account, an individual VIP, seven or fewer days left and plan
        // type 1 or 3. Showing it stores the current time in seconds, which holds it back for the
        // next four days.
        if (lastNotifyTime == 0 && ViewUtilsBase.getAccount().isValid()) {
            boolean isIndivVip = MTOPrefs.getUserIsIndividualVip();
            int daysLeft = MTOPrefs.getUserVipDaysLeft();
            int vipPlanType = MTOPrefs.getUserVipPlan();
            if (isIndivVip && daysLeft <= 7 && (vipPlanType == 1 || vipPlanType == 3)) {
                ((BaseActivity)getActivity()).showVipExpireSoonDialog(daysLeft);
                MTOPrefs.setVipNotifyTime(today.getTime()/1000);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the returned view is added by the
        // fragment machinery.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Casts the host to MainActivity, so this fragment needs that activity as its host.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity)getActivity()).actionBar();
        if (actionBar != null)
            actionBar.setElevation(0.0F);

        appBar = view.findViewById(R.id.app_bar_layout);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        collapsingToolbar = view.findViewById(R.id.home_collapsingToolbar);
        CollapsingToolbarLayout toolbarLayout = view.findViewById(R.id.home_collapsingToolbar);
        toolbarLayout.setScrimAnimationDuration(0); // need to change to transparent right now, not animated
        Toolbar child = view.findViewById(R.id.home_toolbar);
        // reset the toolbar's content insets
        child.setContentInsetsAbsolute(0, 0);
        toolbarContainer = view.findViewById(R.id.toolbar_container);
        // ToolbarOffsetListener with code 2 receives this fragment and is notified of each app bar
        // offset change.
        appBar.addOnOffsetChangedListener(new ToolbarOffsetListener(2, this));
        // The initial height uses the portrait ratio; updateBannerLayout at the end of this method
        // recomputes it for the actual orientation and variant.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int desiredHeight = screenWidth * 630/1124;
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams newLayoutParams = new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeight);
        appBar.setLayoutParams(newLayoutParams);

        banner = view.findViewById(R.id.home_toolbar_banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Each page image is loaded through Glide by BannerImageLoader.
        banner.setImageLoader(new BannerImageLoader());
        // The transformer is created by reflection; any failure is only logged, and the banner
        // then runs without this transformer.
        try {
            androidx.viewpager.widget.ViewPager.PageTransformer transformer = (androidx.viewpager.widget.ViewPager.PageTransformer) com.youth.banner.transformer.DefaultTransformer.class.newInstance();
            banner.setPageTransformer(true, transformer);
        } catch (Exception e) {
            Log.e(banner.tag, "Please set the PageTransformer class");
        }
        // Pages advance automatically every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);

        recentPager = view.findViewById(R.id.recent_view_pager);

        // The action code given to HomeShortcutClickListener picks the target: 3 edit, 4 import, 5
        // local exams, 6 AlvaNix, 7 to 9 the three filters, 0 GYL exams, 1 user info and 2 custom
        // test.
        editExamButton = view.findViewById(R.id.editExamView);
        editExamButton.setOnClickListener(new HomeShortcutClickListener(this, 3));
        importExamButton = view.findViewById(R.id.importExamView);
        importExamButton.setOnClickListener(new HomeShortcutClickListener(this, 4));
        localExamView = view.findViewById(R.id.localExamView);

        headerText = view.findViewById(R.id.headerText);

        filterOneView = view.findViewById(R.id.filterOneView);
        filterTwoView = view.findViewById(R.id.filterTwoView);
        filterThreeView = view.findViewById(R.id.filterThreeView);
        alvaNixView = view.findViewById(R.id.alvaNixView);

        shortcutIcon1 = view.findViewById(R.id.shortcutIcon1);
        shortcutIcon2 = view.findViewById(R.id.shortcutIcon2);
        shortcutIcon3 = view.findViewById(R.id.shortcutIcon3);
        shortcutIcon4 = view.findViewById(R.id.shortcutIcon4);

        localExamView.setOnClickListener(new HomeShortcutClickListener(this, 5));
        alvaNixView.setOnClickListener(new HomeShortcutClickListener(this, 6));

        filterOneView.setOnClickListener(new HomeShortcutClickListener(this, 7));
        filterTwoView.setOnClickListener(new HomeShortcutClickListener(this, 8));
        filterThreeView.setOnClickListener(new HomeShortcutClickListener(this, 9));

        // The badge wraps a TextView from the layout instead of adding a view of its own.
        messageBadge = new com.quasavo.mtestm.view.BadgeView(getActivity(), (TextView) view.findViewById(R.id.message_loc_badge));

        examList = view.findViewById(R.id.favorite_list_view);
        hintView = view.findViewById(R.id.text_list_hint);

        gylExamView = view.findViewById(R.id.gylExamView);
        examList = view.findViewById(R.id.favorite_list_view);
        // examItems starts empty. The adapter binds each item's title, author, favorited and
        // downloaded values to the matching views of item_list_exams, and taps go to
        // ItemClickDispatcher with code 4.
        examItems = new ArrayList();
        examAdapter = new SimpleAdapter(getActivity(), examItems, R.layout.item_list_exams,
                new String[]{"title", "author", "favorited", "downloaded"},
                new int[]{R.id.exam_title, R.id.exam_author, R.id.exam_favorited, R.id.exam_downloaded});
        examList.setAdapter(examAdapter);
        examList.setOnItemClickListener(new ItemClickDispatcher(4, this));

        gylExamView.setOnClickListener(new HomeShortcutClickListener(this, 0));

        primaryCard = view.findViewById(R.id.primary_card);
        secondaryCard = view.findViewById(R.id.secondary_card);

        userInfoView = view.findViewById(R.id.userInfoView);
        userNameText = view.findViewById(R.id.userNameText);
        userLevelText = view.findViewById(R.id.userLevelText);
        userExpiryText = view.findViewById(R.id.userExpiryText);
        userPointsText = view.findViewById(R.id.userPointsText);
        userInfoView.setOnClickListener(new HomeShortcutClickListener(this, 1));

        customTestView = view.findViewById(R.id.customTestView);

        questionCountText = view.findViewById(R.id.questionsCount);
        examCountText = view.findViewById(R.id.examsCount);
        favoriteCountText = view.findViewById(R.id.favoriteCount);
        downloadCountText = view.findViewById(R.id.downloadCount);

        customTestView.setOnClickListener(new HomeShortcutClickListener(this, 2));

        // The view model may be null here; when it exists, this fragment is attached as its view
        // before the banner reads carouselImageUrls.
        app.mvvm.AbstractViewModel viewModel = delegate.viewModel;
        if (viewModel != null)
            viewModel.attachView(this);

        // Needs banner, appBar and collapsingToolbar assigned above, so it stays last.
        updateBannerLayout();

        return view;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // the banner size depends on the orientation
        updateBannerLayout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The exam manager's return value is discarded; the ad loader is created once per fragment
        // instance.
        super.onCreate(savedInstanceState);
        ViewUtilsBase.getExamManager();

        AdLoaderBase eventSubscription = AdLoaderBase.create();
        this.eventSubscription = eventSubscription;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)  {
        // Only a RESULT_OK for request code 2002 is handled; its SEARCH_TEXT extra is forwarded as
        // ARG_SEARCH_TEXT to LocalExamActivity.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            String str = extras.getString("SEARCH_TEXT");
            // show the local exams matching the search text
            Intent searchLocalExamIntent = new Intent();
            searchLocalExamIntent.setClass(getActivity(), LocalExamActivity.class);
            searchLocalExamIntent.putExtra("ARG_SEARCH_TEXT", str);
            startActivity(searchLocalExamIntent);
        }
    }
}
