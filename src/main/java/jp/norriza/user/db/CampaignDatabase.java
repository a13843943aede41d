package jp.norriza.user.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.CampaignDao;

import jp.norriza.user.model.briradex.Campaign;

@Database(entities = {Campaign.class}, version = 2, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class CampaignDatabase extends RoomDatabase {

    /**
     * Implemented by CampaignDatabase_Impl, which creates one DAO and reuses it.
     */
    public abstract CampaignDao campaignDao();
}
