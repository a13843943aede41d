/*
 * Takes the audio button through every State in declaration order, setting each state, clicking
 * the button and reading the drawable's resource id. The listener records what each click asks
 * for: the first state turns the speaker on, the second turns it off, and both Bluetooth states
 * open device selection.
 */
package jp.norriza.phone.view

import jp.norriza.user.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioButtonTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachStateShowsItsIconAndAsksForItsAction() {
        val asked = mutableListOf<String>()
        // Built with a null attribute set because no layout is inflated.
        val button = AudioButton(app, null)
        button.setListener(object : AudioButton.AudioButtonListener {
            override fun onEnableSpeaker() { asked += "speaker on" }
            override fun onDisableSpeaker() { asked += "speaker off" }
            override fun onAudioDeviceSelect() { asked += "devices" }
        })
        val icons = AudioButton.State.values().map { state ->
            button.setState(state)
            button.performClick()
            // Robolectric's drawable shadow gives the resource id the icon was created from.
            shadowOf(button.drawable).createdFromResId
        }
        assertEquals(listOf("speaker on", "speaker off", "devices", "devices"), asked)
        assertEquals(listOf(R.drawable.phone_ic_audio_normal, R.drawable.phone_ic_audio_speaker_on,
            R.drawable.phone_ic_audio_bt_unused, R.drawable.phone_ic_audio_bt_in_use), icons)
    }
}
