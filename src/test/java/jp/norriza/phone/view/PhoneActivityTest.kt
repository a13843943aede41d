package jp.norriza.phone.view

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.support.PhoneCallBridge
import com.twilio.voice.Call
import data.SessionInfo
import jp.norriza.phone.service.PhoneForegroundService
import jp.norriza.user.R
import jp.norriza.user.RobolectricHost.BASE
import jp.norriza.user.RobolectricHost.idle
import jp.norriza.user.RobolectricHost.launchMainActivity
import jp.norriza.user.RobolectricHost.push
import jp.norriza.user.RobolectricHost.waitUntil
import jp.norriza.user.RobolectricHost.webView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import state.CallState

@RunWith(RobolectricTestRunner::class)
class PhoneActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!
    private lateinit var screen: ActivityController<PhoneActivity>
    private var service: ServiceController<PhoneForegroundService>? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT)
        // A phone: AudioSwitch offers the earpiece besides the speaker.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
    }

    @After
    fun tearDown() {
        // The call state lives in statics that outlast a test: end the service and reset the state.
        (service ?: Robolectric.buildService(PhoneForegroundService::class.java).create()).destroy()
        CallLauncher.setCallState(CallState.IDLE)
        SessionInfo.token = null
        SessionInfo.from = null
    }

    @Test
    fun outgoingCallFromThePageConnectsAndStartsTheTimer() {
        connectedOutgoingCall()
        assertEquals(Call.State.CONNECTED, PhoneForegroundService.getActiveCall()!!.state)
        assertEquals(12345, shadowOf(service!!.get()).lastForegroundNotificationId)
        assertTrue(app.getSharedPreferences("call_data", 0).contains("call_start_time"))
        // The call events are the app's own: no other app can send them.
        val callReceivers = shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction("USER_ACTION_CALL_CONNECTED") }
        assertEquals(listOf(ContextCompat.RECEIVER_NOT_EXPORTED, ContextCompat.RECEIVER_NOT_EXPORTED), callReceivers.map { it.flags })
    }

    @Test
    fun incomingCallRingsAndIsAnsweredFromTheNotification() {
        push(invite(SID))
        val ringing = shadowOf(notifications).getNotification(RINGING_TAG, 1000)
        assertEquals("テスト店", ringing.extras.getString(Notification.EXTRA_TITLE))

        val activity = openScreen(shadowOf(ringing.actions[0].actionIntent).savedIntent)
        assertNull(shadowOf(notifications).getNotification(RINGING_TAG, 1000))
        startService()
        idle()
        assertEquals(CallState.CONNECTED, CallLauncher.getCallState())
        assertEquals(Call.State.CONNECTED, Call.findBySid(SID).state)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.call_timer)!!.visibility)
    }

    @Test
    fun hangingUpAnAnsweredCallBeforeItConnectsEndsIt() {
        push(invite(SID))
        val activity = openScreen(shadowOf(shadowOf(notifications).getNotification(RINGING_TAG, 1000).actions[0].actionIntent).savedIntent)
        // The answer reaches the service, and the hang-up comes while the call still connects.
        val answer = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "USER_ACTION_INCOMING_CALL" }
        service = Robolectric.buildService(PhoneForegroundService::class.java, answer).create()
        service!!.get().onStartCommand(answer, 0, 1)
        activity.findViewById<View>(R.id.speaker_button)!!.performClick()
        idle()
        assertEquals(Call.State.DISCONNECTED, Call.findBySid(SID).state)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertClosesAfterASecond(activity)
    }

    @Test
    fun callerCancellingClosesTheRingingScreen() {
        push(invite(SID))
        val activity = openScreen(shadowOf(shadowOf(notifications).getNotification(RINGING_TAG, 1000).contentIntent).savedIntent)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.end_call_button)!!.visibility)

        push(mapOf("twi_message_type" to "twilio.voice.cancel", "twi_call_sid" to SID))
        screen.newIntent(shadowOf(app).nextStartedActivity)
        assertClosesAfterASecond(activity)
    }

    @Test
    fun hangingUpWhileRingingRejectsTheCall() {
        push(invite(SID))
        val activity = openScreen(shadowOf(shadowOf(notifications).getNotification(RINGING_TAG, 1000).contentIntent).savedIntent)
        activity.findViewById<View>(R.id.speaker_button)!!.performClick()
        assertEquals(Call.State.DISCONNECTED, Call.findBySid(SID).state)
        assertClosesAfterASecond(activity)
    }

    @Test
    fun hangingUpEndsTheCallAndTheService() {
        val activity = connectedOutgoingCall()
        val call = PhoneForegroundService.getActiveCall()!!
        activity.findViewById<View>(R.id.speaker_button)!!.performClick()
        idle()
        assertEquals(Call.State.DISCONNECTED, call.state)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertFalse(app.getSharedPreferences("call_data", 0).contains("call_start_time"))
        assertClosesAfterASecond(activity)
    }

    @Test
    fun remoteHangUpClosesTheScreen() {
        val activity = connectedOutgoingCall()
        PhoneForegroundService.getActiveCall()!!.disconnect()
        idle()
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertClosesAfterASecond(activity)
    }

    @Test
    fun connectFailureTellsTheUserAndEndsTheService() {
        val bridge = loggedInPage()
        SessionInfo.token = "" // a token the voice service refuses
        bridge.makePhoneCall("S100", "テスト店", "1", "42")
        val activity = openScreen(shadowOf(app).nextStartedActivity)
        startService()
        idle()
        assertEquals(app.getString(R.string.phone_connect_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertClosesAfterASecond(activity)
    }

    @Test
    fun inCallControlsMuteSwitchTheSpeakerAndPickADevice() {
        val activity = connectedOutgoingCall()
        val audio = app.getSystemService(AudioManager::class.java)!!
        activity.findViewById<View>(R.id.mic_button)!!.performClick()
        assertTrue(PhoneForegroundService.getActiveCall()!!.isMuted)
        assertTrue(audio.isMicrophoneMute)
        assertEquals(app.getString(R.string.phone_mic_off), activity.text(R.id.hint_text))
        activity.findViewById<View>(R.id.mic_button)!!.performClick()
        assertFalse(audio.isMicrophoneMute)
        assertEquals(app.getString(R.string.phone_mic_on), activity.text(R.id.hint_text))

        val speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
        shadowOf(audio).setAvailableCommunicationDevices(listOf(
            AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(), speaker))
        val audioButton = activity.findViewById<AudioButton>(R.id.audio_button)!!
        audioButton.performClick()
        assertTrue(audio.isSpeakerphoneOn)
        assertEquals(speaker, audio.communicationDevice)
        assertEquals(app.getString(R.string.phone_audio_speaker_on), activity.text(R.id.status_text))
        audioButton.performClick()
        assertFalse(audio.isSpeakerphoneOn)
        assertEquals(app.getString(R.string.phone_audio_normal), activity.text(R.id.status_text))

        // With a headset about (Bluetooth can't be had here), the button opens the device list.
        audioButton.setState(AudioButton.State.BLUETOOTH_UNUSED)
        audioButton.performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(2, list.adapter.count)
        shadowOf(list).performItemClick(1)
        idle()
        assertTrue(audio.isSpeakerphoneOn)
        assertEquals(app.getString(R.string.phone_audio_speaker_on), activity.text(R.id.status_text))
    }

    /** MainActivity with the page logged in (session cookie saved, phone token fetched); the page's phoneCall bridge. */
    private fun loggedInPage(): PhoneCallBridge {
        val webView = webView(launchMainActivity())
        CookieManager.getInstance().setCookie(BASE, "connect.sid=member-with-order")
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        shadowOf(webView).webViewClient.onPageFinished(webView, BASE + "mypage/")
        waitUntil { SessionInfo.token != null }
        return shadowOf(webView).getJavascriptInterface("phoneCall") as PhoneCallBridge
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

    private fun connectedOutgoingCall(): PhoneActivity {
        loggedInPage().makePhoneCall("S100", "テスト店", "1", "42")
        val activity = openScreen(shadowOf(app).nextStartedActivity)
        assertEquals("テスト店", activity.text(R.id.label_text))
        assertEquals(CallState.CONNECTING, CallLauncher.getCallState())
        startService()
        idle()
        assertEquals(CallState.CONNECTED, CallLauncher.getCallState())
        // in progress: the status polling has seen it
        waitUntil { activity.findViewById<View>(R.id.call_timer)!!.visibility == View.VISIBLE }
        return activity
    }

    private fun invite(sid: String) = mapOf("twi_message_type" to "twilio.voice.call", "twi_call_sid" to sid,
        "twi_from" to "client:S100_%E3%83%86%E3%82%B9%E3%83%88%E5%BA%97", "twi_to" to "client:user_1001")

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

    /** The screen closes a second after the call ends, and the phone is free again. */
    private fun assertClosesAfterASecond(activity: PhoneActivity) {
        Thread.sleep(1200)
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(CallState.IDLE, CallLauncher.getCallState())
    }

    private fun PhoneActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    companion object {
        const val SID = "CA0123456789abcdef0123456789abcdef"
        const val RINGING_TAG = "INCOMING_CALL_NOTIFICATION_TAG"
    }
}
