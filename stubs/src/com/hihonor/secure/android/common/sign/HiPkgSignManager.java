/*
 * Stand-in for the vendor security library's HiPkgSignManager (not served): compares the SHA-256
 * of a package's signing certificate (hex, any case) with the expected one.
 */
package com.hihonor.secure.android.common.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.hihonor.secure.android.common.util.HexUtil;

import java.security.MessageDigest;

public final class HiPkgSignManager {
    private HiPkgSignManager() {
    }

    /**
     * The installed package pkg is signed with the certificate whose SHA-256 is sign.
     */
    public static boolean doCheckInstalled(Context context, String sign, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            return matches(info, sign, pkg);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The APK file at apkPath is the package pkg, signed with the certificate whose SHA-256 is sign.
     */
    public static boolean doCheckArchiveApk(Context context, String sign, String apkPath, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            return matches(info, sign, pkg);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matches(PackageInfo info, String sign, String pkg) throws Exception {
        if (info == null || TextUtils.isEmpty(sign) || !TextUtils.equals(info.packageName, pkg)
                || info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        for (Signature signature : info.signatures) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            if (!sign.equalsIgnoreCase(HexUtil.byteArray2HexStr(digest))) {
                return false;
            }
        }
        return true;
    }
}
