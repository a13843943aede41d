/*
 * Pairs an event name with its device-and-star payload.
 */
package jp.norriza.user.model

data class WebAppEvent(
    val name: String,
    val body: WebAppEventPayload
)
