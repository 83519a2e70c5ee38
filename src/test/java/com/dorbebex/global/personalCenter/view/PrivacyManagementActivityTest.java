package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Switch;

import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.seldebex.personalcenter.SubscriptionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        boolean open = AgreementStatePreserverWrapper.getInstance().isNotificationOpen("MY");
        Activity privacy = PersonalHost.route(app, "/page/privacymanagementactivity", null);
        Switch receive = privacy.findViewById(R.id.message_receive_btn);
        assertEquals(open, receive.isChecked());

        privacy.findViewById(R.id.re_subscription).performClick();
        assertTrue(PersonalHost.next(privacy) instanceof SubscriptionsActivity);
    }
}
