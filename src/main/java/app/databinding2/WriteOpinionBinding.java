/*
 * Typed holder for a layout with a Button, a RelativeLayout and a TextView. The subclass
 * constructor fills these fields from slots 1 to 3 of its mapped view array, in the order the
 * constructor parameters list them.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WriteOpinionBinding extends ViewDataBinding {

    public final Button notWriteOpinion;
    public final RelativeLayout writeOpinionLayout;
    public final TextView writeOpinionText;

    protected WriteOpinionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button notWriteOpinion2, RelativeLayout writeOpinionLayout2, TextView writeOpinionText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notWriteOpinion = notWriteOpinion2;
        this.writeOpinionLayout = writeOpinionLayout2;
        this.writeOpinionText = writeOpinionText2;
    }
}
