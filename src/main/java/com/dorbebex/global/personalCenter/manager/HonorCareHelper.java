/*
 * Small helpers for the care screen: appending a localized suffix to a serial, checking a serial's
 * length and reading the device serial through BaseUtils.
 */
package com.dorbebex.global.personalCenter.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.personalcenter.manager.PersonalCenterManager;

public class HonorCareHelper {
    private Context context;
    public HonorCareHelper(Context context, PersonalCenterManager personalCenterManager) {
        this.context = context;
    }

    public String getModifySn(String sn) {
        return sn + context.getString(R.string.honor_care_your_sn);
    }

    public boolean isSnVaild(String sn, int minSn, int maxSn) {
        // Bounds are inclusive, and null or empty fails first. For example, a 10-character sn
        // passes with min 8 and max 16, but a 7-character one fails.
        return !TextUtils.isEmpty(sn) && sn.length() >= minSn && sn.length() <= maxSn;
    }

    @SuppressLint("MissingPermission")
    public String getSn() {
        return BaseUtils.getSerial();
    }
}
