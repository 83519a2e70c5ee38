package com.android.testhost;

import android.content.Context;

import com.hihonor.secure.android.common.sign.HiPkgSignManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's side of the install-signature check that the splash screen runs: it stands for an
 * install signed with the certificate R.string.pkg_sign names, which no build here is. Runs and
 * tests start behind the check with this shadow (robolectric.properties); a test that sets
 * {@link #shopSigned} false starts as this build is installed, and the check itself runs.
 */
@Implements(HiPkgSignManager.class)
public class InstalledSignature {
    public static boolean shopSigned = true;

    @Implementation
    public static boolean doCheckInstalled(Context context, String sign, String pkg) {
        if (!shopSigned) {
            return Shadow.directlyOn(HiPkgSignManager.class, "doCheckInstalled", ClassParameter.from(Context.class, context),
                    ClassParameter.from(String.class, sign), ClassParameter.from(String.class, pkg));
        }
        return pkg.equals(context.getPackageName());
    }
}
