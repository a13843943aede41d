package jp.norriza.user.model.about

import com.google.gson.annotations.Expose as JsonMark
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON key for info is the literal string jp.norriza.user.
 */
data class AboutApp(
    @field:JsonMark @field:JsonName("jp.norriza.user") val info: Info
)
