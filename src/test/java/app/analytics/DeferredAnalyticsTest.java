/*
 * Checks that DeferredAnalytics drops logEvent and setUserProperty calls made before an
 * AnalyticsConnector exists, and forwards the calls made after it appears. A proxy records each
 * connector call. A Firebase ComponentRuntime whose lazy registrar yields nothing at first gives a
 * connector that is only discovered later.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.inject.Provider;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DeferredAnalyticsTest {

    @Test
    public void dropsCallsUntilTheConnectorIsDeliveredThenForwardsThem() {
        List<String> calls = new ArrayList<>();
        // Records each call as the method name plus Arrays.asList of its arguments; for example,
        // logEvent with app, sent and null becomes logEvent[app, sent, null].
        AnalyticsConnector connector = (AnalyticsConnector) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsConnector.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.asList(args));
                    return null;
                });
        // Firebase's own Deferred: the connector's registrar is not loaded yet, as with a module that arrives later.
        AtomicReference<ComponentRegistrar> analyticsModule = new AtomicReference<>();
        // Runnable::run makes the runtime run any work handed to its executor on the test thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addLazyComponentRegistrars(Collections.<Provider<ComponentRegistrar>>singletonList(analyticsModule::get))
                .addComponent(Component.builder(DeferredAnalytics.class)
                        .add(Dependency.deferred(AnalyticsConnector.class))
                        .factory(container -> new DeferredAnalytics(container.getDeferred(AnalyticsConnector.class)))
                        .build())
                .build();
        DeferredAnalytics analytics = runtime.get(DeferredAnalytics.class);

        analytics.logEvent("app", "dropped", null);
        analytics.setUserProperty("app", "plan", "dropped");
        // The final list holds only the later calls, which shows these calls were dropped, not
        // queued.
        assertTrue(calls.isEmpty());

        analyticsModule.set(() -> Collections.singletonList(Component.of(connector, AnalyticsConnector.class)));
        // The registrar now yields the proxy, and discovering it resolves the Deferred.
        runtime.discoverComponents();
        analytics.logEvent("app", "sent", null);
        analytics.setUserProperty("app", "plan", "basic");
        assertEquals(Arrays.asList("logEvent[app, sent, null]", "setUserProperty[app, plan, basic]"), calls);
    }
}
