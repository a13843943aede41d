package jp.norriza.user.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the service-usage endpoint, e.g. {"has_order": true}. The key is the plainest name; the
 * server's side of the contract is not in this code.
 */
data class ServiceUsage(
    @field:SerializedName("has_order") val hasOrder: Boolean
)
