/*
 * Checks the coupons screen and a coupon's product list against the test shop server. The list
 * screen's CouponsFragment tabs are counted by shown(). The coupon info route is opened with a
 * batch code and a coupon code as extras. One coupon has two products and hides the empty layout;
 * the other has none and shows it.
 */
package com.seldebex.personalcenter.coupons.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.global.personalCenter.PersonalHost;
import com.seldebex.personalcenter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    /** The number of coupon cells of each tab, in tab order (available, used, expired). */
    private static List<Integer> shown(FragmentActivity coupons) {
        // Walks the fragment manager's fragments in order and skips any that is not a
        // CouponsFragment or has no view yet. An adapterless list counts as 0, so the result can
        // hold fewer than three entries while tabs are still being created.
        List<Integer> counts = new ArrayList<>();
        for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (fragment instanceof CouponsFragment && view != null) {
                RecyclerView list = view.findViewById(R.id.coupons_listview);
                counts.add(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
            }
        }
        return counts;
    }

    @Test
    public void theCouponTabsSortTheCouponsAndACouponShowsItsProducts() {
        Application app = PersonalHost.signedIn();
        FragmentActivity coupons = (FragmentActivity) PersonalHost.route(app, "/personal/couponslist", null);
        // List.of(2, 1, 1) stands for 2 available, 1 used and 1 expired coupon. The equality also
        // fails while fewer than three tabs have views.
        PersonalHost.waitFor("the three lists", () -> List.of(2, 1, 1).equals(shown(coupons)));

        Bundle extras = new Bundle();
        // The batch code and coupon code together select the coupon whose products are listed. On
        // the test server, WELCOME with C-WELCOME-50 has two products.
        extras.putString("batchCode", "WELCOME");
        extras.putString("couponCode", "C-WELCOME-50");
        Activity products = PersonalHost.route(app, "/personal/CouponsInfo", extras);
        RecyclerView list = products.findViewById(R.id.coupon_prdinfo_lv);
        PersonalHost.waitFor("the coupon's two products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, products.findViewById(R.id.no_content_layout).getVisibility());
    }

    @Test
    public void aCouponWithoutProductsShowsTheEmptyPage() {
        Application app = PersonalHost.signedIn();
        Bundle extras = new Bundle();
        extras.putString("batchCode", "SHIP");
        extras.putString("couponCode", "C-SHIP-1");
        Activity products = PersonalHost.route(app, "/personal/CouponsInfo", extras);
        // The SHIP coupon has no products, so only the no_content_layout becoming visible is
        // checked.
        PersonalHost.waitFor("the empty page", () -> products.findViewById(R.id.no_content_layout).getVisibility() == View.VISIBLE);
    }
}
