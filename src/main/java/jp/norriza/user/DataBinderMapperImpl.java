/*
 * A data binding mapper that turns the root view of an inflated layout into its binding object.
 * The static table maps each layout resource id to an index from 1 to 6. getDataBinder looks up
 * that index, reads the root view's tag, and builds the binding only when the tag equals the
 * expected layout tag, throwing otherwise. Layout ids outside the table yield null.
 */
package jp.norriza.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.AppBarBinding;
import app.databinding2.ActivityBinding;
import app.databinding2.ToolbarBinding;
import app.databinding2.BriraDexHolderBindingImpl;
import app.databinding2.TabItemBindingImpl;
import app.databinding2.WriteOpinionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, which is why the lookups below treat only a
     * positive index as a known layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    // Maps each layout resource to the index of its binding class.
    static {
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.activity_push_campaign_detail, 2);
        layoutIds.put(R.layout.activity_push_campaigns, 3);
        layoutIds.put(R.layout.holder_push_campaign, 4);
        layoutIds.put(R.layout.tab_icon, 5);
        layoutIds.put(R.layout.view_dissatisfaction_dialog, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the base-adapters mapper and the jp.norriza.phone mapper, in that order.
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.norriza.phone.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id missing from the table reads as 0, skips the switch and returns
        // null.
        int tag = layoutIds.get(layoutId);
        if (tag > 0) {
            // A known layout with an untagged root throws here instead of returning null.
            final Object tagObj = view.getTag();
            if (tagObj == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (tag) {
                case 1: {
                    // Each case compares the tag with the layout name plus the suffix _0; for
                    // example, the activity_main root must carry layout/activity_main_0, and any
                    // other tag throws IllegalArgumentException showing the tag it received.
                    if ("layout/activity_main_0".equals(tagObj)) {
                        return new ActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tagObj);
                }
                case 2: {
                    if ("layout/activity_push_campaign_detail_0".equals(tagObj)) {
                        return new AppBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_push_campaign_detail is invalid. Received: " + tagObj);
                }
                case 3: {
                    if ("layout/activity_push_campaigns_0".equals(tagObj)) {
                        return new ToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_push_campaigns is invalid. Received: " + tagObj);
                }
                case 4: {
                    if ("layout/holder_push_campaign_0".equals(tagObj)) {
                        return new BriraDexHolderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_push_campaign is invalid. Received: " + tagObj);
                }
                case 5: {
                    if ("layout/tab_icon_0".equals(tagObj)) {
                        return new TabItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_icon is invalid. Received: " + tagObj);
                }
                case 6: {
                    if ("layout/view_dissatisfaction_dialog_0".equals(tagObj)) {
                        return new WriteOpinionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_dissatisfaction_dialog is invalid. Received: " + tagObj);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int tag = layoutIds.get(layoutId);
        if (tag > 0) {
            // Only the first view's tag is checked; a null tag throws for a mapped layout.
            final Object tagObj = views[0].getTag();
            if (tagObj == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
