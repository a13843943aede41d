/*
 * Wraps an analytics connector that becomes available only later, behind a Firebase Deferred.
 * Until the provider fires, the volatile delegate field holds the Deferred itself. The
 * availability callback then replaces it with the real connector, and each forwarding method
 * checks the field's type to decide whether to forward or do nothing. Events and user properties
 * sent before that point are dropped rather than queued. Listener registration instead returns a
 * DeferredListener, which registers with the real connector once it exists and buffers the event
 * names it receives in the meantime.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public class DeferredAnalytics implements AnalyticsConnector {

    // Holds the provider until the real analytics instance is available, then the instance itself.
    private volatile Object delegate;

    public DeferredAnalytics(Deferred<AnalyticsConnector> provider) {
        this.delegate = provider;
        // The callback swaps the field from the provider to the instance; every other method reads
        // the field to learn which phase it is in.
        provider.whenAvailable(this::onDelegateReady);
    }

    private void onDelegateReady(Provider<AnalyticsConnector> handle) {
        this.delegate = handle.get();
    }

    private AnalyticsConnector getDelegate() {
        // Yields null while the field still holds the Deferred, which callers treat as "not ready
        // yet".
        return (this.delegate instanceof AnalyticsConnector) ? (AnalyticsConnector) this.delegate : null;
    }

    @Override
    public Map<String, Object> getUserProperties(boolean includeInternal) {
        // Answers with an empty map whether or not the delegate has arrived.
        return Collections.emptyMap();
    }

    @Override
    public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener callback) {
        // Read once into a local so the type check and the cast see the same value even if the
        // callback swaps the field in between.
        Object current = this.delegate;
        return current instanceof AnalyticsConnector ? ((AnalyticsConnector) current).registerAnalyticsConnectorListener(origin, callback) : new DeferredListener(origin, callback, (Deferred<AnalyticsConnector>) current);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // Before the delegate is ready, the event is discarded.
        AnalyticsConnector delegate = getDelegate();
        if (delegate != null) {
            delegate.logEvent(origin, name, params);
        }
    }

    @Override
    public void clearConditionalUserProperty(String name, String eventName, Bundle eventParams) {
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return 0;
    }

    @Override
    public List<ConditionalUserProperty> getConditionalUserProperties(String origin, String namePrefix) {
        return Collections.emptyList();
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        AnalyticsConnector delegate = getDelegate();
        if (delegate != null) {
            delegate.setUserProperty(origin, name, value);
        }
    }

    @Override
    public void setConditionalUserProperty(ConditionalUserProperty property) {
    }

    private static class DeferredListener implements AnalyticsConnectorHandle {
        private static final Object UNSET = new Object();
        private volatile Object listener;
        /**
         * Names received before the real listener exists; touched only while holding this object's
         * monitor.
         */
        private Set<String> pendingNames = new HashSet();

        private DeferredListener(String origin, AnalyticsConnectorListener callback, Deferred<AnalyticsConnector> provider) {
            provider.whenAvailable(handle -> resolveListener(origin, callback, handle));
        }

        private void resolveListener(String origin, AnalyticsConnectorListener callback, Provider<AnalyticsConnector> handle) {
            if (this.listener == UNSET) {
                return;
            }
            // Runs from the provider's availability callback and registers the same origin and
            // callback with the real connector.
            AnalyticsConnectorHandle createdListener = handle.get().registerAnalyticsConnectorListener(origin, callback);
            // Published before draining so later registerEventNames calls go straight to the
            // real listener.
            this.listener = createdListener;
            synchronized (this) {
                if (!this.pendingNames.isEmpty()) {
                    createdListener.registerEventNames(this.pendingNames);
                    // A fresh set replaces the drained one, so the names just forwarded are not
                    // handed over again.
                    this.pendingNames = new HashSet();
                }
            }
        }

        @Override
        public void registerEventNames(Set<String> names) {
            // Fast path: once the real listener is published, names go to it without taking the
            // lock.
            Object current = this.listener;
            if (current == UNSET) {
                return;
            }
            if (current != null) {
                ((AnalyticsConnectorHandle) current).registerEventNames(names);
                return;
            }
            synchronized (this) {
                // The listener may have been published and the buffer drained since the read above.
                if (this.listener != null) {
                    ((AnalyticsConnectorHandle) this.listener).registerEventNames(names);
                    return;
                }
                // Kept here until resolveListener drains them; duplicate names collapse in the
                // set.
                this.pendingNames.addAll(names);
            }
        }

        @Override
        public void unregister() {
        }

        @Override
        public void unregisterEventNames() {
        }
    }
}
