/*
 * Retrofit interface for three GET endpoints that return unread counts as RxJava Observables. Each
 * call sends the caller's Cookie header and a platform query parameter. The request runs when the
 * Observable is subscribed, so a caller must subscribe before any count arrives.
 */
package jp.norriza.user.network.api;

import io.reactivex.rxjava3.core.Observable;

import jp.norriza.user.model.UnreadMessageCount;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MessageAPI {
    @GET("userapp/v2/unreadmessagecount/messages")
    Observable<UnreadMessageCount> getUnreadMessagesCountObservable(
            @Header("Cookie") String cookie,
            @Query("platform") String platform
    );

    @GET("userapp/v2/unreadmessagecount/reservations")
    Observable<UnreadMessageCount> getUnreadReservationMessageCountObservable(
            @Header("Cookie") String cookie,
            @Query("platform") String platform
    );

    /**
     * Uses a v1 path, unlike the two v2 paths above.
     */
    @GET("userapp/v1/unreadmessagecount/orders")
    Observable<UnreadMessageCount> getUnreadQuoteMessageCount(
            @Header("Cookie") String cookie,
            @Query("platform") String platform
    );
}
