package events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message

/**
 * Hands the call service's broadcasts to the call screen's handler: 1 connect failure, 2 connected (the extras
 * call_id, call_from, call_type as data), 3 disconnected. Other call events are not passed on.
 */
class CallEventReceiver(private val handler: Handler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val what = when (intent.action) {
            "USER_ACTION_CALL_CONNECT_FAILURE" -> 1
            "USER_ACTION_CALL_CONNECTED" -> 2
            "USER_ACTION_CALL_DISCONNECTED" -> 3
            else -> return
        }
        Message.obtain(handler, what).apply { data = intent.extras }.sendToTarget()
    }
}
