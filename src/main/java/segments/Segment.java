/*
 * Pairs a required data character with an optional second one, plus an optional finder pattern and
 * a boolean flag. Equality compares first, second and tag with null-safe checks and ignores the
 * flag. hashCode combines the same three fields, so equal segments always hash alike. toString
 * shows the tag's value, not the tag object.
 */
package segments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * A segment is an item in the item list of an {@link ItemList}
 */
final class Segment {

    @Nullable
    private final FinderPattern tag;
    @NonNull
    private final DataCharacter first;
    @Nullable
    private final DataCharacter second;
    /**
     * The flag takes no part in equals or hashCode, so segments that differ only in flag are
     * equal.
     */
    private final boolean flag;

    Segment(@NonNull DataCharacter first, @Nullable DataCharacter second, @Nullable FinderPattern tag, boolean flag) {
        this.first = first;
        this.second = second;
        this.tag = tag;
        this.flag = flag;
    }

    /**
     * Two nulls count as equal, and null never equals a non-null value.
     */
    private static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    private static int hashOf(@Nullable Object o) {
        return o == null ? 0 : o.hashCode();
    }

    FinderPattern getTag() {
        return tag;
    }

    @NonNull
    DataCharacter getFirst() {
        return first;
    }

    @Nullable
    DataCharacter getSecond() {
        return second;
    }

    boolean getFlag() {
        return flag;
    }

    public boolean isSecondNull() {
        return second == null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Segment)) {
            return false;
        } else {
            Segment i = (Segment) obj;
            return objectsEqual(this.first, i.first) && objectsEqual(this.second, i.second) && objectsEqual(this.tag, i.tag);
        }
    }

    @Override
    public int hashCode() {
        // XOR of the three field hashes, with each null contributing 0. The result stays
        // consistent with equals because both use the same fields.
        return hashOf(this.first) ^ hashOf(this.second) ^ hashOf(this.tag);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints "null" when no tag is present; otherwise it prints the tag's value.
        return "[ " + first + " , " + second + " : " + (tag==null?"null":tag.getValue()) + " ]";
    }

}
