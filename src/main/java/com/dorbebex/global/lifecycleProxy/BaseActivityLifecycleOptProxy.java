/*
 * Prepares an activity's theme and action bar before its creation continues in the common proxy.
 * If the Theme.Magic style lookup fails, the light theme is used. Otherwise, below magic SDK 11,
 * the action bar gets a transparent logo, a coloured title and a white background. On API 21 and
 * later with magic SDK below 11 the red primary theme is applied, and any action bar then gets a
 * back indicator and up navigation before being hidden; selecting home finishes the activity.
 */
package com.dorbebex.global.lifecycleProxy;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BuildEx;

public class BaseActivityLifecycleOptProxy extends CommonBaseActivityLifecycleOptProxy {

    private static final String TAG = "BaseActivityLifecycleOptProxy";

    @Override
    public void onActivityCreating(Activity context, Bundle savedInstanceState) {
        LogMaker.Companion.i(TAG, "onCreate() verson = 22");
        mContext = context;
        themeID = context.getResources().getIdentifier("androidhwext:style/Theme.Magic",
                null, null);
        // getIdentifier returns 0 when no such resource exists.
        if (themeID == 0) {
            context.setTheme(R.style.ActivityTheme_Light);
        } else if (BuildEx.VERSION.MAGIC_SDK_INT < 11) {
            mActionBar = context.getActionBar();
            if (null != mActionBar) {
                mActionBar.setLogo(new ColorDrawable(Color.TRANSPARENT));
                // setting actionbar title color
                TextView actionBarTitle = context.findViewById(
                        Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
                if (actionBarTitle != null) {
                    actionBarTitle.setTextColor(mContext.getResources()
                            .getColor(R.color.time_title));
                }
                mActionBar.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.color.white));
            }
        }
        final int SDK_INT_LOLLIPOP = 21;
        if (Build.VERSION.SDK_INT >= SDK_INT_LOLLIPOP
                && BuildEx.VERSION.MAGIC_SDK_INT < 11) {
            context.setTheme(R.style.PrimaryColorThemeRed);
        }
        // Fetched again so the steps below run whether or not the branch above assigned it.
        mActionBar = context.getActionBar();
        if (mActionBar != null) {
            mActionBar.setLogo(new ColorDrawable(Color.TRANSPARENT));
            final int SDK_INT_FOUR_THREE = 18;
            if (Build.VERSION.SDK_INT >= SDK_INT_FOUR_THREE) {
                mActionBar.setHomeAsUpIndicator(R.drawable.back_button_selector);
            }
            mActionBar.setDisplayHomeAsUpEnabled(true);
            // Up navigation is configured and then the bar is hidden, so the activity shows no
            // system action bar.
            mActionBar.hide();
        }
        super.onActivityCreating(context, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onOptionsItemSelected(Activity activity, MenuItem item) {
        // The up button closes the activity; the item is still passed to the common proxy
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        }
        super.onOptionsItemSelected(activity, item);
    }

    @Override
    public void setErrorLayoutClickListener(Activity activity, View.OnClickListener listener) {
        super.setErrorLayoutClickListener(activity, listener);
    }
}
