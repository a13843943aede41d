/*
 * Holds one CallInfoAPI proxy shared by all callers, built from the web Retrofit instance when the
 * class loads.
 */
package api;

import app.network.RetrofitProvider;

import jp.norriza.phone.network.api.CallInfoAPI;

/**
 * The call-status API on the web service's host (its paths start with userapp/).
 */
public final class ApiClient {
    public static final CallInfoAPI service = RetrofitProvider.Companion.getWeb().create(CallInfoAPI.class);

    private ApiClient() {
    }
}
