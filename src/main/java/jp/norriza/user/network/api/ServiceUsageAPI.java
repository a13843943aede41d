/*
 * Retrofit interface that fetches ServiceUsage with a Cookie header; the leading slash makes
 * Retrofit resolve the path from the host root, not from the base URL path.
 */
package jp.norriza.user.network.api;

import io.reactivex.rxjava3.core.Observable;

import jp.norriza.user.model.ServiceUsage;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ServiceUsageAPI {
    /**
     * サービス利用状況を取得します
     * @param cookie 認証用のCookieヘッダー
     * @return サービス利用状況のObservable
     */
    @GET("/userapp/v1/user/service-usage")
    Observable<ServiceUsage> fetchServiceUsageObservable(@Header("Cookie") String cookie);
}
