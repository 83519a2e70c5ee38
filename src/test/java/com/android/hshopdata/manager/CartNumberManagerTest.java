/*
 * Checks that moving a guest cart into a new session updates the cart badge. The test adds three
 * units of one product as a guest, then drops the session id and CSRF token as a sign-in would. It
 * registers a listener and runs the guest-to-cart call. The count reaches the listener
 * asynchronously, so the test polls while idling the main looper. Afterwards the listener is
 * removed and the count reset, because CartNumberManager is a singleton that outlives each test.
 */
package com.android.hshopdata.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.ArrayMap;

import com.android.hshopdata.bean.AddResultToast;
import com.android.hshopdata.bean.cart.GuestToCart;
import com.android.hshopdata.interfaces.ICartNumListener;
import com.android.hshopdata.runnable.GuestToCartRunnable;
import com.android.kit.common.manager.AddOneToCartRunnable;
import com.android.testhost.ShopHost;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/** The cart badge. */
@RunWith(RobolectricTestRunner.class)
public class CartNumberManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts at -1 so an untouched badge never matches the expected 3 and the polling loop keeps
     * waiting.
     */
    private final AtomicInteger badge = new AtomicInteger(-1);
    /**
     * Each count the manager reports is written straight into badge.
     */
    private final ICartNumListener listener = badge::set;

    @After
    public void release() {
        CartNumberManager.getInstance().removeNumChangerListener(listener);
        CartNumberManager.getInstance().putCartNum(0);
    }

    @Test
    public void theGuestCartMovedIntoTheNewSessionShowsOnTheBadge() throws InterruptedException {
        ShopHost.chooseSite(app, "MY");
        assertTrue(ShopHost.run(new AddOneToCartRunnable(app, "2601020001", 3), AddResultToast.class).isSuccess());
        // A new session (as after signing in) keeps the guest's cartId cookie.
        EuidManager.clearEuid();
        // The token of the old session is cleared along with its id, so nothing from the guest
        // session but the cart cookie carries over.
        BaseHttpManager.cleanCsrfToken();
        // The listener is added only after the guest add, so the only count it can receive is the
        // one the move produces.
        CartNumberManager.getInstance().addNumChangeListener(listener);

        GuestToCart moved = ShopHost.run(new GuestToCartRunnable(app, new ArrayMap<>()), GuestToCart.class);

        assertTrue(moved.isSuccess());
        // Polls up to 100 times, 100 ms apart (about 10 seconds), idling the main looper each
        // round so a count posted to the main thread reaches the listener.
        for (int i = 0; i < 100 && badge.get() != 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The badge, the manager's stored count and the server's cart for the new session id must
        // all show the 3 units added as a guest.
        assertEquals(3, badge.get());
        assertEquals(3, CartNumberManager.getInstance().getCartNum());
        assertEquals(3, ShopHost.server().cartCount(EuidManager.getEuid()));
    }
}
