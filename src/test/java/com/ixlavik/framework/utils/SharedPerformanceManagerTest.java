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

@RunWith(RobolectricTestRunner.class)
public class SharedPerformanceManagerTest {
    @Test
    public void aSavedValueReadsBackAndIsNotStoredAsPlainText() {
        AndroidKeyStoreProvider.install();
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
