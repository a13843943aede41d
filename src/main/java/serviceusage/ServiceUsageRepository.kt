/*
 * Passes the session cookie straight to ServiceUsageAPI and returns its Observable unchanged,
 * adding no threading, caching or error handling.
 */
package serviceusage

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import jp.norriza.user.model.ServiceUsage
import jp.norriza.user.network.api.ServiceUsageAPI

class ServiceUsageRepository @Inject constructor(private val serviceUsageApi: ServiceUsageAPI) {

    // Whether the user of the session cookie has ordered.
    fun fetchServiceUsage(cookie: String): Observable<ServiceUsage> =
        serviceUsageApi.fetchServiceUsageObservable(cookie)
}
