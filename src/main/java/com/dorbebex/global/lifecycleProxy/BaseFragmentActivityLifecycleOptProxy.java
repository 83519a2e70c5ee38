/*
 * Applies theme and action bar styling to fragment-based activities once their creation is done,
 * then delegates to the common proxy. Without the Theme.Magic style the no-action-bar theme is
 * used. With it, magic SDK below 11 gets the red primary theme on API 21 and later, plus the
 * transparent logo, coloured title and white bar. Magic SDK 11 and up only gets up navigation.
 * mActionBar is only read here, so the styling depends on it having been set before this call.
 */
package com.dorbebex.global.lifecycleProxy;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.ixlavik.framework.utils.BuildEx;

public class BaseFragmentActivityLifecycleOptProxy
        extends CommonBaseActivityLifecycleOptProxy {

    @Override
    public void onActivityCreating(Activity activity, Bundle saveInstanceState){
        super.onActivityCreating(activity, saveInstanceState);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A zero identifier means the style is not present on this device.
        if (activity.getResources().getIdentifier("androidhwext:style/Theme.Magic",
                null, null) == 0) {
            activity.setTheme(R.style.NoActionBar);
        } else {
            final int SDK_INT_LOLLIPOP = 21;
            if (Build.VERSION.SDK_INT >= SDK_INT_LOLLIPOP
                    && BuildEx.VERSION.MAGIC_SDK_INT < 11) {
                activity.setTheme(R.style.PrimaryColorThemeRed);
            }
            if (BuildEx.VERSION.MAGIC_SDK_INT < 11) {
                // Every action-bar step is skipped when mActionBar is null.
                if (null != mActionBar) {
                    mActionBar.setLogo(new ColorDrawable(Color.TRANSPARENT));
                    // setting actionbar title color
                    TextView actionBarTitle = activity.findViewById(
                            Resources.getSystem().getIdentifier("action_bar_title", "id",
                                    "android"));
                    if (actionBarTitle != null) {
                        actionBarTitle.setTextColor(activity.getResources()
                                .getColor(R.color.time_title));
                    }
                    mActionBar.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.color.white));
                }
            } else {
                if (mActionBar != null) {
                    // SeldeBexWapActivity is excluded and gets no up arrow.
                    if (!(activity instanceof SeldeBexWapActivity)) {
                        mActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                }
            }
        }
        // The theme is chosen before delegating, so the common proxy runs with it already set.
        super.onActivityCreated(activity, savedInstanceState);
    }
}
