/*
 * Keeps one flag in the UserServiceUsage preferences that records that the user has placed an
 * order; markOrderExists only ever sets it to true.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public final class OrderUsageStore {
    public static final OrderUsageStore instance = new OrderUsageStore();

    private OrderUsageStore() {
    }

    public static final boolean hasOrder(Context context) {
        // A missing key and a stored false both read as no order.
        SharedPreferences prefs = context.getSharedPreferences("UserServiceUsage", Context.MODE_PRIVATE);
        if (!prefs.contains("OrderExists")) {
            return false;
        }
        return prefs.getBoolean("OrderExists", false);
    }

    public static final void markOrderExists(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("UserServiceUsage", Context.MODE_PRIVATE).edit();
        editor.putBoolean("OrderExists", true);
        // apply writes to disk in the background, while the in-memory value, and so hasOrder, sees
        // true at once.
        editor.apply();
    }
}
