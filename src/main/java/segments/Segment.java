package segments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import symbols.SymbolTag;
import symbols.SymbolValue;

/**
 * A segment is an item in the item list of an {@link ItemList}
 */
final class Segment {

    @Nullable
    private final SymbolTag tag;
    @NonNull
    private final SymbolValue first;
    @Nullable
    private final SymbolValue second;
    private final boolean flag;

    Segment(@NonNull SymbolValue a, @Nullable SymbolValue b, @Nullable SymbolTag label, boolean flag) {
        this.first = a;
        this.second = b;
        this.tag = label;
        this.flag = flag;
    }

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

    SymbolTag getTag() {
        return tag;
    }

    @NonNull
    SymbolValue getFirst() {
        return first;
    }

    @Nullable
    SymbolValue getSecond() {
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
        return hashOf(this.first) ^ hashOf(this.second) ^ hashOf(this.tag);
    }

    @NonNull
    @Override
    public String toString() {
        return "[ " + first + " , " + second + " : " + (tag==null?"null":tag.getValue()) + " ]";
    }

}
