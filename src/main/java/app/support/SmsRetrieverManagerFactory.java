/*
 * Dagger factory that builds a new SmsRetrieverManager from the provider's current Context on
 * every get() call.
 */
package app.support;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsRetrieverManagerFactory implements Factory<SmsRetrieverManager> {
    private final Provider<Context> contextProvider;

    public SmsRetrieverManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SmsRetrieverManagerFactory create(Provider<Context> contextProvider) {
        return new SmsRetrieverManagerFactory(contextProvider);
    }

    /**
     * Lets callers that already hold a Context construct the manager without a Provider.
     */
    public static SmsRetrieverManager newInstance(Context context) {
        return new SmsRetrieverManager(context);
    }

    @Override
    public SmsRetrieverManager get() {
        return newInstance(contextProvider.get());
    }
}
