package ui.list;

/**
 * Marks an entry that ItemListAdapter holds. Declares no members of its own.
 */
public interface ListItem {
}
