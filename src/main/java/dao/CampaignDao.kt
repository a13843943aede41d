package dao

import androidx.lifecycle.LiveData
import jp.norriza.user.model.briradex.Campaign

/**
 * Campaigns of image pushes, implemented by CampaignDao_Impl. A campaign sent again with the same body
 * replaces the stored row (unique index on body); the list and the unread count leave out campaigns
 * expired before [now].
 */
interface CampaignDao {
    fun insert(campaign: Campaign): Long

    // The stored read state of the campaign with this body, or null when none is stored.
    fun isPickup(body: String): Boolean?

    fun campaignCount(now: Long): LiveData<Int>

    fun findCampaign(id: Long): Campaign

    fun updateCampaign(campaign: Campaign)

    fun campaigns(now: Long): LiveData<List<Campaign>>
}
