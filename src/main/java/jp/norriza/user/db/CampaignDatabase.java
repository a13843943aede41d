package jp.norriza.user.db;

import b1.j0_2;

import dao.CampaignDao;

public abstract class CampaignDatabase extends j0_2 {

    /**
     * Implemented by CampaignDatabase_Impl, which creates one DAO and reuses it.
     */
    public abstract CampaignDao campaignDao();
}
