package api;

import android.os.Handler;
import android.os.Looper;

import app.network.RetrofitProvider;

import jp.norriza.phone.network.api.CallInfoAPI;

/**
 * The call-status API on the web service's host (its paths start with userapp/). Its callbacks come on the main
 * thread, where Retrofit puts them on Android (CallInfoCallback's changes update the call screen); it is said here so
 * that a JVM host does the same.
 */
public final class ApiClient {
    public static final CallInfoAPI service = RetrofitProvider.Companion.getWeb().newBuilder()
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build()
            .create(CallInfoAPI.class);

    private ApiClient() {
    }
}
