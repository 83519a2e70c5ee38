/*
 * Opens the country selector by the /page/countrySelector route on a first start and checks two
 * things: Malaysia appears among the shown views, and the isSelectorCountry flag reads true
 * afterwards.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountrySelectorActivityTest {

    @After
    public void tearDown() {
        // The flag is deleted before reset so later tests do not start with it set.
        SharedPerformanceManager.newInstance().deleteValue("isSelectorCountry");
        PersonalHost.reset();
    }

    @Test
    public void theCountrySelectorListsTheSitesOfTheSiteList() {
        Application app = PersonalHost.started();
        Activity selector = PersonalHost.route(app, "/page/countrySelector", null);
        assertNotNull(PersonalHost.find(selector.findViewById(R.id.root_layout), "Malaysia"));
        assertTrue(SharedPerformanceManager.newInstance().getBoolean("isSelectorCountry", false));
    }
}
