/*
 * Calls CallInfoCallback directly with Retrofit answers to check when a call status poll stops. An
 * in-progress status marks the CallAudioController connected, stores call_start_time in the
 * call_data preferences and cancels the TimerTask. Another status, or a null one, leaves polling
 * running. An error answer or a failure cancels polling without connecting.
 */
package app.call

import model.CallStatusResponse
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.io.IOException
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class CallInfoCallbackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = CallAudioController()
    /**
     * Records cancel() so the tests can see polling stop; no timer ever runs this task.
     */
    private val task = object : TimerTask() {
        var cancelled = false
        override fun run() {}
        override fun cancel(): Boolean {
            cancelled = true
            return super.cancel()
        }
    }
    private val callback = CallInfoCallback(task, controller)

    @Before
    fun setUp() = controller.init(app)

    @Test
    fun inProgressMarksTheCallConnectedAndStopsPolling() {
        // The Retrofit Call argument is null, because these paths need only the response.
        callback.onResponse(null, Response.success(CallStatusResponse("in-progress")))
        assertTrue(controller.connectedState.get())
        assertTrue(task.cancelled)
        assertTrue(app.getSharedPreferences("call_data", 0).contains("call_start_time"))
    }

    @Test
    fun anotherStatusOrNoStatusKeepsPolling() {
        callback.onResponse(null, Response.success(CallStatusResponse("ringing")))
        callback.onResponse(null, Response.success(CallStatusResponse(null)))
        assertFalse(controller.connectedState.get())
        assertFalse(task.cancelled)
    }

    @Test
    fun anErrorAnswerOrAFailureStopsPolling() {
        callback.onResponse(null, Response.error(401, ResponseBody.create(MediaType.get("application/json"), "{}")))
        assertTrue(task.cancelled)
        // Reset so that the failure path is checked on its own.
        task.cancelled = false
        callback.onFailure(null, IOException("offline"))
        assertTrue(task.cancelled)
        assertFalse(controller.connectedState.get())
    }
}
