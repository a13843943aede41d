/*
 * Drives the phone features through the RobolectricHost helpers: push messages, the "phoneCall"
 * JavaScript interface on the main page's WebView, and the static call state in CallLauncher. A
 * token refresh reads the session cookie saved under "Cookie" in the UserCookie preferences and
 * fills SessionInfo.token and from. A call made with no token fetches one before PhoneActivity is
 * started with the outgoing-call action. tearDown resets the call state and SessionInfo, since
 * both are static and would carry into the next test.
 */
package phone

import android.Manifest
import android.app.NotificationManager
import android.webkit.CookieManager
import app.support.PhoneCallBridge
import com.twilio.voice.Call
import data.SessionInfo
import jp.norriza.phone.view.CallLauncher
import jp.norriza.phone.view.PhoneActivity
import jp.norriza.user.RobolectricHost.BASE
import jp.norriza.user.RobolectricHost.idle
import jp.norriza.user.RobolectricHost.launchMainActivity
import jp.norriza.user.RobolectricHost.push
import jp.norriza.user.RobolectricHost.waitUntil
import jp.norriza.user.RobolectricHost.webView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.CallState

@RunWith(RobolectricTestRunner::class)
class PhoneManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("UserCookie", 0)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        CallLauncher.setCallState(CallState.IDLE)
        SessionInfo.token = null
        SessionInfo.from = null
    }

    @Test
    fun tokenPushRefreshesThePhoneToken() {
        // commit() writes synchronously, so the cookie is stored before the push asks for a token.
        prefs.edit().putString("Cookie", "connect.sid=member-with-order").commit()
        push(mapOf("type" to "phone_access_token"))
        // The token is fetched after push returns, so the test waits for it. The token and the
        // caller name both come from the same fetch for this session.
        waitUntil { SessionInfo.token != null }
        assertEquals("stand-in-voice-token-1001", SessionInfo.token)
        assertEquals("user_1001", SessionInfo.from)
    }

    @Test
    fun pageUpdateCookieKeepsTheSessionCookie() {
        val webView = mainPage()
        CookieManager.getInstance().setCookie(BASE, "connect.sid=member-new")
        (shadowOf(webView).getJavascriptInterface("phoneCall") as PhoneCallBridge).updateCookie()
        // updateCookie copies the WebView's current connect.sid cookie into the "Cookie"
        // preference, replacing what was stored.
        idle()
        assertEquals("connect.sid=member-new", prefs.getString("Cookie", null))
    }

    @Test
    fun callWithoutATokenFetchesItFirst() {
        val webView = mainPage()
        prefs.edit().putString("Cookie", "connect.sid=member-with-order").commit()
        (shadowOf(webView).getJavascriptInterface("phoneCall") as PhoneCallBridge).makePhoneCall("S100", "テスト店", "2", "42", "res-1")
        waitUntil { SessionInfo.token != null }
        // Read after the token exists, because the call screen is only started once the fetch has
        // finished.
        val call = shadowOf(app).nextStartedActivity
        assertEquals(PhoneActivity::class.java.name, call.component!!.className)
        assertEquals("USER_ACTION_OUTGOING_CALL", call.action)
        // The first argument to makePhoneCall travels as PHONE_TO_ID, and the fifth as
        // RESOURCE_INFO_NAME.
        assertEquals("S100", call.getStringExtra("PHONE_TO_ID"))
        assertEquals("res-1", call.getStringExtra("RESOURCE_INFO_NAME"))
    }

    @Test
    fun callerIsTurnedAwayWhileACallIsOn() {
        // With a call already connected, an incoming call push must be turned away. No incoming
        // notification is posted under its tag with id 1000, and the call named by the push ends
        // up disconnected.
        CallLauncher.setCallState(CallState.CONNECTED)
        push(mapOf("twi_message_type" to "twilio.voice.call", "twi_call_sid" to SID, "twi_from" to "client:S200_shop"))
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertNull(shadowOf(notifications).getNotification("INCOMING_CALL_NOTIFICATION_TAG", 1000))
        assertEquals(Call.State.DISCONNECTED, Call.findBySid(SID).state)
    }

    private fun mainPage() = webView(launchMainActivity())

    companion object {
        // The same sid is sent as twi_call_sid and then used with Call.findBySid to find the
        // refused call.
        const val SID = "CA00000000000000000000000000000042"
    }
}
