/*
 * Retrofit interface that fetches a TwilioToken with the caller's Cookie header and a platform
 * query parameter.
 */
package jp.norriza.user.network.api;

import phone.TwilioToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PhoneApi {
    @GET("userapp/v1/curamaphone/token/")
    Call<TwilioToken> getTwilioToken(@Header("Cookie") String cookie, @Query("platform") String platform);
}
