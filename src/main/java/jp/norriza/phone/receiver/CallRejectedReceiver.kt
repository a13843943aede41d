/*
 * Handles the broadcast that rejects an incoming call: it removes the incoming-call notification,
 * rejects the CallInvite carried in the intent if there is one, and returns the shared call state
 * to IDLE.
 */
package jp.norriza.phone.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.twilio.voice.CallInvite
import jp.norriza.phone.view.CallLauncher
import state.CallState

/**
 * 着信を拒否する.
 */
class CallRejectedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // 着信通知を消す
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel("INCOMING_CALL_NOTIFICATION_TAG", 1000)

        // 着信中かチェック
        val callInvite: CallInvite? = intent?.getParcelableExtra("USER_INCOMING_CALL_INVITE")
        // With no invite extra the reject is skipped, but the state is still reset to IDLE below.
        callInvite?.reject(context)
        // ステータス変更
        CallLauncher.setCallState(CallState.IDLE)
    }
}
