package data

/** The Twilio access token and this user's client identity, set by PhoneManager and used to place calls. */
class SessionInfo {
    companion object {
        @Volatile
        var token: String? = null

        @Volatile
        var from: String? = null
    }
}
