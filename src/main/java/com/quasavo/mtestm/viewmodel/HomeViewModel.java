/*
 * Holds the home screen's state, the guess-you-like exam list and the carousel entries, and writes
 * it into an attached HomeFragment. onCreate restores the dirty flag and lists from saved state,
 * registers the model with AppRegistry for lifecycle, reset, exam-event and data-update callbacks,
 * and rebuilds the carousel lists; onDestroy removes the same registrations. Most callbacks only
 * set dataUpdated, leaving the refresh to whoever reads that flag. onAccountChanged also evicts
 * the per-user guess-you-like disk cache file and reloads carousels. updateViews pulls statistics
 * from the exam and contact managers and pushes text, list rows, shortcut icons and ad container
 * state onto the fragment.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import account.HomeAdsCallback;
import account.HomeFragment;

import app.data.property.PublicExam;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUser;

import listener.DataUpdateListener;
import listener.ExamEventListener;
import listener.LifecycleListener;
import listener.ResetListener;

import app.support.DataCache;
import app.support.DataCache.DiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomeViewModel extends AbstractViewModel implements ResetListener, LifecycleListener, DataUpdateListener, ExamEventListener {
    /**
     * Dirty flag: onCreate sets it, and so do the reset, data-change, exam-id and account-change
     * callbacks. It is saved and restored with instance state.
     */
    public boolean dataUpdated;
    /**
     * Saved and restored with instance state; loadCarousels does not touch it.
     */
    public ArrayList carousels;
    /**
     * updateViews casts its items to PublicExam and shows at most the first five.
     */
    public ArrayList guessYouLikeExams;
    /**
     * The three carousel lists are parallel: loadCarousels appends to all three together, so index
     * i in each belongs to the same carousel.
     */
    public ArrayList carouselTitles;
    public ArrayList carouselImageUrls;
    public ArrayList carouselLinks;

    @Override
    public final void onAccountUpdated() {
    }

    @Override
    public final void onAccountChanged() {
        // Evicts the guess-you-like cache file of the current account. The key is built from its
        // user id, and the file is found in the disk cache directory by the key's hash. Its usage
        // date is refreshed, then it is deleted. A RuntimeException anywhere in this block is
        // swallowed, so the carousel reload below still runs.
        try {
            DataCache dataCache = DataCache.get(BaseApplication.sContext);
            String key = "home_guess_you_like_exams_" + ViewUtilsBase.getAccount().userId();
            DiskCache cacheManager = dataCache.cacheManager;
            // cached entries are stored in files named after the key's hash
            String fileName = "" + key.hashCode();
            File cacheDir = cacheManager.cacheDir;
            File file = new File(cacheDir, fileName);
            long now = System.currentTimeMillis();
            Long lastUsed = now;
            file.setLastModified(now);
            ((Map) cacheManager.lastUsageDates).put(file, lastUsed);
            file.delete();
        } catch (RuntimeException ex) {
            // ignore
        }
        // Carousels are read from local exam-manager data, so they are rebuilt once the account
        // has changed.
        loadCarousels();
        dataUpdated = true;
    }

    @Override
    public final void onReset() {
        dataUpdated = true;
    }

    @Override
    public final void onDataChanged() {
        dataUpdated = true;
    }

    @Override
    public final void attachView(BaseView baseView) {
        // Casting here makes a view that is not a HomeFragment fail at attach time, so the
        // HomeFragment cast in updateViews holds.
        super.attachView((HomeFragment) baseView);
    }

    @Override
    public final void onExamIdChanged(String relPath, String filepath) {
        dataUpdated = true;
    }

    @Override
    public final void onCreate(Bundle params, Bundle state) {
        // Defaults come first so a fresh start has the dirty flag set and empty lists; saved state
        // then overrides them.
        dataUpdated = true;
        carousels = new ArrayList();
        guessYouLikeExams = new ArrayList();
        if (state != null) {
            dataUpdated = state.getBoolean("data_updated");
            // Bundle.getSerializable returns null for an absent key, so the lists can be null
            // after a restore; updateViews checks guessYouLikeExams for null.
            carousels = (ArrayList) state.getSerializable("carousels");
            guessYouLikeExams = (ArrayList) state.getSerializable("guess_you_like_exams");
        }
        AppRegistry.getInstance().addLifecycleListener(this);
        // The contains check keeps the model from being added to resetListeners twice; onDestroy
        // removes it with the same check.
        if (!AppRegistry.getInstance().resetListeners.contains(this)) {
            AppRegistry.getInstance().resetListeners.add(this);
        }
        AppRegistry.getInstance().addExamEventListener(this);
        AppRegistry.getInstance().addDataUpdateListener(this);
        // The carousel lists are not part of saved state, so they are rebuilt on every create.
        loadCarousels();
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeLifecycleListener(this);
        if (AppRegistry.getInstance().resetListeners.contains(this)) {
            AppRegistry.getInstance().resetListeners.remove(this);
        }
        AppRegistry.getInstance().removeExamEventListener(this);
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putBoolean("data_updated", dataUpdated);
        state.putSerializable("carousels", carousels);
        state.putSerializable("guess_you_like_exams", guessYouLikeExams);
    }

    /**
     * Rebuilds the three parallel lists from scratch. The exam manager is asked for carousel i =
     * 0, 1, 2 … until it returns 0, and the four MTOString holders are out-parameters that the
     * call fills. Example: with carousels 0..2 where carousel 1 has no image, the lists end with
     * two items, from carousels 0 and 2.
     */
    public final void loadCarousels() {
        carouselImageUrls = new ArrayList();
        carouselLinks = new ArrayList();
        carouselTitles = new ArrayList();
        // There is no upper bound; the loop ends only when localGetCarousel reports 0.
        for (int i = 0; ; ++i) {
            MTOString carouselId = new MTOString();
            MTOString title = new MTOString();
            MTOString imageUrl = new MTOString();
            MTOString link = new MTOString();
            if (ViewUtilsBase.getExamManager().localGetCarousel(i, carouselId, title, imageUrl, link) == 0) {
                break;
            }
            // TextUtils.isEmpty treats null and "" alike. A carousel without an image is dropped
            // entirely, including its title and link.
            if (!TextUtils.isEmpty(imageUrl.value)) {
                this.carouselLinks.add(link.value);
                this.carouselImageUrls.add(imageUrl.value);
                this.carouselTitles.add(title.value);
            }
        }
    }

    /**
     * Does nothing without an attached view. Otherwise it fills the fragment in fixed blocks:
     * guess-you-like visibility, the header statistics, up to five exam rows, user statistics,
     * custom test counts, shortcut icons and the ad container.
     */
    public final void updateViews() {
        if (view != null) {
            HomeFragment homeFragment = (HomeFragment) view;
            // The hint shows only when the list is non-empty and the preference is on. gylExamView
            // is visible only when more than five exams exist: seven exams give five rows plus
            // that view, five exams give five rows without it.
            if (guessYouLikeExams != null && guessYouLikeExams.size() != 0 && MTOPrefs.getShowGuessYouLike()) {
                homeFragment.hintView.setVisibility(View.VISIBLE);
                if (guessYouLikeExams.size() > 5) {
                    homeFragment.gylExamView.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.gylExamView.setVisibility(View.GONE);
                }
            } else {
                homeFragment.hintView.setVisibility(View.GONE);
            }
            // Out-parameters filled by localExamStatistics. The header joins two formatted
            // resource strings and the localized storage size, separated by spaces.
            MTOInteger examTotal = new MTOInteger();
            MTOInteger questionTotal = new MTOInteger();
            MTOLong storageTotal = new MTOLong();
            ViewUtilsBase.getAccount().getCurrentCompanyId();
            ViewUtilsBase.getExamManager().localExamStatistics(examTotal, questionTotal, storageTotal);
            homeFragment.headerText.setText(String.format(homeFragment.getString(R.string.exams_introduction), examTotal.value) + " " +
                    String.format(homeFragment.getString(R.string.store_questions_count), Integer.valueOf(questionTotal.value)) + " " +
                    MTODataConverter.localizedStorageFrom(storageTotal.value));
            // examItems is cleared and refilled on each call, so rows never accumulate. Each row
            // map carries the keys id, title, author, favorited and downloaded.
            homeFragment.examItems.clear();
            for (int j = 0; guessYouLikeExams != null && j < guessYouLikeExams.size() && j < 5; ++j) {
                HashMap hashMap = new HashMap();
                hashMap.put("id", ((PublicExam) guessYouLikeExams.get(j)).serverId);
                // The version is appended to the title; for example, title "Math" with version 3
                // becomes "Math v3".
                hashMap.put("title", ((PublicExam) guessYouLikeExams.get(j)).title + " v" + ((PublicExam) guessYouLikeExams.get(j)).version);
                MTOUser mtoUser = ViewUtilsBase.getContactManager().localGetContact(((PublicExam) guessYouLikeExams.get(j)).authorId);
                // Uses the contact's displayed name when the author is a known local contact,
                // otherwise the author name stored on the exam.
                hashMap.put("author", mtoUser == null ? ((PublicExam) guessYouLikeExams.get(j)).authorName : mtoUser.displayedName());
                hashMap.put("favorited", MTODataConverter.localizedCount(((PublicExam) guessYouLikeExams.get(j)).favorited));
                hashMap.put("downloaded", MTODataConverter.localizedCount(((PublicExam) guessYouLikeExams.get(j)).downloaded));
                homeFragment.examItems.add(hashMap);
            }
            // Notified once, after the whole row list has been rebuilt.
            homeFragment.examAdapter.notifyDataSetChanged();
            MTOInteger userNameValue = new MTOInteger();
            MTOLong udbTotalSize = new MTOLong();
            MTOInteger userLevelValue = new MTOInteger();
            MTOInteger userExpiryValue = new MTOInteger();
            MTOInteger userPointsValue = new MTOInteger();
            MTOInteger udbExtraCount = new MTOInteger();
            MTOInteger udbOtherCount = new MTOInteger();
            // The user fields are written only when the statistics call returns 0; on any other
            // result the text views keep their previous content.
            if (ViewUtilsBase.getExamManager().udbLocalGetStatistics(userNameValue, udbTotalSize, userLevelValue, userExpiryValue,
                    userPointsValue, udbExtraCount, udbOtherCount) == 0) {
                homeFragment.userNameText.setText(String.valueOf(userNameValue.value));
                homeFragment.userLevelText.setText(String.valueOf(userLevelValue.value));
                homeFragment.userExpiryText.setText(String.valueOf(userExpiryValue.value));
                homeFragment.userPointsText.setText(String.valueOf(userPointsValue.value));
            }
            MTOInteger customQuestionCount = new MTOInteger();
            MTOInteger customExamCount = new MTOInteger();
            MTOInteger customFavoriteCount = new MTOInteger();
            MTOInteger customDownloadCount = new MTOInteger();
            // Same rule: the four counts are written only on a 0 result.
            if (ViewUtilsBase.getExamManager().localGetCustomTestStatistics(customQuestionCount, customExamCount,
                    customFavoriteCount, customDownloadCount) == 0) {
                homeFragment.questionCountText.setText(String.valueOf(customQuestionCount.value));
                homeFragment.examCountText.setText(String.valueOf(customExamCount.value));
                homeFragment.favoriteCountText.setText(String.valueOf(customFavoriteCount.value));
                homeFragment.downloadCountText.setText(String.valueOf(customDownloadCount.value));
            }
            // When isMtestmCn and the mourning-time preference are both true, fixed black
            // drawables replace the theme-attribute icons.
            if (ViewUtilsBase.isMtestmCn() && MTOPrefs.getIsMourningTime()) {
                homeFragment.shortcutIcon1.setImageResource(R.drawable.ic_library_books_black_48dp);
                homeFragment.shortcutIcon2.setImageResource(R.drawable.ic_cloud_download_black_48dp);
                homeFragment.shortcutIcon3.setImageResource(R.drawable.ic_collections_bookmark_black_48dp);
                homeFragment.shortcutIcon4.setImageResource(R.drawable.ic_border_color_black_48dp);
            } else {
                // Otherwise the icons come from theme attributes resolved by the hosting activity,
                // which must therefore be a BaseActivity.
                homeFragment.shortcutIcon1.setImageResource(((BaseActivity) homeFragment.getActivity()).getAttrResourceId(R.attr.drawable_training_center));
                homeFragment.shortcutIcon2.setImageResource(((BaseActivity) homeFragment.getActivity()).getAttrResourceId(R.attr.drawable_import_exams));
                homeFragment.shortcutIcon3.setImageResource(((BaseActivity) homeFragment.getActivity()).getAttrResourceId(R.attr.drawable_my_favorites));
                homeFragment.shortcutIcon4.setImageResource(((BaseActivity) homeFragment.getActivity()).getAttrResourceId(R.attr.drawable_make_new_exam));
            }
            if (ViewUtilsBase.isMtestmCn()) {
                // Ads are wanted only when an ad subscription object exists, the user is not paid
                // and isFreeAdActive is false.
                boolean adsSubscription = homeFragment.eventSubscription != null && !MTOPrefs.getUserIsPaid() && !ViewUtilsBase.isFreeAdActive();
                if (adsSubscription) {
                    BaseActivity baseActivity = (BaseActivity) homeFragment.getActivity();
                    ViewUtilsBase.isMtestmCn();
                    // no ads during the first six hours of the day's first use
                    if (baseActivity.withInDailyFirstWindow(6 * 60)) {
                        adsSubscription = false;
                    }
                }
                if (adsSubscription) {
                    // A new express ad is loaded when the container is hidden or the last refresh
                    // is at least 120 seconds old. A visible container refreshed 90 s ago is left
                    // alone; one refreshed 130 s ago reloads.
                    if (homeFragment.toolbarContainer != null && (homeFragment.toolbarContainer.getVisibility() != View.VISIBLE || (new Date().getTime()
                            - homeFragment.lastRefreshTime) / 1000 >= 120)) {
                        homeFragment.eventSubscription.loadExpress(homeFragment.getActivity(), 8,
                                homeFragment.toolbarContainer, new HomeAdsCallback(homeFragment));
                    }
                } else if (homeFragment.toolbarContainer != null && homeFragment.toolbarContainer.getVisibility() == View.VISIBLE) {
                    homeFragment.lastRefreshTime = 0;
                    homeFragment.toolbarContainer.removeAllViews();
                    homeFragment.toolbarContainer.setVisibility(View.GONE);
                    if (homeFragment.eventSubscription != null) {
                        homeFragment.eventSubscription.releaseAds();
                    }
                }
            } else {
                if (homeFragment.eventSubscription != null && !MTOPrefs.getUserIsPaid()) {
                    ViewUtilsBase.isFreeAdActive();
                }
                // Outside isMtestmCn no ad is loaded here; a visible container is torn down the
                // same way as above.
                if (homeFragment.toolbarContainer != null && homeFragment.toolbarContainer.getVisibility() == View.VISIBLE) {
                    homeFragment.lastRefreshTime = 0;
                    homeFragment.toolbarContainer.removeAllViews();
                    homeFragment.toolbarContainer.setVisibility(View.GONE);
                    if (homeFragment.eventSubscription != null) {
                        homeFragment.eventSubscription.releaseAds();
                    }
                }
            }
        }
    }
}
