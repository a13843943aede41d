/*
 * Holds one bindable flag, which starts false so the list shows until something sets it.
 */
package viewmodel

import androidx.databinding.ObservableBoolean
import javax.inject.Inject

/**
 * State of the campaign list screen: listHidden is true when there is no campaign, which hides the
 * list and shows the empty-state view.
 */
class ToolbarViewModel @Inject constructor() {

    val listHidden = ObservableBoolean(false)
}
