/*
 * Builds list-ready campaign records from a string map and sets a start and expiry date on each.
 */
package jp.norriza.user.model.briradex

import ui.list.ListItem
import util.DateHelper
import java.util.Calendar
import java.util.Date

data class Campaign(
    val id: Long,
    val body: String,
    val url: String,
    val imageUrl: String,
    val isRead: Boolean,
    val createdAt: Date?,
    val expiredAt: Date?
) : ListItem {
    companion object {
        // Expires three months from now unless a later expiry date is given.
        private fun buildCampaign(
            body: String,
            url: String,
            imageUrl: String,
            isRead: Boolean,
            expiredAt: String?
        ): Campaign {
            val recentDate = DateHelper.normalize(Calendar.getInstance())
            // Read before add below, because add changes this same Calendar.
            val from = recentDate.time
            recentDate.add(Calendar.MONTH, 3)
            var to = recentDate.time
            val now = Date()
            // Any parsed date after now replaces the three-month end, even one that is sooner: a
            // date one week ahead expires in one week. A past or unparsable date keeps the
            // default.
            if (expiredAt != null) {
                val parsed = DateHelper.parse(expiredAt)
                if (parsed != null && parsed.after(now)) {
                    to = parsed
                }
            }
            // The id is always 0 here.
            return Campaign(0L, body, url, imageUrl, isRead, from, to)
        }

        /**
         * Returns null when body, url or image_url is missing; expired_at is optional.
         */
        fun buildCampaign(payload: Map<String, String>, read: Boolean): Campaign? {
            val body = payload["body"] ?: return null
            val url = payload["url"] ?: return null
            val imageUrl = payload["image_url"] ?: return null
            val expiredAt = payload["expired_at"]
            return buildCampaign(body, url, imageUrl, read, expiredAt)
        }
    }
}
