/*
 * Shows Campaign items in a list. replaceCampaigns fills the inherited item list, and
 * onCreateViewHolder builds a CampaignViewHolder for every view type. onBindViewHolder binds each
 * item and registers the adapter as that holder's click handler. A click then goes from the holder
 * to onCampaignClicked, and on to the listener given to setListener, if one is set.
 */
package app.briradex;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ui.list.ItemListAdapter;
import ui.list.ItemViewHolder;
import ui.list.ListItem;

import jp.norriza.user.model.briradex.Campaign;

public final class CampaignListAdapter extends ItemListAdapter implements CampaignClickHandler {

    /**
     * Null until setListener is called. Clicks are dropped while it is null.
     */
    private CampaignSelectionListener listener;

    public final void replaceCampaigns(List<Campaign> campaigns) {
        Intrinsics.checkNotNullParameter(campaigns, "campaigns");
        // Clearing before adding makes this a full replacement, so an empty list empties the
        // adapter.
        getItems().clear();
        getItems().addAll(campaigns);
        notifyDataSetChanged();
    }

    @Override
    public void onCampaignClicked(Campaign campaign) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        CampaignSelectionListener listener = this.listener;
        if (listener != null) {
            listener.onCampaignSelected(campaign);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        holder.setIsRecyclable(false);
        ListItem item = getItem(position);
        if (item != null && holder instanceof CampaignViewHolder) {
            CampaignViewHolder vh = (CampaignViewHolder) holder;
            vh.bind((Campaign) item);
            vh.setClickHandler(this);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new CampaignViewHolder(parent, null, 2, null);
    }

    public final void setListener(CampaignSelectionListener listener) {
        this.listener = listener;
    }
}
