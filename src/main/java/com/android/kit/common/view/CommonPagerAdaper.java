/*
 * Feeds a ViewPager2 from a list of fragments built in advance, returning the one at each
 * requested position; the page count is the list size.
 */
package com.android.kit.common.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public class CommonPagerAdaper extends FragmentStateAdapter {
    private List<Fragment> abstractFragments;

    public CommonPagerAdaper(FragmentActivity fragmentActivity, List<Fragment> abstractFragments) {
        super(fragmentActivity);

        this.abstractFragments = abstractFragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // An empty list or an out-of-range position yields null instead of throwing.
        if (BaseUtils.isListEmpty(abstractFragments) || position < 0 || position >= abstractFragments.size()) {
            return null;
        }
        return abstractFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so the list given to the constructor must not be null.
        return abstractFragments.size();
    }
}
