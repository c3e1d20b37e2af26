/*
 * Holds four result lists (hot exams, top exams, hot level exams, hot bundles) and a last fetch
 * time for a search home screen, and writes them to the saved-state Bundle so onCreate can read
 * them back. onCreate registers the model as a data update listener with AppRegistry, and
 * onDestroy removes it. Both account callbacks clear lastFetchTime. refreshViews fills each of the
 * fragment's four sections with at most five entries from the lists and shows or hides each
 * section's views and "more" button. It then decides whether to load an express ad into the
 * fragment's root container or to tear that container down.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import viewmodel.ViewModelHolder;

import android.os.Bundle;
import android.view.View;

import account.SearchHomeFragment;

import app.data.property.BundleInfo;
import app.data.property.PublicExam;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.CallbackDispatcher;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUser;

import listener.DataUpdateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.dispatch.LayoutUtil;

public class SearchHomeViewModel extends AbstractViewModel
                                 implements DataUpdateListener {
    // instance members to be saved
    public ArrayList hotExams;
    /**
     * Like hotExams, each list is null until restored or assigned; refreshViews treats null and
     * empty the same way.
     */
    public ArrayList topExams;
    public ArrayList hotLevelExams;
    public ArrayList hotBundles;

    public boolean loading;
    /**
     * Saved and restored with the lists. A fresh onCreate and both account callbacks set it to 0.
     */
    public long lastFetchTime;

    /**
     * Only the four lists and lastFetchTime are written. loading is not saved, so a restored
     * instance starts with loading false, as onCreate sets it.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("hot_exams", hotExams);
        outState.putSerializable("hot_level_exams", hotLevelExams);
        outState.putSerializable("top_exams", topExams);
        outState.putSerializable("hot_bundles", hotBundles);
        outState.putLong("last_fetch_time", lastFetchTime);
    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        // The reset runs before the restore, so a create with no saved state starts with null
        // hotExams and hotLevelExams and lastFetchTime 0.
        this.hotExams = null;
        this.hotLevelExams = null;
        this.loading = false;
        this.lastFetchTime = 0;

        // A key missing from the Bundle gives null for a list and 0 for the time, which
        // refreshViews and the account callbacks already handle as "no data".
        if (savedState != null) {
            hotExams = (ArrayList)savedState.getSerializable("hot_exams");
            topExams = (ArrayList)savedState.getSerializable("top_exams");
            hotLevelExams = (ArrayList)savedState.getSerializable("hot_level_exams");
            hotBundles = (ArrayList)savedState.getSerializable("hot_bundles");
            lastFetchTime = savedState.getLong("last_fetch_time");
        }

        // Paired with the removal in onDestroy, so the model is registered once for each create
        // and is taken off when destroyed.
        AppRegistry.getInstance().addDataUpdateListener(this);
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView(view);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }

    @Override
    public final void onAccountChanged() {
        // Uses the same zero value that a fresh onCreate starts with.
        lastFetchTime = 0;
    }

    @Override
    public final void onAccountUpdated() {
        lastFetchTime = 0;
    }

    //
    //public
    //

    public final String describeExam(PublicExam exam) {
        // Builds the title, then " v", then the version; a title "Algebra" with version 3 reads
        // "Algebra v3".
        return LayoutUtil.join(exam.title, " v")
                                .append(exam.version).toString();
    }
    //
    //views refresh
    //
    public final void refreshViews() {
        // With no view attached there is nothing to bind, so the method returns before the cast
        // below can fail.
        if (view == null) {
            return;
        }

        // The attached view must be a SearchHomeFragment, or this cast throws ClassCastException.
        SearchHomeFragment delegate = (SearchHomeFragment)view;
        delegate.bindHeaderButtons();

        // the lists are read from the view model bound to the fragment
        ViewModelHolder holder = delegate.delegate;

        // Each section works the same way: a non-empty list shows the section, the "more" button
        // is visible only when there are more than five entries, and the first five are copied.
        // For example, 7 hot exams give a visible "more" button and ranks 1 to 5; 3 give a hidden
        // button and ranks 1 to 3.
        ArrayList hotExams = ((SearchHomeViewModel)holder.getViewModel()).hotExams;
        if (hotExams != null && hotExams.size() > 0) {
            delegate.firstEmptyView.setVisibility(View.VISIBLE);
            if (hotExams.size() <= 5) {
                delegate.firstMoreButton.setVisibility(View.GONE);
            }
            else {
                delegate.firstMoreButton.setVisibility(View.VISIBLE);
            }
            // The adapter is set again on every refresh, and the items are cleared first, so
            // repeated refreshes replace the rows instead of appending duplicates.
            delegate.firstListView.setAdapter(delegate.firstAdapter);
            delegate.firstItems.clear();
            for (int i =  0, count = hotExams.size(); i < 5 && i < count; ++i) {
                Map<String, Object> item = new HashMap<String, Object>();
                PublicExam hotExam = (PublicExam)hotExams.get(i);
                // Rank is 1-based: index 0 is shown as rank 1.
                item.put("rank", i + 1);
                item.put("id", hotExam.serverId);
                item.put("title", ((SearchHomeViewModel)holder.getViewModel()).describeExam(hotExam));
                // Prefers the display name of a locally known contact. When the lookup returns
                // null, it falls back to the author name stored on the exam.
                MTOUser author = ViewUtilsBase.getContactManager().localGetContact(hotExam.authorId);
                if (author != null) {
                    item.put("author", author.displayedName());
                }
                else {
                    item.put("author", hotExam.authorName);
                }
                // Counts are stored as display strings from localizedCount, not as raw numbers.
                item.put("favorited", MTODataConverter.localizedCount(hotExam.favorited));
                item.put("downloaded", MTODataConverter.localizedCount(hotExam.downloaded));
                delegate.firstItems.add((HashMap) item);
            }

            // Notifying after the refill makes the list redraw with the new rows.
            delegate.firstAdapter.notifyDataSetChanged();
        }
        else {
            // no data
            delegate.firstEmptyView.setVisibility(View.GONE);
        }

        // Top exams follow the hot-exam pattern in the second set of views.
        ArrayList topExams = ((SearchHomeViewModel)holder.getViewModel()).topExams;
        if (topExams != null && topExams.size() > 0) {
            delegate.secondEmptyView.setVisibility(View.VISIBLE);
            if (topExams.size() <= 5) {
                delegate.secondMoreButton.setVisibility(View.GONE);
            }
            else {
                delegate.secondMoreButton.setVisibility(View.VISIBLE);
            }
            delegate.secondListView.setAdapter(delegate.secondAdapter);
            delegate.secondItems.clear();
            for (int i =  0, count = topExams.size(); i < 5 && i < count; ++i) {
                Map<String, Object> item = new HashMap<String, Object>();
                PublicExam topExam = (PublicExam)topExams.get(i);
                item.put("rank", i + 1);
                item.put("id", topExam.serverId);
                item.put("title", ((SearchHomeViewModel)holder.getViewModel()).describeExam(topExam));
                MTOUser author = ViewUtilsBase.getContactManager().localGetContact(topExam.authorId);
                if (author != null) {
                    item.put("author", author.displayedName());
                }
                else {
                    item.put("author", topExam.authorName);
                }
                item.put("favorited", MTODataConverter.localizedCount(topExam.favorited));
                item.put("downloaded", MTODataConverter.localizedCount(topExam.downloaded));
                delegate.secondItems.add((HashMap) item);
            }

            delegate.secondAdapter.notifyDataSetChanged();
        }
        else {
            // no data
            delegate.secondEmptyView.setVisibility(View.GONE);
        }

        // Bundles toggle the third empty view and "more" button but fill fourthListView through
        // searchAdapter. They add BundleInfo objects directly instead of building maps.
        ArrayList hotBundles = ((SearchHomeViewModel)holder.getViewModel()).hotBundles;
        if (hotBundles != null && hotBundles.size() > 0) {
            delegate.thirdEmptyView.setVisibility(View.VISIBLE);
            if (hotBundles.size() <= 5) {
                delegate.thirdMoreButton.setVisibility(View.GONE);
            }
            else {
                delegate.thirdMoreButton.setVisibility(View.VISIBLE);
            }
            delegate.fourthListView.setAdapter(delegate.searchAdapter);
            delegate.fourthItems.clear();
            for (int i = 0, count = hotBundles.size(); i < 5 && i < count; ++i) {
                BundleInfo bundle = (BundleInfo)hotBundles.get(i);
                ((ArrayList) delegate.fourthItems).add(bundle);
            }

            // The refilled list is handed to the adapter before notifying, so the adapter sees
            // this refresh's bundles.
            delegate.searchAdapter.setItems((ArrayList) delegate.fourthItems);
            delegate.searchAdapter.notifyDataSetChanged();
        }
        else {
            // no data
            delegate.thirdEmptyView.setVisibility(View.GONE);
        }

        // Hot level exams toggle the fourth "more" button and empty view but fill thirdListView,
        // thirdAdapter and thirdItems.
        ArrayList hotLevelExams = ((SearchHomeViewModel)holder.getViewModel()).hotLevelExams;
        if (hotLevelExams != null && hotLevelExams.size() > 0) {
            if (hotLevelExams.size() <= 5) {
                delegate.fourthMoreButton.setVisibility(View.GONE);
            }
            else {
                delegate.fourthMoreButton.setVisibility(View.VISIBLE);
            }
            delegate.fourthEmptyView.setVisibility(View.VISIBLE);

            delegate.thirdListView.setAdapter(delegate.thirdAdapter);
            delegate.thirdItems.clear();
            for (int i =  0, count = hotLevelExams.size(); i < 5 && i < count; ++i) {
                Map<String, Object> item = new HashMap<String, Object>();
                PublicExam hotLevelExam = (PublicExam)hotLevelExams.get(i);
                item.put("rank", i + 1);
                item.put("id", hotLevelExam.serverId);
                item.put("title", ((SearchHomeViewModel)holder.getViewModel()).describeExam(hotLevelExam));
                MTOUser author = ViewUtilsBase.getContactManager().localGetContact(hotLevelExam.authorId);
                if (author != null) {
                    item.put("author", author.displayedName());
                }
                else {
                    item.put("author", hotLevelExam.authorName);
                }
                item.put("favorited", MTODataConverter.localizedCount(hotLevelExam.favorited));
                item.put("downloaded", MTODataConverter.localizedCount(hotLevelExam.downloaded));
                delegate.thirdItems.add((HashMap) item);
            }

            delegate.thirdAdapter.notifyDataSetChanged();
        }
        else {
            // no data
            delegate.fourthEmptyView.setVisibility(View.GONE);
        }

        // On this build an ad may show only when a loader exists, the user is not paid, free-ad
        // mode is off, and the activity's withInDailyFirstWindow(360) check is false.
        if(ViewUtilsBase.isMtestmCn()) {
            boolean canShow = (delegate.loader != null && !MTOPrefs.getUserIsPaid() && !ViewUtilsBase.isFreeAdActive());
            if(canShow) {
                if(ViewUtilsBase.isMtestmCn()){
                    // getActivity() is cast to BaseActivity, so the fragment must be hosted by
                    // one.
                    if(((BaseActivity)delegate.getActivity()).withInDailyFirstWindow(360)) {
                        canShow = false;
                    }
                }
            }
            if(canShow) {
                View rootContainer = delegate.rootContainer;
                if(rootContainer != null){
                    boolean needReload = false;
                    // Elapsed seconds since the last ad load. With lastLoadTime 100000 ms and now
                    // 190000 ms, seconds is 90: a visible container is left alone, but at 130
                    // seconds, or with a hidden container, the ad reloads. A lastLoadTime of 0
                    // gives a very large value, so the ad loads.
                    long currentTs = new Date().getTime();
                    long seconds = (currentTs - delegate.lastLoadTime) / 1000;
                    // a visible ad is kept for at least 120 seconds
                    if (rootContainer.getVisibility() == View.VISIBLE && seconds < 120) {
                        needReload = false;
                    }
                    else {
                        needReload = true;
                    }
                    if (needReload) {
                        // The CallbackDispatcher is created around the fragment, so the loader's
                        // results go back to the fragment.
                        delegate.loader.loadExpress(delegate.getActivity(), 8, delegate.rootContainer, new CallbackDispatcher(10, delegate));
                    }
                }
            }
            else {
                // When ads are not allowed, a visible container is torn down. lastLoadTime is
                // zeroed so the next allowed refresh reloads at once, the children are removed,
                // the container is hidden, and the loader releases its ads.
                View rootContainer = delegate.rootContainer;
                if(rootContainer != null && rootContainer.getVisibility() == View.VISIBLE){
                    delegate.lastLoadTime = 0;
                    delegate.rootContainer.removeAllViews();
                    delegate.rootContainer.setVisibility(View.GONE);
                    if (delegate.loader != null) {
                        delegate.loader.releaseAds();
                    }
                }
            }
        }
        else {
            if(delegate.loader != null && !MTOPrefs.getUserIsPaid() && ViewUtilsBase.isFreeAdActive()) {

            }

            // On other builds any visible ad container is torn down the same way, whatever the
            // paid and free-ad state.
            View rootContainer = delegate.rootContainer;
            if(rootContainer != null && rootContainer.getVisibility() == View.VISIBLE){
                delegate.lastLoadTime = 0;
                delegate.rootContainer.removeAllViews();
                delegate.rootContainer.setVisibility(View.GONE);
                if(delegate.loader != null) {
                    delegate.loader.releaseAds();
                }
            }
        }
    }
}
