/*
 * Pages a ViewPager over a caller-supplied list of fragments. Fragments that also appear in a
 * second "remain" list are handled by hand instead of by FragmentPagerAdapter. For those,
 * instantiateItem adds the fragment to the FragmentManager without a container and moves its view
 * into the pager, and destroyItem only detaches that view, so the fragment stays alive while off
 * screen. Other fragments follow the base class path, which also takes over whenever the manual
 * path throws. Item ids come from each fragment's hashCode, so the base class names the fragments
 * it adds by fragment rather than by position.
 */
package com.android.hshopdata.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager 适配器
 */
public class FragmentViewPagerAdapterEx extends FragmentPagerAdapter {

    private static final String TAG = "FragmentViewPagerAdapterEx";
    private FragmentManager fragmentManager;
    /**
     * Stored as passed, not copied, so later changes the caller makes to this list are seen by the
     * adapter.
     */
    private List<? extends Fragment> mFragments;// fragment数据集合,根据外面传递过来
    /**
     * May be null, in which case no fragment gets the manual handling.
     */
    private List<? extends Fragment> mRemainFragmentList;// 需要保留fragment数据集合

    /**
     * fragment的适配构造函数
     *
     * @param fm        fm
     * @param fragments fragments
     */
    public FragmentViewPagerAdapterEx(FragmentManager fm, @NonNull List<? extends Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        // A null list is swapped for an empty one, so getCount returns 0 instead of failing.
        if (fragments == null) {
            mFragments = new ArrayList<Fragment>();
        } else {
            mFragments = fragments;
        }
    }

    public FragmentViewPagerAdapterEx(FragmentManager fm, @NonNull List<? extends Fragment> fragments,
                                      List<? extends Fragment> remainFragmentList) {
        super(fm);
        fragmentManager = fm;
        if (fragments == null) {
            mFragments = new ArrayList<Fragment>();
        } else {
            mFragments = fragments;
        }
        mRemainFragmentList = remainFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            Fragment fragment = null;
            // An out-of-range position leaves fragment null, which routes the call to the base
            // class.
            if (CommonUtils.indexNotOutOfBounds(mFragments, position)) {
                fragment = mFragments.get(position);
            }
            if (isRemainFragment(fragment)) {
                // For an already added fragment with a view, the view is first removed from any
                // previous parent, because a View can have only one parent and addView would throw
                // otherwise.
                if (fragment.isAdded()) {
                    View view = fragment.getView();
                    if (view != null) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                        container.addView(view);
                    } else {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(fragment, fragment.getClass().getSimpleName());
                        ft.commitAllowingStateLoss();
                        fragmentManager.executePendingTransactions();
                    }

                    return fragment;
                } else {
                    // Not yet added: the fragment is added with no container, tagged by its simple
                    // class name. executePendingTransactions runs the add at once so its view
                    // exists and can be placed in the pager right away, and
                    // commitAllowingStateLoss lets this run even after state is saved.
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(fragment, fragment.getClass().getSimpleName());
                    ft.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                    View view = fragment.getView();
                    // Only a view that has no parent is attached, since one already held elsewhere
                    // cannot be added again.
                    if (view != null && view.getParent() == null) {
                        container.addView(view);
                    }

                    return fragment;
                }

            } else {
                // Fragments outside the remain list are attached or added by the base class.
                return super.instantiateItem(container, position);
            }
        } catch (Throwable throwable) {
            // Any throwable falls back to the base class path so paging continues.
            LogMaker.Companion.d(TAG, "instantiateItem error");

            ///避免因为异常导致崩溃，如果有异常按照父类逻辑走
            return super.instantiateItem(container, position);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            Fragment fragment = null;
            if (CommonUtils.indexNotOutOfBounds(mFragments, position)) {
                fragment = mFragments.get(position);
            }
            if (isRemainFragment(fragment)) {
                // Only the view leaves the container; the fragment stays added, so a later
                // instantiateItem finds it with its view and reattaches it.
                container.removeView(fragment.getView());
            } else {
                super.destroyItem(container, position, object);
            }
        } catch (Throwable throwable) {
            LogMaker.Companion.d(TAG, "destroyItem error");

            ///避免因为异常导致崩溃，如果有异常按照父类逻辑走
            super.destroyItem(container, position, object);
        }
    }


    /**
     * Defers entirely to the base class, which marks the fragment for this position as the current
     * page.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Uses List.contains, so matching follows Fragment.equals, which compares by object identity;
     * a null or empty remain list gives false.
     */
    private boolean isRemainFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        } else if (!BaseUtils.isListEmpty(mRemainFragmentList) && mRemainFragmentList.contains(fragment)) {
            return true;
        }

        return false;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object, so putting a different fragment at a position gives
        // a new id, and the base class then looks up a different tag instead of reusing the old
        // fragment.
        return mFragments.get(position).hashCode();
    }
}
