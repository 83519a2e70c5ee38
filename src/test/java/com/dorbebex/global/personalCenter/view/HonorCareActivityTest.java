/*
 * Robolectric tests of the care-plan screen, reached by /page/careactivity while signed in. The
 * query helper enters a serial number, checks the permission box, confirms the query and returns
 * the screen, so each test waits on what the server's answer shows. When plans exist, choosing one
 * enables buy, which starts the subpage with an order url on the country's shop domain. When there
 * are none, a not-supported layout replaces the content.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.hshopdata.utils.CommonUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.seldebex.personalcenter.PersonalCenterSubpageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HonorCareActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    private static Activity query(Application app, String serial) {
        Activity care = PersonalHost.route(app, "/page/careactivity", null);
        ((EditText) care.findViewById(R.id.et_sn)).setText(serial);
        ((CheckBox) care.findViewById(R.id.cb_permit)).setChecked(true);
        View confirm = care.findViewById(R.id.btn_confirm);
        // Confirm must already be enabled once a serial is entered and the box is checked.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        return care;
    }

    @Test
    public void aSerialNumberShowsItsPlansAndAChosenPlanGoesToTheCheckout() {
        Application app = PersonalHost.signedIn();
        Activity care = query(app, "HX12345678");
        ListView plans = care.findViewById(R.id.honor_care_listview);
        // For this serial the test expects exactly two plans, and it also waits for the list to be
        // shown.
        PersonalHost.waitFor("the two plans", () -> plans.getAdapter().getCount() == 2 && plans.isShown());
        View buy = care.findViewById(R.id.buy_now);
        // Buy stays disabled until a plan is chosen.
        assertTrue(!buy.isEnabled());

        // The row is built through the adapter's getView and its select area is clicked; buy
        // becoming enabled shows that the selection reached the screen.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.honor_care_select_rl).performClick();
        assertTrue(buy.isEnabled());

        // The checkout is a page of the country's shop domain; the local server has an address and a
        // port, which the domain pattern does not take.
        CommonUtils.getCountryInfoByBeCode("MY").setCountry_url("https://shop.example.com/my/?from=app");
        buy.performClick();
        Intent checkout = shadowOf(care).getNextStartedActivity();
        assertEquals(PersonalCenterSubpageActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("honor_care", checkout.getStringExtra("mark"));
        String url = checkout.getStringExtra("honor_care_url");
        String prefix = "https://shop.example.com/my/order/v2/tcs/confirm?orderJson=";
        assertTrue(url, url.startsWith(prefix));
        // The order JSON is URL-encoded in the query, so it is decoded before checking that it
        // holds the serial and 3001010001.
        String order = URLDecoder.decode(url.substring(prefix.length()), StandardCharsets.UTF_8);
        assertTrue(order, order.contains("HX12345678") && order.contains("3001010001"));
    }

    @Test
    public void aDeviceWithoutPlansIsSaidNotToBeSupported() {
        Application app = PersonalHost.signedIn();
        Activity care = query(app, "ZZ12345678");
        // With no plans, the not-supported layout shows and the content layout is GONE.
        PersonalHost.waitFor("not supported", () -> care.findViewById(R.id.not_support_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, care.findViewById(R.id.content_layout).getVisibility());

        // An emptied serial number can't be queried again.
        ((EditText) care.findViewById(R.id.et_sn)).setText("");
        // Emptying the serial disables confirm again.
        assertFalse(care.findViewById(R.id.btn_confirm).isEnabled());
    }
}
