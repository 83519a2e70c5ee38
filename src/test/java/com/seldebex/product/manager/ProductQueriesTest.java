/*
 * Checks two product queries end to end under Robolectric. Each request runs on a worker thread
 * and posts its response object on the default EventBus. The Answers subscriber stores each
 * response in a volatile field, and UikitHost.waitFor polls that field while idling the main
 * looper. setUp registers Answers after the host has started, and tearDown unregisters it before
 * the reset, so a test sees only answers to its own requests.
 */
package com.seldebex.product.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.ArrayMap;

import com.android.hshopdata.bean.Template;
import com.android.hshopdata.utils.URLUtils;
import com.ixlavik.framework.base.BaseHttpManager;
import com.seldebex.product.entities.QuerySkuDetailDispInfoResp;
import com.seldebex.uikit.UikitHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The product data queries other screens use: SKU display details (the coupon's products) and
 * the text templates (customer service), answered on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductQueriesTest {
    private Application app;
    /**
     * Registered in setUp. Its fields stay null until an answer arrives, and each wait checks for
     * exactly that.
     */
    private final Answers answers = new Answers();

    @Before
    public void setUp() {
        app = UikitHost.start();
        // Registration has to come before any query starts, because EventBus does not keep a
        // normal (non-sticky) event for a subscriber that registers later.
        EventBus.getDefault().register(answers);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is one instance for the whole process, so unregistering keeps this
        // object from catching events posted by a later test.
        EventBus.getDefault().unregister(answers);
        UikitHost.reset();
    }

    @Test
    public void skuDetailsComeInTheAskedOrderAndTheSoldOutQueryKeepsOnlySoldOutOnes() {
        // Three codes go in and the assertions expect two details back, so the code "unknown" is
        // expected to produce no entry.
        ProductInfoManager.getCouponPrdListProm(app, Arrays.asList("2601030001", "2601010001", "unknown"), 2);
        UikitHost.waitFor("details", () -> answers.details != null);
        assertTrue(answers.details.isSuccess());
        assertEquals(2, answers.details.getDetailDispInfos().size());
        assertEquals("Pad 9 8GB+256GB Space Grey", answers.details.getDetailDispInfos().get(0).getSkuPriceInfo().getSbomName());
        assertEquals("Keyboard at half price",
                answers.details.getDetailDispInfos().get(0).getPromoRuleList().get(0).getRuleDescription());

        // Clearing the field lets the next wait tell the second answer from the first; otherwise
        // it would return at once with the old response.
        answers.details = null;
        // The runnable is started directly with the flag set to true. The assertions expect two of
        // the three codes back, with Earbuds 2 White first.
        BaseHttpManager.startThread(new QuerySkuDetailDispInfoRunnable(app,
                Arrays.asList("2601010001", "2601040001", "2601060001"), true, 1));
        UikitHost.waitFor("sold out", () -> answers.details != null);
        assertEquals(2, answers.details.getDetailDispInfos().size());
        assertEquals("Earbuds 2 White", answers.details.getDetailDispInfos().get(0).getSkuPriceInfo().getSbomName());
    }

    @Test
    public void templatesAnswerTheKeysTheShopHasTaggedForTheAskingScreen() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("placeholder", "[\"app_customer_service\",\"app_unknown\"]");
        BaseHttpManager.startThread(new QueryTemplateRunnable(app, params));
        UikitHost.waitFor("template", () -> answers.template != null);

        assertEquals(app.hashCode(), answers.template.getActivityHashcode());
        assertFalse(answers.template.getTemplateMapping().get("app_customer_service").getContent().isEmpty());
        assertFalse(answers.template.getTemplateMapping().containsKey("app_unknown"));
    }

    /** Catches the queries' answers (EventBus calls public methods of public classes). */
    public static final class Answers {
        /**
         * volatile because EventBus's default mode calls the subscriber on the posting worker
         * thread while the test thread reads the field.
         */
        volatile QuerySkuDetailDispInfoResp details;
        volatile Template template;

        @Subscribe
        public void onEvent(QuerySkuDetailDispInfoResp data) {
            details = data;
        }

        @Subscribe
        public void onEvent(Template data) {
            template = data;
        }
    }
}
