package jp.norriza.user.model.about

import json.JsonMark
import json.JsonName

/**
 * The JSON key for info is the literal string jp.norriza.user.
 */
data class AboutApp(
    @field:JsonMark @field:JsonName("jp.norriza.user") val info: Info
)
