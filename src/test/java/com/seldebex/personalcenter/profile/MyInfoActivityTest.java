/*
 * Opens the profile screen for the signed-in test user and checks that the full name, phone and
 * email are shown masked.
 */
package com.seldebex.personalcenter.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dorbebex.global.personalCenter.PersonalHost;
import com.seldebex.personalcenter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheSignedInUsersDataMasked() {
        Application app = PersonalHost.signedIn();
        Activity profile = PersonalHost.route(app, "/personal/profileactivity", null);
        // The name keeps only its first letter, and the phone keeps +601 and its last four digits,
        // as in +601****6789.
        assertEquals("a**************", text(profile, R.id.personal_center_my_info_full_name_tv));
        assertEquals("+601****6789", text(profile, R.id.personal_center_my_info_phone_tv));
        String email = text(profile, R.id.personal_center_my_info_email_tv);
        // For the email only its shape is checked: the same domain, at least one asterisk, and no
        // visible "ana" at the start.
        assertEquals(true, email.endsWith("@example.com") && email.contains("*") && !email.startsWith("ana"));
    }
}
