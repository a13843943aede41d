package phone

/** Answer of the phone token endpoint: {"token": "<Twilio access token>", "identity": "<this user's client identity>"}. */
data class TwilioToken(val token: String?, val identity: String?)
