/*
 * Supplies two shared Retrofit clients, one for the API and one for the web host, each built on
 * first access through a Kotlin Lazy and then cached. The builds are delegated to the factory
 * singletons, which call createRetrofit with a base URL and an interceptor. Every client gets a
 * lenient Gson converter, an RxJava 3 call adapter and a single timeout used for connect, read and
 * write.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {
    public static final Companion Companion = new Companion(null);
    private static final Lazy<Retrofit> apiRetrofit = LazyKt.lazy(ApiRetrofitFactory.INSTANCE);
    private static final Lazy<Retrofit> webRetrofit = LazyKt.lazy(WebRetrofitFactory.INSTANCE);
    /**
     * Milliseconds: 60000 is one minute, applied to connect, read and write alike.
     */
    private long timeoutMillis = 60000;

    public static final Lazy apiLazy() {
        return apiRetrofit;
    }

    public static final Lazy webLazy() {
        return webRetrofit;
    }

    public static final Retrofit createRetrofit(RetrofitProvider provider, String baseUrl, Interceptor interceptor) {
        return provider.buildRetrofit(baseUrl, interceptor);
    }

    private final Retrofit buildRetrofit(String baseUrl, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
        Gson gson = new GsonBuilder().setLenient().create();
        builder.connectTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS);
        builder.addInterceptor(interceptor);
        OkHttpClient client = builder.build();
        // Retrofit requires the base URL to end with a slash and throws IllegalArgumentException
        // otherwise, which matters when the URL comes from a system property.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final Retrofit getApi() {
            return (Retrofit) RetrofitProvider.apiLazy().getValue();
        }

        public static final Retrofit getWeb() {
            return (Retrofit) RetrofitProvider.webLazy().getValue();
        }
    }
}
