/*
 * Passes every query and write straight through to CampaignDao, adding the current time in
 * milliseconds to the two LiveData queries. The time is read once per call, so a LiveData obtained
 * earlier keeps that cutoff for as long as it is observed.
 */
package briradex

import androidx.lifecycle.LiveData
import dao.CampaignDao
import java.util.Date
import javax.inject.Inject
import jp.norriza.user.model.briradex.Campaign

/**
 * The stored image-push campaigns (BriraDex). The count and the list leave out campaigns that had
 * expired when they were asked for.
 */
class BriraDexRepository @Inject constructor(private val campaignDao: CampaignDao) {

    // Unread campaigns.
    fun campaignCount(): LiveData<Int> = campaignDao.campaignCount(Date().time)

    // Newest first.
    fun campaigns(): LiveData<List<Campaign>> = campaignDao.campaigns(Date().time)

    /**
     * Declared non-null, with no check here; a missing id is left to the DAO.
     */
    fun findCampaign(id: Long): Campaign = campaignDao.findCampaign(id)

    fun updateCampaign(campaign: Campaign) = campaignDao.updateCampaign(campaign)

    // The read state of the stored campaign with this body, or null when there is none.
    fun isPickup(body: String): Boolean? = campaignDao.isPickup(body)

    // A campaign with the body of a stored one replaces it; returns the new row id.
    fun insert(campaign: Campaign): Long? = campaignDao.insert(campaign)
}
