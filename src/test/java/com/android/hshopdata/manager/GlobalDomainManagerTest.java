/*
 * Checks that choosing the IN site saves it, with language en_IN, as JSON under
 * CURRENT_COUNTRY_SITE. It also checks that each shop URL the app builds comes from the test
 * server's base URL: the report, open API, wap, payment, total count and CSRF script addresses.
 * For example, the open API URL is the base itself, while the wap URL is the base followed by the
 * country path /in.
 */
package com.android.hshopdata.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.hshopdata.utils.CommonUtils;
import com.android.testhost.ShopHost;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The site list and the hosts of the chosen site. */
@RunWith(RobolectricTestRunner.class)
public class GlobalDomainManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theChosenSiteIsSavedWithItsLanguageAndTheShopHostsComeFromIt() {
        ShopHost.chooseSite(app, "IN");
        String base = ShopHost.server().baseUrl();

        // The site is read back from the preferences as the app stores it, a JSON Site, so the
        // saved language is checked and not only the one CommonUtils reports on the next line.
        Site site = SafeGsonUtils.fromJson(SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_SITE", ""), Site.class);
        assertEquals("en_IN", site.getLang());
        assertEquals("en_IN", CommonUtils.getLang());
        assertEquals(base + "/dap/batchReport", MCPConstants.getDapReportUrl());
        assertEquals(base, GlobalDomainManager.getInstance().getOpenAPIUrl());
        assertEquals(base + "/in", GlobalDomainManager.getInstance().getWapUrl());
        assertEquals(base + "/pay", GlobalDomainManager.getInstance().getPaymentUrl());
        assertEquals(base + "/mcp/getTotalNum", MCPConstants.getTotalNum());
        // This CommonUtils is the framework's one, not the hshopdata class imported above; it
        // needs the application and is expected to end in a bare question mark.
        assertEquals(base + "/csrftoken.js?", com.ixlavik.framework.utils.CommonUtils.getCsrfTokenUrl(app));
    }
}
