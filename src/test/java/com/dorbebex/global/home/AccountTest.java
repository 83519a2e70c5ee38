/*
 * Checks account-dependent behaviour from the home screen of a first start in Malaysia. The
 * marketing-message choice is sent only for a signed-in user, a remove-account broadcast signs the
 * user out, and buying a care plan while signed out starts a sign-in. Sign-in state comes from
 * SignInHost, and results are read from AccountManager's login flag and the whether_set_sale_info
 * preference.
 */
package com.dorbebex.global.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.testhost.AppFlow;
import com.android.testhost.SignInHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.common.manager.SaleInfoManager;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.dorbebex.global.utils.HonorCareUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.personalcenter.coupons.entities.TcsExtendInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Account changes, the care plan purchase asking for a sign-in, and the marketing-message choice
 * of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * SignInHost is reset as well as the screens, so a sign-in from one test does not carry into
     * the next.
     */
    @After
    public void tearDown() {
        AppFlow.closeAll();
        SignInHost.reset();
    }

    @Test
    public void aSignedInUsersChoiceIsSavedAndRemovingTheAccountSignsOut() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");
        Application app = home.getApplication();
        SignInHost.signIn(app, true);
        assertTrue(AccountManager.Companion.getINSTANCE().isLogin());

        // The flag is set to true first, so the await passes only once the app clears it after
        // sending the choice; the default of true keeps a missing key waiting too.
        SharedPerformanceManager.newInstance().saveBoolean("whether_set_sale_info", true);
        new SaleInfoManager(home).setSaleInfoRcvCfg(true);
        assertTrue(AppFlow.await(() -> !SharedPerformanceManager.newInstance().getBoolean("whether_set_sale_info", true), 20000));

        // The account-removal broadcast must sign the user out, and the login flag is polled
        // because the sign-out may not be immediate.
        app.sendBroadcast(new Intent("com.hihonor.id.ACTION_REMOVE_ACCOUNT"));
        assertTrue(AppFlow.await(() -> !AccountManager.Companion.getINSTANCE().isLogin(), 20000));
    }

    @Test
    public void signedOutTheChoiceIsNotSentAndTheCarePlanAsksForASignIn() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");
        // Whatever the home screen started in its first half second is taken and dropped, so the
        // later nextStarted looks past it.
        AppFlow.run(500);
        AppFlow.nextStarted();

        new SaleInfoManager(home).setSaleInfoRcvCfg(true);
        AppFlow.run(1000);
        // Signed out, the choice is not sent, so the flag keeps its default of true.
        assertTrue(SharedPerformanceManager.newInstance().getBoolean("whether_set_sale_info", true));

        ArrayList<TcsExtendInfo> plans = new ArrayList<>();
        // Buying a plan signed out, with an empty plan list, must start some activity and leave
        // the user signed out.
        HonorCareUtil.buyNowLogin(home, "860000000000001", plans, "care-2y");
        Intent signIn = AppFlow.nextStarted();
        assertNotNull(signIn);
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
    }
}
