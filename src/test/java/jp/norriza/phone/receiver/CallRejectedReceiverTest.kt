/*
 * Checks the decline action on the incoming-call notification. A voice push built with Twilio
 * message keys posts the ringing notification under a fixed tag and id. Sending the PendingIntent
 * of its second action must cancel the notification, disconnect the call found by its SID, and
 * return CallLauncher's state to IDLE. tearDown resets that shared state so it does not leak into
 * other tests.
 */
package jp.norriza.phone.receiver

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import com.twilio.voice.Call
import jp.norriza.phone.view.CallLauncher
import jp.norriza.user.RobolectricHost.push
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
class CallRejectedReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the manager is looked up on every use instead of being held.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        CallLauncher.setCallState(CallState.IDLE)
    }

    @Test
    fun declineOnTheRingingNotificationRejectsTheCall() {
        push(mapOf("twi_message_type" to "twilio.voice.call", "twi_call_sid" to SID, "twi_from" to "client:S100_shop"))
        // The tag and id the ringing notification is posted under; the same lookup returns null
        // once it is cancelled.
        val ringing = shadowOf(notifications).getNotification("INCOMING_CALL_NOTIFICATION_TAG", 1000)

        // actions[1] is the decline action.
        ringing.actions[1].actionIntent.send()
        // The broadcast is handled on the main looper, which must be idled before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(notifications).getNotification("INCOMING_CALL_NOTIFICATION_TAG", 1000))
        assertEquals(Call.State.DISCONNECTED, Call.findBySid(SID).state)
        assertEquals(CallState.IDLE, CallLauncher.getCallState())
    }

    companion object {
        const val SID = "CAfedcba9876543210fedcba9876543210"
    }
}
