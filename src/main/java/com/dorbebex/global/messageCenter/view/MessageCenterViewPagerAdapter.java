/*
 * Supplies the message centre's ViewPager with the fragments of a list passed in by the caller,
 * using each fragment's list index as its page position.
 */
package com.dorbebex.global.messageCenter.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.hshopdata.base.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the message centre: the given fragments, in their order.
 */
public class MessageCenterViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, and the size is re-read on every count, so a caller changing the list
     * must notify the adapter.
     */
    private final List<BaseFragment> fragments;

    public MessageCenterViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Only the visible page is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // An out-of-range position throws, since List.get does no bounds handling here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
