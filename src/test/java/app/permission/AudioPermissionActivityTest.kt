/*
 * Robolectric tests of how PhoneActivity answers its microphone and Bluetooth permission request.
 * An outgoing screen asks for RECORD_AUDIO and BLUETOOTH_CONNECT together, and starts
 * PhoneForegroundService only on a result with its own request code. Refusing the microphone on an
 * incoming call shows the denied toast, disconnects the call and closes the screen. Refusing only
 * Bluetooth registers for wired headset events and still calls. Each test resets the call state
 * afterwards.
 */
package app.permission

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.twilio.voice.Call
import jp.norriza.phone.service.PhoneForegroundService
import jp.norriza.phone.view.CallLauncher
import jp.norriza.phone.view.PhoneActivity
import jp.norriza.user.R
import jp.norriza.user.RobolectricHost.push
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.CallState

@RunWith(RobolectricTestRunner::class)
class AudioPermissionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // CallLauncher.setCallState is called on the class, so its state outlives each test's
        // activity.
        CallLauncher.setCallState(CallState.IDLE)
    }

    @Test
    fun grantingBothPermissionsPlacesTheCall() {
        val activity = outgoingScreen()
        val request = shadowOf(activity).lastRequestedPermission
        // Both permissions go in one request, and later results pass this same array back.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions)
        // A result for another request is not this screen's.
        activity.onRequestPermissionsResult(request.requestCode + 100, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertFalse(serviceStarted())

        // 0 is PackageManager.PERMISSION_GRANTED, given here for each permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        assertTrue(serviceStarted())
    }

    @Test
    fun refusingTheMicrophoneRejectsTheCallAndCloses() {
        // A voice push with this SID makes a ringing call that the screen can find.
        push(mapOf("twi_message_type" to "twilio.voice.call", "twi_call_sid" to SID, "twi_from" to "client:S100_shop"))
        val ringing = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
            .getNotification("INCOMING_CALL_NOTIFICATION_TAG", 1000)
        // Opens the screen with the intent the ringing notification sends when it is tapped.
        val activity = Robolectric.buildActivity(PhoneActivity::class.java, shadowOf(ringing.contentIntent).savedIntent).setup().get()
        val request = shadowOf(activity).lastRequestedPermission

        // -1 is PERMISSION_DENIED, so the microphone is refused while Bluetooth is granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, 0))
        assertEquals(app.getString(R.string.phone_permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(Call.State.DISCONNECTED, Call.findBySid(SID).state)
        // Sleeping and then idling the main looper runs the work the screen has queued before
        // isFinishing is checked.
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusingBluetoothFallsBackToTheWiredHeadsetAndStillCalls() {
        val activity = outgoingScreen()
        val request = shadowOf(activity).lastRequestedPermission

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, -1))
        // A headset-plug receiver shows the wired headset is watched, and an audio focus request
        // shows call audio was set up.
        assertTrue(shadowOf(app).getReceiversForIntent(Intent(AudioManager.ACTION_HEADSET_PLUG)).isNotEmpty())
        assertNotNull(shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest)
        assertTrue(serviceStarted())
    }

    private fun outgoingScreen(): PhoneActivity = Robolectric.buildActivity(PhoneActivity::class.java,
        Intent(app, PhoneActivity::class.java).setAction("USER_ACTION_OUTGOING_CALL")
            .putExtra("PHONE_TO_ID", "S100").putExtra("PHONE_TO_NAME", "テスト店")).setup().get()

    /**
     * nextStartedService removes each intent it returns, so the sequence walks them until null,
     * and a later call sees only newer starts.
     */
    private fun serviceStarted() = generateSequence { shadowOf(app).nextStartedService }
        .any { it.component?.className == PhoneForegroundService::class.java.name }

    companion object {
        const val SID = "CA11111111111111111111111111111111"
    }
}
