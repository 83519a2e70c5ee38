package com.android.hshopdata.runnable;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.testhost.ShopHost;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.BaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An answer that is not the site list's JSON, or an error page, still ends in an empty site list event. */
@RunWith(RobolectricTestRunner.class)
public class QuerySiteRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAnswerThatIsNotJsonPostsAnEmptySiteList() {
        ShopHost.chooseSite(app, "MY");
        String notJson = ShopHost.server().baseUrl() + "/csrftoken.js";
        String noSuchPage = ShopHost.server().baseUrl() + "/site/none";

        QuerySiteEntity script = ShopHost.run(new QuerySiteRunnable(app, notJson), QuerySiteEntity.class);
        QuerySiteEntity missing = ShopHost.run(new QuerySiteRunnable(app, noSuchPage), QuerySiteEntity.class);

        // what the splash screen checks before it offers to try again
        assertTrue(BaseUtils.isListEmpty(script.getAll_Sites()) && BaseUtils.isListEmpty(script.getRegions()));
        assertTrue(BaseUtils.isListEmpty(missing.getAll_Sites()) && BaseUtils.isListEmpty(missing.getRegions()));
    }
}
