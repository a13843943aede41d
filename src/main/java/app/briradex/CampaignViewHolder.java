/*
 * Holds one inflated campaign row and fills it from a Campaign. bind writes the body, the
 * formatted creation time and the thumbnail image. It then attaches a click listener that forwards
 * the campaign to whatever handler setClickHandler has stored.
 */
package app.briradex;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.list.ItemViewHolder;

import jp.norriza.user.R;
import jp.norriza.user.model.briradex.Campaign;

import app.databinding2.BriraDexHolderBinding;

import app.support.GlideProvider;
import app.util.DateFormatter;

public final class CampaignViewHolder extends ItemViewHolder {

    private final BriraDexHolderBinding binding;
    private final ViewGroup parent;
    /**
     * Read when the click happens, not when bind runs, so a handler set after bind (as the adapter
     * does) still receives clicks. While it is null, clicks do nothing.
     */
    private CampaignClickHandler clickHandler;

    public CampaignViewHolder(ViewGroup viewGroup, BriraDexHolderBinding briraDexHolderBinding) {
        super(briraDexHolderBinding.getRoot());
        this.parent = viewGroup;
        this.binding = briraDexHolderBinding;
    }

    // When bit 2 of the mask is set, the binding is inflated from the parent instead of the given one.
    public CampaignViewHolder(ViewGroup viewGroup, BriraDexHolderBinding briraDexHolderBinding, int mask, DefaultConstructorMarker defaults) {
        // CampaignListAdapter passes mask 2 and a null binding. Since 2 & 2 = 2,
        // holder_push_campaign is inflated using the parent for layout params, without attaching
        // it (attachToRoot is false).
        this(viewGroup, (mask & 2) != 0 ? (BriraDexHolderBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.holder_push_campaign, viewGroup, false) : briraDexHolderBinding);
    }

    public final void bind(Campaign campaign) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        // Only read campaigns get a white background (-1 is ARGB 0xFFFFFFFF) and a normal-weight
        // body. Unread ones keep the layout's own styling.
        if (campaign.isRead()) {
            binding.root.setBackgroundColor(-1);
            binding.body.setTypeface(null, Typeface.NORMAL);
        }
        binding.body.setText(campaign.getBody());
        binding.createdAt.setText(DateFormatter.INSTANCE.format(campaign.getCreatedAt()));
        GlideProvider.getRequestManager(binding.thumbnail.getContext())
                .load(campaign.getImageUrl())
                .into(binding.thumbnail);

        binding.getRoot().setOnClickListener((onclick) ->
        {
            CampaignClickHandler campaignClickHandler = this.clickHandler;
            if (campaignClickHandler != null) {
                campaignClickHandler.onCampaignClicked(campaign);
            }
        });
    }

    public final void setClickHandler(CampaignClickHandler campaignClickHandler) {
        this.clickHandler = campaignClickHandler;
    }
}
