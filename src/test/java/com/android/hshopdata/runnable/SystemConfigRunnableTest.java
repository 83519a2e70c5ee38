/*
 * Runs the system config call and then the global backend config call for the MY site. It checks
 * that both answers succeed and that the values the server returned are saved in
 * SharedPerformanceManager under their keys. The system config call is tagged "test", and its
 * answer must echo that tag through getIsFrom. HAS_GOTTEN_SYSTEM_CONFIG must be true once the call
 * has run.
 */
package com.android.hshopdata.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.SystemConfig;
import com.android.kit.common.manager.SysGlobalBEConfigRunnable;
import com.android.testhost.ShopHost;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server configuration saved into the preferences. */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSystemAndGlobalConfigValuesAreSaved() {
        ShopHost.chooseSite(app, "MY");

        // The two calls run one after the other, and the preferences are read only after both have
        // finished.
        SystemConfig config = ShopHost.run(new SystemConfigRunnable(app, "test"), SystemConfig.class);
        SysGlobalBEConfigResp global = ShopHost.run(new SysGlobalBEConfigRunnable(app), SysGlobalBEConfigResp.class);

        // Each default passed below differs from the value expected, so a key that was never saved
        // fails its assertion rather than matching the default.
        SharedPerformanceManager sp = SharedPerformanceManager.newInstance();
        assertTrue(config.isSuccess());
        assertEquals("test", config.getIsFrom());
        assertTrue(sp.getBoolean("HAS_GOTTEN_SYSTEM_CONFIG", false));
        assertEquals("127.0.0.1", sp.getString("APP_WHITE_LIST", ""));
        assertEquals("dd/MM/yyyy", sp.getString("OAPP_TIME_FORMAT", ""));
        assertTrue(global.isSuccess());
        assertEquals("phone", sp.getString("DEFAULT_SEARCH_WORD", ""));
        assertEquals("0", sp.getString("order.orderid.anonymization", ""));
    }
}
