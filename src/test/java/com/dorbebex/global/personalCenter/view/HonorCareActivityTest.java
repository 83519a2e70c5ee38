package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        return care;
    }

    @Test
    public void aSerialNumberShowsItsPlansAndAChosenPlanCanBeBought() {
        Application app = PersonalHost.signedIn();
        Activity care = query(app, "HX12345678");
        ListView plans = care.findViewById(R.id.honor_care_listview);
        PersonalHost.waitFor("the two plans", () -> plans.getAdapter().getCount() == 2 && plans.isShown());
        View buy = care.findViewById(R.id.buy_now);
        assertTrue(!buy.isEnabled());

        plans.getAdapter().getView(0, null, plans).findViewById(R.id.honor_care_select_rl).performClick();

        assertTrue(buy.isEnabled());
    }

    @Test
    public void aDeviceWithoutPlansIsSaidNotToBeSupported() {
        Application app = PersonalHost.signedIn();
        Activity care = query(app, "ZZ12345678");
        PersonalHost.waitFor("not supported", () -> care.findViewById(R.id.not_support_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, care.findViewById(R.id.content_layout).getVisibility());
    }
}
