package model

/** Answer of the call-status endpoint, e.g. {"status": "in-progress"} (Twilio's call status words). */
class CallStatusResponse(val status: String?) {

    enum class Status(val value: String) {
        InProgress("in-progress")
    }
}
