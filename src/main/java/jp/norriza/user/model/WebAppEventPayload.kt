package jp.norriza.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field is written under the JSON key named in its SerializedName annotation.
 */
data class WebAppEventPayload(
    @field:Expose @field:SerializedName("device") val device: String,
    @field:Expose @field:SerializedName("star") val star: Int
)
