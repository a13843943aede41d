/*
 * Returns the injected API's request for the app information as an unexecuted Retrofit call, which
 * the caller then runs.
 */
package about

import javax.inject.Inject
import jp.norriza.user.model.about.AboutApp
import jp.norriza.user.network.api.AboutAppApi
import retrofit2.Call

class AboutAppRepository @Inject constructor(private val aboutAppApi: AboutAppApi) {

    // The minimum version the app must have.
    fun fetchAboutApp(): Call<AboutApp> = aboutAppApi.getAboutApp()
}
