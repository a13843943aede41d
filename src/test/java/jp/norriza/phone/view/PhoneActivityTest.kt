package jp.norriza.phone.view

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import app.support.WebAppBridge2
import com.google.firebase.FirebaseApp
import com.twilio.voice.Call
import data.SessionInfo
import jp.norriza.phone.service.PhoneForegroundService
import jp.norriza.user.R
import jp.norriza.user.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import state.CallState
import webservice.WebServiceStub

@RunWith(RobolectricTestRunner::class)
class PhoneActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<PhoneActivity>
    private var service: ServiceController<PhoneForegroundService>? = null

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(app)
        WebServiceStub.shared()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() {
        // The call state lives in statics that outlast a test: end the service and the screen's state.
        (service ?: Robolectric.buildService(PhoneForegroundService::class.java).create()).destroy()
        CallLauncher.setCallState(CallState.IDLE)
        SessionInfo.token = null
        SessionInfo.from = null
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun outgoingCallFromThePageConnectsAndStartsTheTimer() {
        val bridge = loggedInPage()
        bridge.makePhoneCall("S100", "テスト店", "1", "42")
        idle()

        val activity = openScreen(shadowOf(app).nextStartedActivity)
        assertEquals("テスト店", activity.findViewById<TextView>(R.id.label_text)!!.text)
        assertEquals(CallState.CONNECTING, CallLauncher.getCallState())

        startService()
        idle()
        assertEquals(CallState.CONNECTED, CallLauncher.getCallState())
        val call = PhoneForegroundService.getActiveCall()!!
        assertEquals(Call.State.CONNECTED, call.state)
        assertEquals(12345, shadowOf(service!!.get()).lastForegroundNotificationId)
        // The status polling sees the call in progress: the timer runs from the saved start time.
        waitUntil { activity.findViewById<View>(R.id.call_timer)!!.visibility == View.VISIBLE }
        assertTrue(app.getSharedPreferences("call_data", 0).contains("call_start_time"))
    }

    /** MainActivity with the page logged in (its session cookie saved, the phone token fetched); the page's phoneCall bridge. */
    private fun loggedInPage(): WebAppBridge2 {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val webView = find(activity.window.decorView, WebView::class.java)!!
        CookieManager.getInstance().setCookie(BASE, "connect.sid=member-with-order")
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        shadowOf(webView).webViewClient.onPageFinished(webView, BASE + "mypage/")
        waitUntil { SessionInfo.token != null }
        return shadowOf(webView).getJavascriptInterface("phoneCall") as WebAppBridge2
    }

    private fun openScreen(intent: Intent): PhoneActivity {
        screen = Robolectric.buildActivity(PhoneActivity::class.java, intent).setup()
        idle()
        return screen.get()
    }

    /** The service start the screen asked for. */
    private fun startService() {
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PhoneForegroundService::class.java.name }
        service = Robolectric.buildService(PhoneForegroundService::class.java, intent).create().startCommand(0, 1)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("condition not met in 5 s")
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    companion object {
        const val BASE = "https://service.example/"
    }
}
