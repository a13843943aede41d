/*
 * Tests the campaign DAO on an in-memory Room database, with queries running on the test thread.
 * campaign builds rows dated relative to a fixed now and keyed by body, and current observes a
 * LiveData and idles the main looper so Room's result arrives. One test shows that inserting a
 * campaign with the same body replaces the stored row under a new id. The other shows that the
 * count and the list leave out expired rows and follow read changes.
 */
package dao

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import java.util.Date
import jp.norriza.user.db.CampaignDatabase
import jp.norriza.user.model.briradex.Campaign
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CampaignDaoTest {
    // The app's own database classes (CampaignDatabase_Impl, CampaignDao_Impl); queries on this thread.
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CampaignDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
    private val dao = db.campaignDao()
    /**
     * Captured once, so every row's dates and every query share the same reference time.
     */
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds, as a Long so that createdDaysAgo * day is computed in Long.
     */
    private val day = 24 * 60 * 60 * 1000L

    @After
    fun tearDown() = db.close()

    /**
     * Id 0 lets Room assign one. The created date is now minus createdDaysAgo days and the expiry
     * is now plus expiresInDays, so an expiresInDays of -1 expires one day before now. The body
     * also fills in both URLs.
     */
    private fun campaign(body: String, createdDaysAgo: Int, expiresInDays: Int, read: Boolean = false) = Campaign(
        0L, body, "https://www.service.example/$body/", "https://img.example/$body.png", read,
        Date(now - createdDaysAgo * day), Date(now + expiresInDays * day)
    )

    private fun <T> LiveData<T>.current(): T? {
        // An empty observer makes the LiveData active so Room runs its query, and idling delivers
        // the value.
        observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun aCampaignSentAgainReplacesTheStoredOneAndKeepsItsReadState() {
        // isPickup gives the read flag of the campaign with that body, or null when none is
        // stored.
        assertNull(dao.isPickup("sale"))
        val firstId = dao.insert(campaign("sale", 1, 30))
        assertEquals(false, dao.isPickup("sale"))

        dao.updateCampaign(dao.findCampaign(firstId).copy(isRead = true))
        assertEquals(true, dao.isPickup("sale"))

        // The resent campaign carries over the old read state, taken from isPickup.
        val again = campaign("sale", 0, 30, read = dao.isPickup("sale")!!)
        val secondId = dao.insert(again)
        assertNotEquals(firstId, secondId)
        // The replace removed the first row, so looking up its id gives null.
        assertNull(dao.findCampaign(firstId))
        assertEquals(again.copy(id = secondId), dao.findCampaign(secondId))
        // Only one row remains for the body.
        assertEquals(listOf(secondId), dao.campaigns(now).current()!!.map { it.id })
    }

    @Test
    fun unreadCountAndListLeaveOutExpiredCampaignsAndFollowReads() {
        val old = dao.insert(campaign("old", 5, 10))
        val new = dao.insert(campaign("new", 1, 10))
        dao.insert(campaign("expired", 0, -1))
        dao.insert(campaign("seen", 2, 10, read = true))

        val count = dao.campaignCount(now)
        // Counts unread campaigns that have not expired, here old and new; the expired one and the
        // read "seen" are left out.
        assertEquals(2, count.current())
        // The list keeps read rows but drops expired ones, newest created first: new (1 day ago),
        // seen (2), old (5).
        assertEquals(listOf("new", "seen", "old"), dao.campaigns(now).current()!!.map { it.body })

        // Marking one read (as a notification tap does) updates the observed count.
        dao.updateCampaign(dao.findCampaign(old).copy(isRead = true))
        // Room's change notice reaches the observer through the main looper, so it must be idled
        // before count.value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, count.value)
        assertEquals(false, dao.isPickup("new"))
        // new stays first, because marking old as read does not change the order.
        assertEquals(new, dao.campaigns(now).current()!!.first().id)
    }
}
