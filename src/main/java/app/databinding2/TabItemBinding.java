/*
 * Typed holder for a tab item layout's icon, badge image and label text. The subclass constructor
 * fills these fields from its mapped view array.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TabItemBinding extends ViewDataBinding {

    public final ImageView badge;
    public final ImageView icon;

    public final TextView text;

    protected TabItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon2, ImageView badge2, TextView text2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon2;
        this.badge = badge2;
        this.text = text2;
    }
}
