package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderUsageStoreTest {

    @Test
    public void orderFlagStaysOnceMarked() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(OrderUsageStore.hasOrder(app));
        OrderUsageStore.markOrderExists(app);
        assertTrue(OrderUsageStore.hasOrder(app));
        assertTrue(app.getSharedPreferences("UserServiceUsage", 0).getBoolean("OrderExists", false));
    }
}
