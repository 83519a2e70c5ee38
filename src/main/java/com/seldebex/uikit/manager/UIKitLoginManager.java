/*
 * Singleton implementing NativeLoginSupport. It forwards each login request, with the caller's
 * context, activity hash code and callback, to the shared NewLoginManager instance and always
 * passes true as the third argument.
 */
package com.seldebex.uikit.manager;

import android.content.Context;

import com.seldebex.login.ILoginResultCallback;
import com.seldebex.login.NewLoginManager;
import com.seldebex.uikit.cardSupport.NativeLoginSupport;

public class UIKitLoginManager implements NativeLoginSupport {

    public static class Holder {
        private static UIKitLoginManager instance = new UIKitLoginManager();
    }

    public static UIKitLoginManager getInstance() {
        return Holder.instance;
    }

    @Override
    public void onStartLogin(Context mContext,String activityHashcode, ILoginResultCallback callback) {
        NewLoginManager.Companion.getINSTANCE().startLogin(mContext, activityHashcode, true, callback);
    }
}
