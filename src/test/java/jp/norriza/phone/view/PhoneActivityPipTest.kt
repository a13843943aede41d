package jp.norriza.phone.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import app.support.WebAppBridge2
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

@RunWith(RobolectricTestRunner::class)
class PhoneActivityPipTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<PhoneActivity>
    private var service: ServiceController<PhoneForegroundService>? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
    }

    @After
    fun tearDown() {
        (service ?: Robolectric.buildService(PhoneForegroundService::class.java).create()).destroy()
        CallLauncher.setCallState(CallState.IDLE)
        SessionInfo.token = null
        SessionInfo.from = null
    }

    @Test
    fun leavingDuringACallShrinksToPipAndClosingThePipWindowHangsUp() {
        val activity = connectedOutgoingCall()
        val call = PhoneForegroundService.getActiveCall()!!
        screen.userLeaving()
        assertTrue(activity.isInPictureInPictureMode)

        // The system then tells the screen it is in PiP: only the name is shown.
        activity.onPictureInPictureModeChanged(true, Configuration(activity.resources.configuration))
        for (id in listOf(R.id.control_bar, R.id.main_layout, R.id.info_layout)) {
            assertEquals(View.GONE, activity.findViewById<View>(id)!!.visibility)
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.name_text)!!.visibility)

        // Closing the PiP window stops the screen, then leaves PiP: the call is hung up through the service.
        screen.pause().stop()
        activity.onPictureInPictureModeChanged(false, Configuration(activity.resources.configuration))
        val hangUp = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "USER_ACTION_HANG_UP" }
        service!!.withIntent(hangUp).startCommand(0, 2)
        idle()
        assertEquals(Call.State.DISCONNECTED, call.state)
    }

    /** MainActivity with the page logged in (session cookie saved, phone token fetched); the page's phoneCall bridge. */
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

    private fun connectedOutgoingCall(): PhoneActivity {
        loggedInPage().makePhoneCall("S100", "テスト店", "1", "42")
        idle()
        screen = Robolectric.buildActivity(PhoneActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PhoneForegroundService::class.java.name }
        service = Robolectric.buildService(PhoneForegroundService::class.java, intent).create().startCommand(0, 1)
        idle()
        assertEquals(CallState.CONNECTED, CallLauncher.getCallState())
        assertEquals(Call.State.CONNECTED, PhoneForegroundService.getActiveCall()!!.state)
        return screen.get()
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
