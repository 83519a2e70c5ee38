/*
 * Feeds a ViewPager2 from a list of fragments built by the caller: page i returns the i-th
 * element, and the page count is the list size. The list is stored by reference, so later changes
 * the caller makes to it are seen here.
 */
package com.seldebex.personalcenter.coupons.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.android.hshopdata.base.fragment.BaseFragment;

import java.util.List;

/**
 * FragmentViewPaterAdapter
 */
public class FragmentViewPaterAdapter extends FragmentStateAdapter {

    private List<BaseFragment> abstractFragments;

    @SuppressWarnings("all")
    public FragmentViewPaterAdapter(@NonNull FragmentActivity fragment, List<BaseFragment> abstractFragments) {
        super(fragment);
        this.abstractFragments = abstractFragments;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        return abstractFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return abstractFragments.size();
    }
}
