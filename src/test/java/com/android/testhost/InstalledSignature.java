package com.android.testhost;

import android.content.Context;

import com.hihonor.secure.android.common.sign.HiPkgSignManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of the install-signature check that the splash screen runs: it stands for an
 * install signed with the certificate R.string.pkg_sign names, which no build here is. Runs and
 * tests that go past the check start behind it with this shadow (and the package instrumented):
 * {@code @Config(shadows = InstalledSignature.class, instrumentedPackages = InstalledSignature.PACKAGE)}.
 */
@Implements(HiPkgSignManager.class)
public class InstalledSignature {
    public static final String PACKAGE = "com.hihonor.secure.android.common.sign";

    @Implementation
    public static boolean doCheckInstalled(Context context, String sign, String pkg) {
        return pkg.equals(context.getPackageName());
    }
}
