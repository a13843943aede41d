/*
 * Singleton lazy initializer for the web Retrofit client. Its base URL comes from the
 * norriza.web.baseUrl property or a built-in default, and requests pass through
 * HostOverrideInterceptor so the host can be swapped at run time.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class WebRetrofitFactory extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final WebRetrofitFactory INSTANCE = new WebRetrofitFactory();

    WebRetrofitFactory() {
        super(0);
    }

    @Override
    public final Retrofit invoke() {
        return RetrofitProvider.createRetrofit(new RetrofitProvider(), System.getProperty("norriza.web.baseUrl", "https://service.example/"), new HostOverrideInterceptor());
    }
}
