/*
 * Checks the privacy management screen against the notification choice that
 * AgreementStatePreserverWrapper stores per country. The switch shows the stored state for MY, and
 * the subscription row opens SubscriptionsActivity. Toggling the switch saves the choice locally,
 * sends it as agreeFlag to the test server's saveSaleInfo route and stores the country's messaging
 * topic. The WAP settings screen then reads that same stored state and turns it off again. The
 * wrapper singleton and the server's record of its last request parameters carry state from one
 * step to the next, and tearDown resets PersonalHost afterwards.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.testhost.ShopHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.personalcenter.SubscriptionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagementActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    @Test
    public void theNotificationSwitchShowsTheCountrysChoiceAndSubscriptionsOpen() {
        Application app = PersonalHost.signedIn();
        // The expected state is read before the screen opens, so the check holds whichever value
        // the wrapper has for MY.
        boolean open = AgreementStatePreserverWrapper.getInstance().isNotificationOpen("MY");
        Activity privacy = PersonalHost.route(app, "/page/privacymanagementactivity", null);
        Switch receive = privacy.findViewById(R.id.message_receive_btn);
        assertEquals(open, receive.isChecked());

        privacy.findViewById(R.id.re_subscription).performClick();
        assertTrue(PersonalHost.next(privacy) instanceof SubscriptionsActivity);
    }

    @Test
    public void togglingNotificationsSavesTheChoiceSendsItAndFollowsTheCountrysTopic() {
        Application app = PersonalHost.signedIn();
        // The system starts the manifest's providers with the process, Firebase's among them;
        // Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        AgreementStatePreserverWrapper.getInstance().init(); // as the splash screen does
        // Starting from off makes setChecked(true) a real change. A CompoundButton calls its
        // listener only when the state changes, so a switch that was already on would save and
        // send nothing.
        AgreementStatePreserverWrapper.getInstance().saveNotificationSwitchState("MY", false);
        Activity privacy = PersonalHost.route(app, "/page/privacymanagementactivity", null);

        ((Switch) privacy.findViewById(R.id.message_receive_btn)).setChecked(true);
        // The local choice is checked at once, but the server request completes later, so it is
        // waited for.
        assertTrue(AgreementStatePreserverWrapper.getInstance().isNotificationOpen("MY"));
        PersonalHost.waitFor("the choice sent", () -> "1".equals(agreeFlag()));
        // For country MY the topic stored under CURRENT_FCM_TOPIC is "shop_my".
        assertEquals("shop_my", SharedPerformanceManager.newInstance().getString("CURRENT_FCM_TOPIC", ""));

        // The WAP site's settings screen: tapping the row turns them off again.
        Activity wapSettings = PersonalHost.start(SettingWapPushActivity.class, new Intent(app, SettingWapPushActivity.class));
        Switch receive = wapSettings.findViewById(R.id.message_receive_btn);
        // This screen reads the choice the first half saved, so it starts checked.
        assertTrue(receive.isChecked());
        // The click goes to the row, not the switch itself, and the row flips the switch.
        wapSettings.findViewById(R.id.message_receive_rel).performClick();
        assertFalse(receive.isChecked());
        assertFalse(AgreementStatePreserverWrapper.getInstance().isNotificationOpen("MY"));
        PersonalHost.waitFor("the choice sent", () -> "0".equals(agreeFlag()));
    }

    /**
     * Returns the agreeFlag parameter of the last request the test server got on saveSaleInfo. The
     * two waits expect "1" after turning notifications on and "0" after turning them off.
     */
    private static String agreeFlag() {
        return ShopHost.server().lastParams("/mcp/v1/promotion/saveSaleInfo").get("agreeFlag");
    }
}
