/*
 * Turns audio device choices into rows of the device dialog. Each Item pairs a DeviceType with a
 * selection flag. Callers map a concrete AudioDevice to its type with from and test the current
 * selection with matches. getView then draws the label, the start icon and, on the selected row,
 * an end check mark on the row's TextView.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.twilio.audioswitch.AudioDevice
import jp.norriza.user.R

/** Rows of the audio device dialog: the device type's icon and label, and a check mark on the selected one. */
class AudioDeviceAdapter(context: Context, items: List<Item>) :
    ArrayAdapter<AudioDeviceAdapter.Item>(context, R.layout.phone_item_audio_device, items) {

    class Item(val type: DeviceType, val isSelected: Boolean)

    /** The declaration order is the order of the dialog. */
    enum class DeviceType(private val deviceClass: Class<out AudioDevice>, @DrawableRes val icon: Int, @StringRes val label: Int) {
        BLUETOOTH(AudioDevice.BluetoothHeadset::class.java, R.drawable.phone_ic_device_bluetooth, R.string.phone_device_bluetooth),
        WIRED_HEADSET(AudioDevice.WiredHeadset::class.java, R.drawable.phone_ic_device_wired, R.string.phone_device_wired),
        EARPIECE(AudioDevice.Earpiece::class.java, R.drawable.phone_ic_device_earpiece, R.string.phone_device_earpiece),
        SPEAKERPHONE(AudioDevice.Speakerphone::class.java, R.drawable.phone_ic_device_speaker, R.string.phone_device_speaker);

        /**
         * A null selection never matches, because Class.isInstance is false for null.
         */
        fun matches(selected: AudioDevice?): Boolean = deviceClass.isInstance(selected)

        companion object {
            // Takes the first type whose class the device is an instance of; a device of none of
            // the four classes throws NoSuchElementException.
            fun from(device: AudioDevice): DeviceType = values().first { it.deviceClass.isInstance(device) }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs the row layout's root to be a TextView.
        val view = super.getView(position, convertView, parent) as TextView
        val item = getItem(position)!!
        view.setText(item.type.label)
        // The zero ids leave the top and bottom without a drawable, and the end too when the row
        // is not selected.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.type.icon, 0, if (item.isSelected) R.drawable.phone_ic_check else 0, 0)
        return view
    }
}
