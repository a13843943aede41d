/*
 * OkHttp interceptor that redirects requests to a host set through a static setter, which the
 * Companion also exposes.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HostOverrideInterceptor implements Interceptor {

    /**
     * Shared by every instance; null leaves requests untouched.
     */
    private static String hostOverride;
    public static final Companion Companion = new Companion(null);

    public static final void setHostOverride(String host) {
        hostOverride = host;
    }

    // Sends each request to the overriding host, if one has been set.
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = hostOverride;
        if (host != null) {
            // Only the host changes, while the scheme, port, path and query stay: with the
            // override set to h, a request for /a?b=1 goes to /a?b=1 on h. An invalid host makes
            // HttpUrl.Builder throw IllegalArgumentException.
            request = request.newBuilder().url(request.url().newBuilder().host(host).build()).build();
        }
        return chain.proceed(request);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setHostOverride(String host) {
            HostOverrideInterceptor.setHostOverride(host);
        }
    }
}
