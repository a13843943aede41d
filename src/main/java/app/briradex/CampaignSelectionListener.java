/*
 * Receives the Campaign chosen in the list, as forwarded by CampaignListAdapter.
 */
package app.briradex;

import jp.norriza.user.model.briradex.Campaign;

public interface CampaignSelectionListener {
    void onCampaignSelected(Campaign campaign);
}
