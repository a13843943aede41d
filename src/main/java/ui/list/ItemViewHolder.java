/*
 * Base view holder for ItemListAdapter; it only passes the item view to RecyclerView.
 */
package ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
