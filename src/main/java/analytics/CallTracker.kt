/*
 * Holds one ringing state for the whole process. attach starts the ringtone and vibration that the
 * ringer mode allows and keeps them in the two fields. reset stops both and clears the fields so
 * that a later attach can start again, and release only calls reset. attach and reset are
 * synchronized on the object, so a stop cannot interleave with a start.
 */
package analytics

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Rings for the incoming call while its screen shows (the screen takes the place of the ringing notification):
 * the default ringtone, looping, and vibration, as the ringer mode allows.
 */
object CallTracker {
    /**
     * Android's off/on waveform in milliseconds: no delay, one second on, one second off. Repeat
     * index 0 replays it until cancel.
     */
    private val pattern = longArrayOf(0, 1000, 1000)
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null

    @Synchronized
    fun attach(context: Context) {
        // A second attach while anything is active does nothing, so ringing never stacks.
        if (ringtone != null || vibrator != null) {
            return
        }
        val ringerMode = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode
        // Sound plays only in normal mode; vibrate mode gets just the vibration below, and silent
        // mode gets neither.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))?.apply {
                audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                // Looping exists only from API 28; on earlier versions the ringtone plays once
                // while the vibration keeps repeating.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isLooping = true
                }
                play()
            }
        }
        if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
            vibrator = (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createWaveform(pattern, 0))
                } else {
                    @Suppress("DEPRECATION")
                    vibrate(pattern, 0)
                }
            }
        }
    }

    @Synchronized
    fun reset() {
        ringtone?.stop()
        ringtone = null
        vibrator?.cancel()
        vibrator = null
    }

    fun release() {
        reset()
    }
}
