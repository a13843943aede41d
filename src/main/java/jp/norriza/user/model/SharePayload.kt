package jp.norriza.user.model

/**
 * What the page asks to share, parsed from JSON {"text": ..., "url": ...}.
 */
data class SharePayload(
    val text: String?,
    val url: String?
)
