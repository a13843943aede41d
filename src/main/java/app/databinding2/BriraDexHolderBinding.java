/*
 * Typed holder for the campaign row layout. It exposes the body and creation-date text views, the
 * root ConstraintLayout and the thumbnail image. The subclass constructor supplies each of these
 * from its mapped view array, and the base class only stores them for callers such as
 * CampaignViewHolder to read.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BriraDexHolderBinding extends ViewDataBinding {

    public final TextView body;
    public final TextView createdAt;
    public final ConstraintLayout root;
    public final ImageView thumbnail;

    protected BriraDexHolderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView body2, TextView createdAt2, ConstraintLayout root2, ImageView thumbnail2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body2;
        this.createdAt = createdAt2;
        this.root = root2;
        this.thumbnail = thumbnail2;
    }
}
