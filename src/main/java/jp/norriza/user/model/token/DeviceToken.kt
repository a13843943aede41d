package jp.norriza.user.model.token

import json.JsonMark
import json.JsonName

/**
 * deviceType falls back to Android when the caller does not supply one.
 */
data class DeviceToken(
    @field:JsonMark @field:JsonName("device_token") val deviceToken: String,
    @field:JsonMark @field:JsonName("device_type") val deviceType: String = "Android"
)
