/*
 * A Room database declaration that exposes one DAO, CampaignDao.
 */
package jp.norriza.user.db;

import androidx.room.RoomDatabase;

import dao.CampaignDao;

public abstract class CampaignDatabase extends RoomDatabase {

    public abstract CampaignDao campaignDao();
}
