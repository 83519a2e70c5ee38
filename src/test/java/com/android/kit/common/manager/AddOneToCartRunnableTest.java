/*
 * Checks two refusals of an add-to-cart call. For an unknown product code, the server's own
 * message is shown as it is. For 100 units of a product, the app's add_prd_too_full string
 * resource is shown instead. Neither call may leave anything in the server cart of the current
 * session.
 */
package com.android.kit.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.android.hshopdata.bean.AddResultToast;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.EuidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's refusals of an add to cart reach the user as the right text. */
@RunWith(RobolectricTestRunner.class)
public class AddOneToCartRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anUnknownProductAndAFullCartAreRefused() {
        ShopHost.chooseSite(app, "MY");

        AddResultToast unknown = ShopHost.run(new AddOneToCartRunnable(app, "0000000000", 1), AddResultToast.class);
        AddResultToast full = ShopHost.run(new AddOneToCartRunnable(app, "2601010001", 100), AddResultToast.class);

        assertFalse(unknown.isSuccess());
        assertEquals("The product does not exist.", unknown.obtainToastTxt());
        assertFalse(full.isSuccess());
        // The text is compared against the resource resolved by the app, so the check follows
        // whatever locale the resources use.
        assertEquals(app.getString(R.string.add_prd_too_full), full.obtainToastTxt());
        // Zero items for the session shows that neither refused call added any part of its
        // quantity.
        assertEquals(0, ShopHost.server().cartCount(EuidManager.getEuid()));
    }
}
