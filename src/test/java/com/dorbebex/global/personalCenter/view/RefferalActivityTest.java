/*
 * Checks that a referral URL passed in the "refferal_url" extra through the route "/page/refferal"
 * is loaded in the screen's single web view, with an app marker parameter appended.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.testhost.SignInHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefferalActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    @Test
    public void aReferralRowOpensItsLinkInTheShopsWebView() {
        Application app = PersonalHost.started();
        Bundle extras = new Bundle();
        extras.putString("refferal_url", "https://127.0.0.1/my/referral.html?code=AB12");
        Activity referral = PersonalHost.route(app, "/page/refferal", extras);
        // The given URL already has a query ("?code=AB12"), so the parameter is joined with "&".
        // The expected value is the URL plus "&operation_type=app".
        assertEquals("https://127.0.0.1/my/referral.html?code=AB12&operation_type=app",
                shadowOf((WebView) referral.findViewById(R.id.singleWbView)).getLastLoadedUrl());
    }
}
