/*
 * Retrofit interface that POSTs a DeviceToken as the request body and returns a JSONObject call.
 */
package jp.norriza.user.network.api;

import jp.norriza.user.model.token.DeviceToken;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppInfoAPI {
    @POST("register/notification/anonymous")
    Call<JSONObject> pushToken(@Body DeviceToken pushToken);
}
