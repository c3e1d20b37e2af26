/*
 * Serves a list of fragments to a ViewPager. The page count and order come straight from that
 * list, which is kept without copying. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on
 * screen is resumed.
 */
package com.quasavo.mtestm.adapter.editexam;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.ChooseAudioFileFragment;

import java.util.List;

/**
 * Pages of the media file chooser, one per fragment; the tab title says whether the page lists
 * audio or video files.
 */
public class ChooseMediaFilePagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;

    public ChooseMediaFilePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any fragment that is not a ChooseAudioFileFragment gets the video title.
        return context.getString(fragments.get(position) instanceof ChooseAudioFileFragment ? R.string.file_audio : R.string.file_video);
    }
}
