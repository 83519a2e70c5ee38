/*
 * Backs a ViewPager2 with a list of ready-made fragments: createFragment returns the list's
 * instance at each position, and the page count is the list size.
 */
package com.seldebex.uikit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class UIKitViewPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> abstractFragments;

    /**
     * The list is held, not copied, so later changes to it change the pages.
     */
    public UIKitViewPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> abstractFragments) {
        super(fragmentActivity);
        this.abstractFragments = abstractFragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return abstractFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return abstractFragments.size();
    }
}
