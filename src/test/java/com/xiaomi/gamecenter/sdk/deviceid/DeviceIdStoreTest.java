/*
 * Checks that DeviceIdStore makes one device id, returns it from memory on later calls, and writes
 * it to the "cache_id" preferences under "emptyDeviceId". Once the in-memory copy is cleared, the
 * id must be read back from those preferences unchanged.
 */
package com.xiaomi.gamecenter.sdk.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.SdkContext;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One device id, kept in the "cache_id" preferences. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    @Test
    public void sameIdOnEveryCallAndAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkContext.setContext(context);
        // Clears the static cached id first, so the first call cannot return a value an earlier
        // test left in memory.
        forgetCachedId();

        String id = DeviceIdStore.getDeviceId();
        assertNotNull(id);
        assertEquals(id, DeviceIdStore.getDeviceId());
        // Mode 0 is MODE_PRIVATE, the same preferences file the store writes.
        assertEquals(id, context.getSharedPreferences("cache_id", 0).getString("emptyDeviceId", null));

        forgetCachedId(); // as a new process starts with nothing in memory
        assertEquals(id, DeviceIdStore.getDeviceId());
    }

    private static void forgetCachedId() throws Exception {
        Field cached = DeviceIdStore.class.getDeclaredField("cachedDeviceId");
        cached.setAccessible(true);
        // The field is static, so the receiver is null.
        cached.set(null, null);
    }
}
