package jp.norriza.user.model.token

import com.google.gson.annotations.Expose as JsonMark
import com.google.gson.annotations.SerializedName as JsonName

/**
 * deviceType falls back to Android when the caller does not supply one.
 */
data class DeviceToken(
    @field:JsonMark @field:JsonName("device_token") val deviceToken: String,
    @field:JsonMark @field:JsonName("device_type") val deviceType: String = "Android"
)
