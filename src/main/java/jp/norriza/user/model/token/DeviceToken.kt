/*
 * Sends the device token under device_token, with device_type defaulting to Android.
 */
package jp.norriza.user.model.token

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceToken(
    @field:Expose @field:SerializedName("device_token") val deviceToken: String,
    @field:Expose @field:SerializedName("device_type") val deviceType: String = "Android"
)
