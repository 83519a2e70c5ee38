/*
 * Hook to start a native login for a stated usage, reporting through ILoginResultCallback.
 */
package com.seldebex.uikit.cardSupport;

import android.content.Context;

import com.seldebex.login.ILoginResultCallback;

public interface NativeLoginSupport {
    public void onStartLogin(Context context, String usage, ILoginResultCallback callback);
}
