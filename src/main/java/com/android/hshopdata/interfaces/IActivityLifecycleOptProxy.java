/*
 * Hooks that a host Activity forwards its lifecycle, content-view, error-layout, menu, permission,
 * saved-state and back-press events to, each one taking that Activity as its first argument;
 * ILifecycleListenerMaker returns implementations of this interface.
 */
package com.android.hshopdata.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public interface IActivityLifecycleOptProxy {
    void onActivityCreating(Activity activity, Bundle savedInstanceState);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    /**
     * The only hook that returns a value: an array of view groups.
     */
    ViewGroup[] onSetContentView(Activity activity);

    /**
     * Three error-layout hooks: set the layout, attach its click listener, and show it by an int
     * type.
     */
    void setErrorLayout(Activity activity);

    void setErrorLayoutClickListener(Activity activity, View.OnClickListener listener);

    void showErrorLayout(Activity activity, int showType);

    void onOptionsItemSelected(Activity activity, MenuItem item);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onBackPressed(Activity activity);
}
