package jp.norriza.phone.view

import state.CallState

/**
 * Process-wide state of the call: written by the call screen, the service and the decline receiver (from any
 * thread), read by PhoneManager to tell whether the phone is busy.
 */
class CallLauncher {

    enum class CallerType {
        USER,
        SHOP
    }

    companion object {
        @Volatile
        private var current = CallState.IDLE

        fun setCallState(state: CallState) {
            current = state
        }

        fun getCallState(): CallState = current

        // This app's calls are always with a shop: it calls stores (direction ToStore) and stores call it.
        fun getCallerType(): CallerType? = CallerType.SHOP
    }
}
