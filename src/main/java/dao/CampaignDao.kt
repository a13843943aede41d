package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import jp.norriza.user.model.briradex.Campaign

/**
 * Campaigns of image pushes. A campaign sent again with the same body replaces the stored row
 * (unique index on body); the list and the unread count leave out campaigns expired before [now].
 */
@Dao
interface CampaignDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(campaign: Campaign): Long

    // The stored read state of the campaign with this body, or null when none is stored.
    @Query("SELECT isRead FROM Campaign WHERE body = :body")
    fun isPickup(body: String): Boolean?

    @Query("SELECT COUNT(*) FROM Campaign WHERE isRead = 0 AND (expiredAt IS NULL OR expiredAt > :now)")
    fun campaignCount(now: Long): LiveData<Int>

    @Query("SELECT * FROM Campaign WHERE id = :id")
    fun findCampaign(id: Long): Campaign

    @Update
    fun updateCampaign(campaign: Campaign)

    @Query("SELECT * FROM Campaign WHERE expiredAt IS NULL OR expiredAt > :now ORDER BY createdAt DESC, id DESC")
    fun campaigns(now: Long): LiveData<List<Campaign>>
}
