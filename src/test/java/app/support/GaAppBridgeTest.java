/*
 * Drives the "gaApp" JavaScript interface of a launched MainActivity and watches what reaches
 * Firebase Analytics. listen registers a measurement listener on the app's AppMeasurementSdk and
 * records each app-origin event in a sorted text form. awaitEvent then polls that list until the
 * wanted event appears, because logging does not finish within the bridge call. ThanksPageTest
 * reuses both helpers.
 */
package app.support;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's gaApp.logEvent(name, jsonParams): a Firebase Analytics event with those parameters. */
@RunWith(RobolectricTestRunner.class)
public class GaAppBridgeTest {

    @Test
    public void pageEventIsLoggedWithItsParameters() throws Exception {
        MainActivity activity = RobolectricHost.launchMainActivity();
        GaAppBridge gaApp = RobolectricHost.jsInterface(activity, "gaApp");
        List<String> events = listen(activity.getApplication());

        // The JSON numbers become typed parameters, so 1200 prints as 1200 and 4.5 as 4.5 in the
        // expected text.
        gaApp.logEvent("view_item", "{\"item_id\":\"shop-1\",\"price\":1200,\"rate\":4.5}");
        awaitEvent(events, "view_item{item_id=shop-1, price=1200, rate=4.5}");
    }

    /** The app's analytics events as "name{key=value, ...}" (keys sorted, Firebase's own "_" keys left out). */
    static List<String> listen(Application app) {
        // Synchronized because the listener can add entries from another thread while awaitEvent
        // reads on the test thread.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener((origin, name, params, timestamp) -> {
            // Only events with origin "app" are kept, so events the SDK logs under other origins
            // never enter the list.
            if ("app".equals(origin)) events.add(name + format(params));
        });
        return events;
    }

    static void awaitEvent(List<String> events, String event) {
        RobolectricHost.waitUntil(() -> events.contains(event));
    }

    private static String format(Bundle params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Drops keys that begin with "_", so the expected strings list only the page's own
        // parameters.
        keys.removeIf(key -> key.startsWith("_"));
        // Sorting makes the text independent of Bundle key order, giving for example item_id,
        // price, rate.
        Collections.sort(keys);
        StringBuilder text = new StringBuilder("{");
        for (String key : keys) {
            // A separator goes before every key except the first, because a length of 1 means only
            // "{" has been written.
            if (text.length() > 1) text.append(", ");
            text.append(key).append('=').append(params.get(key));
        }
        return text.append('}').toString();
    }
}
