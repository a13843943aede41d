/*
 * Callback that receives the Campaign whose list row was tapped.
 */
package app.briradex;

import jp.norriza.user.model.briradex.Campaign;

public interface CampaignClickHandler {
    void onCampaignClicked(Campaign campaign);
}
