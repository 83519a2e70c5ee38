/*
 * Drives web-backed screens under Robolectric: articles, the club page, a shop web page, policy
 * pages reached from the terms screen, a restart after a restored process, and the service chat
 * page. Each test sets up a returning user, opens a screen by route or helper and takes it from
 * AppFlow.follow. It then inspects the screen's WebView through Robolectric's shadow, reading the
 * last loaded URL or data and calling the installed WebViewClient or WebChromeClient callbacks
 * directly. Tests with two cases call closeAll and returningUser between them, so the second case
 * starts with no open screens.
 */
package com.dorbebex.global.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.ShopDocWebActivity;
import com.dorbebex.global.exploration.activity.ContentDetailActivity;
import com.dorbebex.global.exploration.view.HonorClubActivity;
import com.dorbebex.global.honorService.HonorServiceWapActivity;
import com.dorbebex.global.policy.fragment.PolicyWebActivity;
import com.dorbebex.global.search.view.NativeSearchActivity;
import com.dorbebex.global.splash.fragment.SplashActivity;
import com.dorbebex.global.splash.fragment.TermsActivity;
import com.ixlavik.framework.router.VMRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Explore articles and the club, a shop web page and its hooks, policy pages, the title-bar
 * buttons, the lifecycle proxies and the service chat page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Closes the screens of each test, including those of a second case that failed before its own
     * closeAll.
     */
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /**
     * Typed WebView lookup by id; the generic findViewById infers the cast, so a wrong id fails at
     * the point of use as null or a ClassCastException.
     */
    private static WebView web(Activity page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void anArticleShowsItsTitleAndTextAndAnUnknownOneTheError() {
        Application app = GlobalHost.returningUser("MY");
        VMRouter.navigation(app, "vmall://com.hihonor.hstore.global/page/contentdetail?id=501&pageId=7");
        ContentDetailActivity article = AppFlow.follow(15000);

        // The title is awaited for up to 20 s because the text appears only after the article
        // content arrives.
        assertTrue(AppFlow.await(() -> AppFlow.texts(article).contains("Five tips for better night photos"), 20000));
        WebView view = web(article, R.id.singleWbView);
        // The article body is loaded as data with a base URL rather than by address, so the
        // shadow's last loadDataWithBaseURL call holds the shown HTML.
        String shown = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("let the exposure finish"));
        // The old-page client of BaseAudioWebActivity serves the page: mail links go to the
        // customer-service address.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:someone@example.com"));
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does; its
        // first EMAIL address must be the customer_service_mail string.
        Intent mail = AppFlow.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(article.getString(R.string.customer_service_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AppFlow.closeAll();

        // The user is set up again after closeAll; an unknown article id is expected to bring up
        // the server-error view rather than an empty page.
        GlobalHost.returningUser("MY");
        VMRouter.navigation(app, "vmall://com.hihonor.hstore.global/page/contentdetail?id=999");
        ContentDetailActivity missing = AppFlow.follow(15000);
        assertTrue(AppFlow.await(() -> missing.findViewById(R.id.honor_channel_server_error).isShown(), 20000));
    }

    @Test
    public void theClubPageLoadsItsAddress() {
        Application app = GlobalHost.returningUser("MY");
        // The address is built from the running server's base, so the check below verifies that
        // the helper passes it to the WebView unchanged.
        String club = ShopHost.server().baseUrl() + "/my/club";
        JumpActivityUtils.jump2HonorClub(app, club);
        HonorClubActivity page = AppFlow.follow(15000);

        assertEquals(club, shadowOf(web(page, R.id.honor_club_webview)).getLastLoadedUrl());
    }

    @Test
    public void aShopWebPageLoadsSendsFinanceLinksToTheBrowserAndTheTitleBarOpensSearch() {
        Application app = GlobalHost.returningUser("IN");
        String url = ShopHost.server().baseUrl() + "/in/campaign/spring";
        JumpActivityUtils.startActivityByUrl(app, url);
        ShopDocWebActivity page = AppFlow.follow(15000);
        WebView view = web(page, R.id.singleWbView);
        // The check uses startsWith, so anything the page appends to the address does not fail it.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(url));

        // The page's own client hands its links to LiteInterceptJumpManager: a finance link opens
        // in the system browser.
        String finance = "https://finance-ap.vendor.example/in/loan";
        // True means the client took the link instead of loading it in the WebView; the next
        // started intent must be a plain VIEW of that same address.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, finance));
        Intent browser = AppFlow.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(finance, browser.getDataString());

        // The title bar's search button must open the native search screen.
        page.findViewById(R.id.layout_iv_search).performClick();
        assertTrue(AppFlow.follow(15000) instanceof NativeSearchActivity);
    }

    @Test
    public void thePrivacyLinkOfTheTermsOpensTheSitesPageAndShowsTheOfflinePanel() {
        Application app = GlobalHost.returningUser("MY");
        // The terms screen reads the country and its language from these extras.
        Intent termsIntent = new Intent(app, TermsActivity.class).putExtra("countryCode", "MY").putExtra("countryLang", "en_MY");
        TermsActivity terms = AppFlow.start(termsIntent);
        TextView link = terms.findViewById(R.id.agreement_provide_service_layout).findViewById(R.id.tv_link);
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class);
        // The app is advanced 900 ms before the click. The first clickable span of the
        // service-agreement text is taken as the privacy link, and the page it opens must load the
        // site's privacy address from the server.
        AppFlow.run(900);
        spans[0].onClick(link);
        PolicyWebActivity page = AppFlow.follow(15000);
        String loaded = shadowOf(web(page, R.id.webview)).getLastLoadedUrl();
        assertEquals(ShopHost.server().baseUrl() + "/my/privacy", loaded);
        AppFlow.closeAll();

        GlobalHost.returningUser("MY");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the policy page must show its network-error panel instead of
        // loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        JumpActivityUtils.jump2Policy(app, "user_terms", "MY", "en_MY");
        PolicyWebActivity offline = AppFlow.follow(15000);
        assertTrue(offline.findViewById(R.id.honor_channel_network_error).isShown());
    }

    @Test
    public void aScreenRestoredInANewProcessRestartsTheAppFromTheSplash() {
        Application app = GlobalHost.returningUser("MY");
        // A process that Android started straight into a screen, without the splash screen.
        com.android.hshopdata.utils.AppUtils.getInstance().setAppStatus(com.android.hshopdata.utils.AppUtils.APP_STATUS_KILLED);
        // With the status marked killed, the policy page still opens. The app is then expected to
        // start SplashActivity with CLEAR_TASK, and the flag is tested bitwise because other flags
        // may be set with it.
        JumpActivityUtils.jump2Policy(app, "privacy_terms", "MY", "en_MY");
        assertTrue(AppFlow.follow(15000) instanceof PolicyWebActivity);

        Intent restart = AppFlow.nextStarted();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theServiceChatOpensItsPageWithoutTheQuery() {
        Application app = GlobalHost.returningUser("MY");
        JumpActivityUtils.jump2LiveChatActivity(app, ShopHost.server().baseUrl() + "/chat?ticket=1", "owap", "product");
        HonorServiceWapActivity chat = AppFlow.follow(15000);

        // The chat link carries a ticket query that must be stripped from the pageUrl extra, while
        // the loaded address still starts with the chat path.
        assertFalse(chat.getIntent().getStringExtra("pageUrl").contains("ticket"));
        WebView page = web(chat, R.id.singleWbView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ShopHost.server().baseUrl() + "/chat"));

        // The page asks for a photo: the app's own picker (gallery or camera) pops up over it.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, photos -> { }, null);
        // The chooser is called with a no-op callback and null parameters; the application's
        // latest popup window must then be showing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
