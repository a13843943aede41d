/*
 * Retrofit endpoint that fetches a call's status by callSid, sending the given string as the
 * Cookie header.
 */
package jp.norriza.phone.network.api;

import model.CallStatusResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CallInfoAPI {
    @GET("userapp/v1/curamaphone/callstatus")
    Call<CallStatusResponse> getCallStatus(@Header("Cookie") String cookie, @Query("callSid") String callSid);
}
