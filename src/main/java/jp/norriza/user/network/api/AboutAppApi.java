/*
 * Retrofit interface with one GET call that returns the AboutApp body.
 */
package jp.norriza.user.network.api;

import jp.norriza.user.model.about.AboutApp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AboutAppApi {
    @GET("mobileapp/user/about")
    Call<AboutApp> getAboutApp();
}
