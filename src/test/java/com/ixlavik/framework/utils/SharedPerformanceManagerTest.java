package com.ixlavik.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.android.testhost.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SharedPerformanceManagerTest {
    @Test
    public void aSavedValueReadsBackAndIsNotStoredAsPlainText() throws Exception {
        AndroidKeyStoreProvider.install();
        // The singleton outlives each test's Application: start from this test's one.
        Field instance = SharedPerformanceManager.class.getDeclaredField("mSharedPfManager");
        instance.setAccessible(true);
        instance.set(null, null);
        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        manager.saveString("CURRENT_COUNTRY_CODE", "MY-secret-value");

        assertEquals("MY-secret-value", manager.getString("CURRENT_COUNTRY_CODE", ""));
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPerformanceManager.SHARED_MESSAGE, Context.MODE_PRIVATE)
                .getString("CURRENT_COUNTRY_CODE", null);
        assertNotNull(stored);
        assertFalse(stored, stored.contains("secret"));
    }
}
