package jp.norriza.user.model.about

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key for info is the literal string jp.norriza.user.
 */
data class AboutApp(
    @field:Expose @field:SerializedName("jp.norriza.user") val info: Info
)
