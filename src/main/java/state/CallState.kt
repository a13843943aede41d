/*
 * Plain enum with no fields; ordinals follow declaration order, with IDLE first.
 */
package state

/**
 * Where the app's one call stands: none, the call screen open (PENDING), an outgoing start handed to the
 * service (CONNECTING), connected.
 */
enum class CallState {
    IDLE,
    PENDING,
    CONNECTING,
    CONNECTED
}
