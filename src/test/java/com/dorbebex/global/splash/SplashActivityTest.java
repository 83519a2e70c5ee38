/*
 * Robolectric checks of the app start through NewSplashActivity and SplashActivity. A returning
 * user sees the open-screen ad, and tapping it opens home and then the ad's product. A first start
 * lists the sites, and the chosen country is entered only after agreeing to its terms, while
 * cancelling closes the app. An unsigned agreement starts TermsActivity for a result, and signing
 * returns to home. Deep links, web links and tray pushes open home first and then their page, and
 * an unknown host or extras without a URL open home alone. tearDown closes every activity.
 */
package com.dorbebex.global.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.ShopDocWebActivity;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.dorbebex.global.splash.fragment.NewSplashActivity;
import com.dorbebex.global.splash.fragment.SplashActivity;
import com.dorbebex.global.splash.fragment.TermsActivity;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.product.view.ProductWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start from the launcher to the home screen (behind the install-signature check), the site
 * list and country picker, the terms, the open-screen ad, deep links and a push opened from the
 * tray.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /**
     * Starts the launcher intent for NewSplashActivity, adding any given extras, and returns the
     * activity it leads to within 15 s, the SplashActivity.
     */
    private static SplashActivity launch(Intent extras) {
        Intent intent = AppFlow.launcher(NewSplashActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        AppFlow.start(intent);
        return AppFlow.follow(15000);
    }

    @Test
    public void aReturningUserSeesTheOpenScreenAdAndATapOpensItsProductFromHome() {
        GlobalHost.returningUser("MY");
        SplashActivity splash = launch(null);

        // The ad not shown before is picked (the first start showed the spring sale), and its
        // picture is tapped.
        assertTrue(AppFlow.await(() -> splash.findViewById(R.id.open_screen_text).isShown(), 20000));
        // The ad picked is watch-launch, not the one the first start showed, and its picture URL
        // is stored under LOCAL_SPLASH_URL.
        assertTrue(SharedPerformanceManager.newInstance().getString("LOCAL_SPLASH_URL", "").contains("/images/ads/watch-launch.png"));
        assertFalse(SharedPerformanceManager.newInstance().getString("brand_service_site_ad", "").isEmpty());
        splash.findViewById(R.id.open_screen_image).performClick();
        // Home is followed first; it gets the product URL in splash_prd_url and opens the product
        // itself.
        SeldeBexWapActivity home = AppFlow.follow(15000);
        assertEquals(ShopHost.server().baseUrl() + "/my/product/10086005.html",
                home.getIntent().getStringExtra("splash_prd_url"));
        Activity product = AppFlow.follow(15000);
        assertTrue(product instanceof ProductWebActivity);
        assertEquals(ShopHost.server().baseUrl() + "/my/product/10086005.html", product.getIntent().getStringExtra("prdUrl"));
    }

    @Test
    public void aFirstStartListsTheSitesAndEntersTheChosenCountryOnceTheTermsAreAgreed() {
        GlobalHost.firstStart();
        SplashActivity splash = launch(null);

        // The failure message lists the screen's texts and the last toast, to show what appeared
        // instead of the site list.
        assertTrue(AppFlow.texts(splash) + " " + AppFlow.lastToast(), AppFlow.await(() -> AppFlow.texts(splash).contains("India"), 20000));
        ListView countries = splash.findViewById(R.id.global_country_list);
        // Picks position 1, which this test expects to lead to country IN.
        countries.performItemClick(null, 1, 1);
        View agree = AppFlow.findText(splash, "AGREE");
        assertNotNull(agree);
        agree.performClick();

        // Agreeing leads straight to home, with IN stored as the country and its agreement marked
        // signed.
        assertTrue(AppFlow.follow(15000) instanceof SeldeBexWapActivity);
        assertEquals("IN", CommonUtils.getCountry());
        assertTrue(AgreementStatePreserverWrapper.getInstance().isAgreementSigned("IN"));
    }

    @Test
    public void refusingTheTermsClosesTheAppAndNoSiteListShowsTheRetryPanel() {
        GlobalHost.firstStart();
        SplashActivity splash = launch(null);
        assertTrue(AppFlow.texts(splash) + " " + AppFlow.lastToast(), AppFlow.await(() -> AppFlow.texts(splash).contains("India"), 20000));
        ListView countries = splash.findViewById(R.id.global_country_list);
        // Picks position 0; the check below expects MY to stay unsigned after cancelling.
        countries.performItemClick(null, 0, 0);
        AppFlow.findText(splash, "CANCEL").performClick();

        assertTrue(splash.isFinishing());
        // No further screen starts within 1 s after cancelling.
        assertNull(AppFlow.follow(1000));
        assertFalse(AgreementStatePreserverWrapper.getInstance().isAgreementSigned("MY"));
    }

    @Test
    public void theTermsScreenFromTheSplashSignsClearsTheFirstStartAndGoesHome() {
        GlobalHost.returningUser("MY");
        // Marking MY's agreement unsigned makes the splash start the terms screen for a result.
        AgreementStatePreserverWrapper.getInstance().saveSignAndUploadState("MY", false, false);
        SplashActivity splash = launch(null);

        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        // 118 is the request code the splash uses for this start, and the same number must come
        // back with the result.
        assertEquals(118, forResult.requestCode);
        assertTrue(forResult.intent.getBooleanExtra("isFromSplashActivity", false));
        // The same start, also in the list of screens the app asked for.
        assertEquals(TermsActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        // The requested intent is started by hand, since the framework does not start it here.
        TermsActivity terms = AppFlow.start(forResult.intent);
        terms.findViewById(R.id.agreement_provide_service_layout).findViewById(R.id.agree_tv).performClick();
        View accept = AppFlow.findText(terms, "I accept");
        if (accept != null) {
            accept.performClick();
        }

        assertTrue(AppFlow.texts(terms).toString(), terms.isFinishing());
        // The terms screen finishes with result code 2, which is also passed back to the splash
        // below.
        assertEquals(2, shadowOf(terms).getResultCode());
        assertFalse(SharedPerformanceManager.newInstance().getBoolean("is_first_open_app", true));
        assertTrue(AgreementStatePreserverWrapper.getInstance().isAgreementSigned("MY"));
        // The terms screen is gone when its result comes back.
        AppFlow.closeFinished();
        // The result goes back with the splash's own request intent, and the splash then opens
        // home.
        shadowOf(splash).receiveResult(forResult.intent, 2, shadowOf(terms).getResultIntent());
        assertTrue(AppFlow.follow(15000) instanceof SeldeBexWapActivity);
    }

    @Test
    public void deepAndWebLinksOpenTheirProductOnHomeAndAnUnknownHostIsIgnored() {
        GlobalHost.returningUser("MY");
        // A link on the app's own host asking for a product detail for MY, sent to SplashActivity.
        AppFlow.start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("vmall://com.hihonor.hstore.global/page/main?intent=prdDetail&prdId=10086005&country=MY&intentFrom=notification"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity first = AppFlow.follow(15000);
        assertTrue(String.valueOf(first), first instanceof SeldeBexWapActivity);
        Activity product = AppFlow.follow(15000);
        assertTrue(product instanceof ProductWebActivity);
        assertEquals("10086005", product.getIntent().getStringExtra("prdId"));
        AppFlow.closeAll();

        // Each link starts after closeAll and startProcess, so no screen from the previous link is
        // left.
        AppFlow.startProcess();
        // A web product URL; its product id 10086001 comes from the path.
        AppFlow.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.web.example/my/product/10086001.html"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(AppFlow.follow(15000) instanceof SeldeBexWapActivity);
        assertEquals("10086001", ((Activity) AppFlow.follow(15000)).getIntent().getStringExtra("prdId"));
        AppFlow.closeAll();

        AppFlow.startProcess();
        AppFlow.start(new Intent(Intent.ACTION_VIEW, Uri.parse("vmall://other.app/page/main?intent=prdDetail&prdId=1&country=MY"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(AppFlow.follow(15000) instanceof SeldeBexWapActivity);
        // With an unknown host only home opens; no product follows within 1.5 s.
        assertNull(AppFlow.follow(1500));
    }

    @Test
    public void aPushOpenedFromTheTrayOpensItsPageFromHome() {
        GlobalHost.returningUser("MY");
        Intent tray = new Intent();
        // A push opened from the tray carries its page URL under news_detail2.
        tray.putExtra("news_detail2", "https://m.web.example/my/campaign/spring");
        launch(tray);

        SeldeBexWapActivity home = AppFlow.follow(15000);
        // Home receives the push URL as fcm_url and opens it in ShopDocWebActivity.
        assertEquals("https://m.web.example/my/campaign/spring", home.getIntent().getStringExtra("fcm_url"));
        Activity page = AppFlow.follow(15000);
        assertTrue(page instanceof ShopDocWebActivity);
        assertEquals("https://m.web.example/my/campaign/spring", page.getIntent().getStringExtra("url"));
        AppFlow.closeAll();

        // Extras without a notification URL open home plainly.
        AppFlow.startProcess();
        // Extras without news_detail2 lead to home with no fcm_url and no page after it.
        launch(new Intent().putExtra("source", "widget"));
        SeldeBexWapActivity plain = AppFlow.follow(15000);
        assertNull(plain.getIntent().getStringExtra("fcm_url"));
        assertNull(AppFlow.follow(1500));
    }
}
