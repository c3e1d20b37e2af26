/*
 * Hosts one media picker screen whose kind comes from the ARG_CHOOSE_TYPE extra. onCreate reads
 * that extra first and uses it to set the bar title, and initFragment uses it to pick a single
 * audio or video fragment and load it into a tabbed ViewPager. The chosen fragment sets this
 * activity's result and finishes it, and the back button finishes it with no result set.
 */
package com.quasavo.mtestm.activity.editexam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.adapter.editexam.ChooseMediaFilePagerAdapter;
import com.quasavo.mtestm.viewinterface.editexam.IChooseMedialFileView;
import com.quasavo.mtestm.viewmodel.editexam.ChooseMediaFileViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseMediaFileActivity extends BaseActivity implements IChooseMedialFileView {

    public static final String ARG_CHOOSE_TYPE = "ARG_CHOOSE_TYPE";
    TabLayout tabLayout;
    ViewPager viewPager;
    /* media type to choose (0 audio, 1 video), read from the launching intent */
    int choosePosition = 0;
    String title = "";
    Context mContext;
    private List<Fragment> fragments;

    @Override
    public Class<ChooseMediaFileViewModel> getViewModelClass() {
        return ChooseMediaFileViewModel.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_media_file);

        ButterKnife.bind(this);
        tabLayout =  findViewById(R.id.tabLayout);
        viewPager =  findViewById(R.id.viewPager);
        mContext = this;

        if (getIntent() != null) {
            // A missing extra yields -1, which matches neither branch, so the title stays empty
            // and no fragment is added.
            choosePosition = getIntent().getIntExtra(ARG_CHOOSE_TYPE, -1);
            if (choosePosition == 0) {
                title = getString(R.string.file_audio);
            } else if (choosePosition == 1) {
                title = getString(R.string.file_video);
            }
        }

        // Must run after choosePosition is read, since it decides which fragment to create.
        initFragment();

        // back button
        createNavigationBar(R.layout.actionbar_back_title, R.id.navigation_titleview,
                R.id.navigation_left_touch_area,
                R.id.navigation_right_touch_area, title);
        setNavigationLeftBarButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setModelView(this);
    }

    public void initFragment() {
        fragments = new ArrayList<>();

        // Exactly one fragment is added for 0 or 1, so the pager holds a single page and the tab
        // layout shows at most one tab.
        if (choosePosition == 0) {
            fragments.add(new ChooseAudioFileFragment());
        } else if (choosePosition == 1) {
            fragments.add(new ChooseVideoFileFragment());
        }

        // The child fragment manager is not used; the pages belong to the activity's support
        // fragment manager.
        viewPager.setAdapter(new ChooseMediaFilePagerAdapter(mContext , getSupportFragmentManager(), fragments));
        // Keeps one page on each side alive; with a single page this only keeps the fragment's
        // loaded list from being rebuilt.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
