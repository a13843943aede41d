package jp.norriza.user.model

import com.google.gson.annotations.Expose as JsonMark
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each field is written under the JSON key named in its JsonName annotation.
 */
data class WebAppEventPayload(
    @field:JsonMark @field:JsonName("device") val device: String,
    @field:JsonMark @field:JsonName("star") val star: Int
)
