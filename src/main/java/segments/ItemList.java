/*
 * Holds a copied segment list with a count and an ordering flag. Equality and hashing use the
 * items and the flag but ignore the count.
 */
package segments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of segments with a count and an ordering flag.
 */
final class ItemList {

    @NonNull
    private final List<Segment> items;
    private final boolean ordered;
    private final int count;

    ItemList(@NonNull List<Segment> items, int count, boolean ordered) {
        // The copy shields this list from later changes to the caller's list. getItems returns the
        // copy itself, so whoever receives it can still modify it.
        this.items = new ArrayList<>(items);
        this.count = count;
        this.ordered = ordered;
    }

    @NonNull
    List<Segment> getItems() {
        return items;
    }

    int getCount() {
        return count;
    }

    boolean isOrdered() {
        return ordered;
    }

    /**
     * The count is not compared, so two lists that differ only in count are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ItemList)) {
            return false;
        } else {
            ItemList i = (ItemList) obj;
            return this.items.equals(i.getItems()) && this.ordered == i.ordered;
        }
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.ordered).hashCode();
    }

    /**
     * Compares the items alone and ignores the ordering flag.
     */
    boolean sameItems(List<Segment> items) {
        return this.items.equals(items);
    }

    @NonNull
    @Override
    public String toString() {
        // The char '{' followed by a String concatenates as text, giving "{ " followed by the
        // list.
        return '{' + " " + items + " }";
    }

}
