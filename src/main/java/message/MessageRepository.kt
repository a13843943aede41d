package message

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import jp.norriza.user.model.UnreadMessageCount
import jp.norriza.user.network.api.MessageAPI

/**
 * Unread counts of the three mailboxes; each call takes the session cookie.
 */
class MessageRepository @Inject constructor(private val messageApi: MessageAPI) {

    fun quotationUnreadCount(cookie: String): Observable<UnreadMessageCount> =
        messageApi.getUnreadQuoteMessageCount(cookie, PLATFORM)

    fun reservationUnreadCount(cookie: String): Observable<UnreadMessageCount> =
        messageApi.getUnreadReservationMessageCountObservable(cookie, PLATFORM)

    fun messageUnreadCount(cookie: String): Observable<UnreadMessageCount> =
        messageApi.getUnreadMessagesCountObservable(cookie, PLATFORM)

    companion object {
        // The platform value is the plainest name; the server's side is not in this code.
        private const val PLATFORM = "android"
    }
}
