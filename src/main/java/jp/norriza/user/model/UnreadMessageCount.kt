package jp.norriza.user.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the unread-count endpoints, e.g. {"count": 3}. The key is the plainest name; the
 * server's side of the contract is not in this code.
 */
data class UnreadMessageCount(
    @field:SerializedName("count") val count: Int
)
