/*
 * Base for fragments in a ViewPager; it turns lifecycle, user-visible-hint and hidden-state
 * callbacks into one "top and visible" test and routes update callbacks through it. onViewCreated
 * arms a one-shot init flag, so the first update after view creation runs updateOnInit whatever
 * triggered it. After that, onResume calls updateOnResume and becoming visible calls
 * updateOnVisible. Leaving visibility through pause, a false hint or hiding calls
 * updateOnInvisible, but only if the fragment counted as visible just before. onDestroyView resets
 * the flags, and unInit clears subclass fields by reflection apart from those listed by
 * getOutVars.
 */
package com.android.hshopdata.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.logmaker.LogMaker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 仅限于ViewPager中的Fragment使用，
 * 如果Fragment托管在Activity中，请使用{@link BaseFragment}
 */
public abstract class BaseViewPagerFragment extends BaseFragment {
    private final String TAG = "BaseViewPagerFragment " + this.getClass().getSimpleName();

    /**
     * Update kinds passed to update; INIT replaces whichever kind comes first after onViewCreated.
     */
    private static final int TYPE_UPDATE_INIT = 0;//仅初始化时更新一次
    private static final int TYPE_UPDATE_RESUME = 1;
    private static final int TYPE_UPDATE_VISIBLE = 2;
    /**
     * {@link #onViewCreated(View, Bundle)}中调用
     */
    private boolean isInitUpdate;

    /**
     * True between onResume and onPause and cleared in onDestroyView; it is the base condition of
     * isTopAndVisible.
     */
    protected boolean mFragmentTopVisible = false;

    /**
     * 存在两次锁选切换已存在的Fragment，导致无法触发setUserHintVisible
     * 的误差，使用这两个变量判断，避免这种情况下，无法setUserHintVisible(true)
     */
    protected boolean mFragmentHiddenChanged = false;
    protected boolean mFragmentUserVisibleHint = false;

    //变量被改变了
    protected boolean mFHiddenIsChanged = false;
    protected boolean mFUserVisibleHintIsChanged = false;


    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arms the one-shot init update before init runs, so the next update that passes the
        // visibility check becomes updateOnInit.
        setInitUpdate(true);
        init();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogMaker.Companion.d(TAG, "onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentTopVisible = true;
        LogMaker.Companion.d(TAG, "onResume");
        // Only has an effect when isTopAndVisible is true, and the resumed part of that test now
        // holds because mFragmentTopVisible was set just above.
        update(TYPE_UPDATE_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called before mFragmentTopVisible is cleared, because isTopAndVisible would otherwise
        // already be false and updateOnInvisible would never run.
        setInvisible();
        mFragmentTopVisible = false;
        LogMaker.Companion.d(TAG, "onPause");
    }


    @CallSuper
    @Override
    public void onDestroyView() {
        // Marks the hidden state as changed to not visible and clears the hint flags. After the
        // view is recreated, isTopAndVisible therefore stays false, even once resumed, until
        // onHiddenChanged(false) or setUserVisibleHint(true) arrives.
        mFHiddenIsChanged = true;
        mFragmentHiddenChanged = false;

        mFragmentTopVisible = false;

        mFragmentUserVisibleHint = false;
        mFUserVisibleHintIsChanged = false;
        setInitUpdate(false);
        LogMaker.Companion.d(TAG, "onDestroyView");

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMaker.Companion.d(TAG, "onDestroy");
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogMaker.Companion.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);

        if (!isVisibleToUser) {
            // Runs before the flags are updated, so updateOnInvisible fires only if the fragment
            // was visible under the old state.
            setInvisible();
        }

        mFUserVisibleHintIsChanged = true;
        if (true == getUserVisibleHint()) {
            mFragmentUserVisibleHint = true;
        } else {
            mFragmentUserVisibleHint = false;
        }

        if (isVisibleToUser) {
            update(TYPE_UPDATE_VISIBLE);
        }
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogMaker.Companion.d(TAG, "onHiddenChanged hidden = " + hidden);
        if (hidden) {
            // Same ordering as in setUserVisibleHint: the check sees the state from before this
            // change.
            setInvisible();
        }

        mFHiddenIsChanged = true;
        if (true == hidden) {
            mFragmentHiddenChanged = false;
        } else {
            mFragmentHiddenChanged = true;
        }

        if (!hidden) {
            update(TYPE_UPDATE_VISIBLE);
        }
    }

    private void setInvisible() {
        if (isTopAndVisible()) {
            updateOnInvisible();
        }
    }

    /**
     * Example: resumed with no hint or hidden callback yet gives true. After
     * setUserVisibleHint(false) the hint flag is set with the value false, and with no hidden
     * change recorded the result is false even while resumed.
     */
    protected boolean isTopAndVisible() {
        if (mFHiddenIsChanged || mFUserVisibleHintIsChanged) {
            if (mFragmentTopVisible && ((mFHiddenIsChanged && mFragmentHiddenChanged) || (mFUserVisibleHintIsChanged && mFragmentUserVisibleHint))) {
                return true;
            } else {
                return false;
            }
        } else {
            return mFragmentTopVisible;
        }
    }

    /**
     * 是否应该更新View
     *
     * @return true则可以更新View
     */
    public boolean isShouldUpdateView() {
        return isTopAndVisible() && isCanUpdateView();
    }

    private void update(int type) {
        if (!isTopAndVisible()) {
            return;
        }
        // Example: onViewCreated followed by onResume calls updateOnInit instead of
        // updateOnResume, and clears the flag so the next resume calls updateOnResume.
        if (isInitUpdate()) {
            setInitUpdate(false);
            type = TYPE_UPDATE_INIT;
        }
        switch (type) {
            case TYPE_UPDATE_INIT:
                updateOnInit();
                break;
            case TYPE_UPDATE_RESUME:
                updateOnResume();
                break;
            case TYPE_UPDATE_VISIBLE:
                updateOnVisible();
                break;
        }
        LogMaker.Companion.d(TAG, "update type = " + type);
    }

    private void setInitUpdate(boolean isInitUpdate) {
        this.isInitUpdate = isInitUpdate;
    }

    private boolean isInitUpdate() {
        return isInitUpdate;
    }


    protected abstract void init();

    @CallSuper
    protected void unInit() {
        recycleVars();
        LogMaker.Companion.d(TAG, "unInit");
    }

    /**
     * 获取不能被回收的变量，默认为空
     *
     * @return 不能被回收的变量
     */
    protected List<Object> getOutVars() {
        return null;
    }

    /**
     * getDeclaredFields covers only fields declared by the concrete subclass, not those of
     * BaseViewPagerFragment or BaseFragment. Each non-final, non-static field holding a non-null
     * value is set to null unless getOutVars contains it (by equals) or its value is a boxed
     * primitive; Strings and other objects are cleared.
     */
    private void recycleVars() {
        Field[] fields = this.getClass().getDeclaredFields();
        //1，获取不能回收的变量
        List<Object> outVars = getOutVars();
        for (Field field : fields) {
            try {
                //final and static 不能回收
                int modifiers = field.getModifiers();
                if (Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers)) {
                    continue;
                }
                //允许操作私有变量
                field.setAccessible(true);
                Object object = field.get(this);
                //null容错处理，不在集合中并且不是基础类型的变量
                if (object != null && (outVars == null || !outVars.contains(object)) && !isBaseDataType(object.getClass()) && !isBaseDataWrapType(object.getClass())) {
                    field.set(this, null);
                }
            } catch (IllegalAccessException e) {
                LogMaker.Companion.e(TAG,"IllegalAccessException");
            }
        }
    }

    protected abstract void updateOnInit();

    @CallSuper
    protected void updateOnResume() {
        LogMaker.Companion.d(TAG, "updateOnResume");
    }

    @CallSuper
    protected void updateOnVisible() {
        LogMaker.Companion.d(TAG, "updateOnVisible");
    }

    @CallSuper
    protected void updateOnInvisible() {
        LogMaker.Companion.d(TAG, "updateOnInvisible");
    }

    /**
     * 判断对象是否是基础数据类型
     *
     * @return 是否是基础数据类型
     */
    public static boolean isBaseDataType(Class clazz) {
        //判断是不是基本类型，通过 .isPrimitive() 相应的八个包装类型获取不到
        //String 为引用类型
        return clazz != null && clazz.isPrimitive();
    }

    /**
     * 判断对象是否是基础数据类型的封装类型
     *
     * @return 是否是封装类型
     */
    public static boolean isBaseDataWrapType(Class clazz) {
        // Wrapper classes such as Integer expose a public static TYPE field holding the primitive
        // class (int for Integer), so a primitive TYPE marks a wrapper. Classes without a TYPE
        // field throw NoSuchFieldException, which ends up returning false here.
        try {
            //通过反射获取TYPE，判断该TYPE是否为基本类型
            Field typeField = clazz != null ? clazz.getField("TYPE") : null;
            return typeField != null && ((Class<?>) typeField.get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }
}
