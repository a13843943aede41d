/*
 * Singleton lazy initializer that builds the Retrofit client for the API. The base URL comes from
 * the norriza.api.baseUrl system property, with a built-in default when the property is unset, and
 * the attached interceptor forwards requests untouched.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.Interceptor;
import okhttp3.Response;

import retrofit2.Retrofit;

final class ApiRetrofitFactory extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final ApiRetrofitFactory INSTANCE = new ApiRetrofitFactory();

    ApiRetrofitFactory() {
        super(0);
    }

    // Passes every request on unchanged.
    private static final Response proceedRequest(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    @Override
    public final Retrofit invoke() {
        // A fresh RetrofitProvider is created only to supply its default timeout.
        return RetrofitProvider.createRetrofit(new RetrofitProvider(), System.getProperty("norriza.api.baseUrl", "https://api.service.example/"), new Interceptor() {
            @Override // okhttp3.Interceptor
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                return proceedRequest(chain);
            }
        });
    }
}
