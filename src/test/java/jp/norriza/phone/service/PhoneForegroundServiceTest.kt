/*
 * Starts the phone foreground service with an outgoing-call intent and inspects the parameters the
 * placed call carries. SessionInfo's token and caller id are static state shared across tests, so
 * setUp sets them and tearDown clears them together with the call state and the service.
 * paramsOfCall reads the params map from the active Call by reflection, so the assertions see
 * exactly what is sent.
 */
package jp.norriza.phone.service

import android.content.Intent
import com.twilio.voice.Call
import data.SessionInfo
import jp.norriza.phone.view.CallLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import state.CallState

@RunWith(RobolectricTestRunner::class)
class PhoneForegroundServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<PhoneForegroundService>

    @Before
    fun setUp() {
        // A call is placed only when a token is present, and withoutATokenNoCallIsPlaced clears it
        // to show that.
        SessionInfo.token = "stand-in-voice-token-1001"
        SessionInfo.from = "user_1001"
    }

    @After
    fun tearDown() {
        service.destroy()
        CallLauncher.setCallState(CallState.IDLE)
        SessionInfo.token = null
        SessionInfo.from = null
    }

    @Test
    fun outgoingCallSendsTheStoreThreadCallerAndCallee() {
        // Type "2" adds messageType. The store name is percent-encoded as UTF-8 and appended to
        // PHONE_TO_ID after an underscore. An empty host name is left out, while an empty
        // resourceInfo is still sent as "".
        assertEquals(mapOf("direction" to "ToStore", "messageType" to "2", "threadId" to "42", "from" to "user_1001",
            "to" to "S100_%E3%83%86%E3%82%B9%E3%83%88%E5%BA%97", "resourceInfo" to ""),
            paramsOfCall(type = "2", toName = "テスト店", hostName = "", resourceInfo = ""))
    }

    @Test
    fun otherTypesNoNameAndAHostNameChangeWhatIsSent() {
        // Type "3" sends no messageType. With a null name the "to" key is absent, with a null
        // resourceInfo its key is absent too, and a non-empty host name is sent.
        assertEquals(mapOf("direction" to "ToStore", "threadId" to "42", "from" to "user_1001", "hostName" to "shop.example"),
            paramsOfCall(type = "3", toName = null, hostName = "shop.example", resourceInfo = null))
    }

    @Test
    fun withoutATokenNoCallIsPlaced() {
        SessionInfo.token = null
        start(outgoing("1", "テスト店", "", ""))
        // With no token, getActiveCall stays null.
        assertNull(PhoneForegroundService.getActiveCall())
    }

    private fun paramsOfCall(type: String, toName: String?, hostName: String, resourceInfo: String?): Map<String, String> {
        start(outgoing(type, toName, hostName, resourceInfo))
        // What the call was placed with, as the voice service receives it (kept by the Twilio stand-in's Call).
        val params = Call::class.java.getDeclaredField("params")
        params.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return params.get(PhoneForegroundService.getActiveCall()) as Map<String, String>
    }

    private fun outgoing(type: String, toName: String?, hostName: String, resourceInfo: String?) =
        Intent(app, PhoneForegroundService::class.java).setAction("USER_ACTION_OUTGOING_CALL")
            .putExtra("PHONE_TYPE_ID", type).putExtra("PHONE_THREAD_ID", "42").putExtra("PHONE_TO_ID", "S100")
            .putExtra("PHONE_TO_NAME", toName).putExtra("PHONE_HOST_NAME", hostName).putExtra("RESOURCE_INFO_NAME", resourceInfo)

    private fun start(intent: Intent) {
        // create() runs onCreate before startCommand(0, 1) delivers the intent with no flags and
        // start id 1, and the controller is kept so tearDown can destroy it.
        service = Robolectric.buildService(PhoneForegroundService::class.java, intent).create().startCommand(0, 1)
    }
}
