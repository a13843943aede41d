/*
 * Dagger factory that returns a new WebAppBridge each time. Its helper fields stay null until
 * WebAppBridgeInjector sets them.
 */
package app.support;

import dagger.internal.Factory;

public final class WebAppBridgeFactory implements Factory<WebAppBridge> {

    public static WebAppBridge newInstance() {
        return new WebAppBridge();
    }

    @Override
    public WebAppBridge get() {
        return newInstance();
    }
}
