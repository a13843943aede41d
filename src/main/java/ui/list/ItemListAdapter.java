/*
 * RecyclerView adapter base whose item count and items both come from one list, which subclasses
 * change through getItems.
 */
package ui.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private ArrayList<ListItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Positions at or past the end return null instead of throwing.
     */
    protected final ListItem getItem(int position) {
        if (position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    protected final ArrayList<ListItem> getItems() {
        return this.items;
    }
}
