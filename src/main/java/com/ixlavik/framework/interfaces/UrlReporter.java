/*
 * Declares one callback that receives a Context and a jump URL string.
 */
package com.ixlavik.framework.interfaces;

import android.content.Context;

public interface UrlReporter {
    void onUrlLoad(Context context, String jumpUrl);
}
