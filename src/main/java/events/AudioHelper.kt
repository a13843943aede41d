package events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import headset.HeadsetListener

/**
 * Reports wired-headset plugs to a listener (used when Bluetooth can't be watched). The plug broadcast is sticky,
 * so the current state arrives as soon as attach registers.
 */
class AudioHelper(private val context: Context) {
    private var receiver: BroadcastReceiver? = null

    fun attach(listener: HeadsetListener) {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                listener.setHeadsetConnected(intent.getIntExtra("state", 0) == 1)
            }
        }.also {
            ContextCompat.registerReceiver(context, it, IntentFilter(AudioManager.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_EXPORTED)
        }
    }

    fun release() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
