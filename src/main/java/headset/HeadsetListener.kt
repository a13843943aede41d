package headset

/** Told whether a wired headset is plugged in. */
interface HeadsetListener {
    fun setHeadsetConnected(connected: Boolean)
}
