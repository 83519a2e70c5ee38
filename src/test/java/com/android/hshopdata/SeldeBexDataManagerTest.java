/*
 * Robolectric test of the content API. It chooses a site, builds the UIKitAPI interface on that
 * site's open-API base URL, makes two blocking calls, checks the sizes and order of the answers,
 * and checks that the request carried the common parameters.
 */
package com.android.hshopdata;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.hshopdata.api.UIKitAPI;
import com.android.hshopdata.bean.uikit.PageInfoData;
import com.android.hshopdata.bean.uikit.TemplateInfo;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.testhost.ShopHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** The content API through Retrofit on the shared OkHttp client. */
@RunWith(RobolectricTestRunner.class)
public class SeldeBexDataManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theContentApiAnswersWithTheCommonParamsAdded() {
        // Runs first, so the base URL read on the next line and the country checked below come
        // from this site.
        ShopHost.chooseSite(app, "MY");
        UIKitAPI api = SeldeBexDataManager.buildAPI(UIKitAPI.class, GlobalDomainManager.getInstance().getOpenAPIUrl(), null);

        // blockingFirst waits on the test thread for the first emitted response, so the assertions
        // see completed answers.
        TemplateInfo template = api.getTemplateInfo().blockingFirst();
        PageInfoData pages = api.getPageInfos(Arrays.asList(1, 3)).blockingFirst();

        assertEquals(4, template.getTabInfos().size());
        assertEquals(2, pages.getPageInfos().size());
        // Index 1 is the second requested id, 3, so this also checks that the answer keeps the
        // request order.
        assertEquals(3, pages.getPageInfos().get(1).getPageId());
        // Reads the parameters of the latest request the test host received on this path.
        Map<String, String> params = ShopHost.server().lastParams("/mcp/content/getTemplateInfo");
        assertEquals("MY", params.get("country"));
        assertEquals("honor", params.get("brand"));
    }
}
