/*
 * Writes each value as 12 bits, most significant first. The first segment supplies only its second
 * character, and each later segment supplies its first character and then its second when present.
 * The list must be non-empty, and the first segment must have a second character.
 */
package segments;

import androidx.annotation.NonNull;

import com.google.zxing.common.BitArray;

import java.util.List;

/**
 * Packs the values of a segment list into a bit sequence, 12 bits per value.
 */
final class BitsetBuilder {

    private BitsetBuilder() {
    }

    @NonNull
    static BitArray buildBits(@NonNull List<Segment> items) {
        // Value count: for example, 3 segments whose last has no second give 2*3-1=5, minus 1 = 4
        // values, which is 48 bits.
        int lengthInBits = ((items.size() << 1) - 1);
        if (items.get(items.size() - 1).getSecond() == null) {
            lengthInBits--;
        }
        BitArray b = new BitArray(lengthInBits * 12);
        int bitNdx = 0;
        int value = items.get(0).getSecond().getValue();
        // Bits 11 down to 0 are written, so any bits of the value above 12 are dropped.
        for (int i = 11; i >= 0; i--) {
            if ((value & (1 << i)) != 0) {
                b.set(bitNdx);
            }
            bitNdx++;
        }
        for (int ndx = 1; ndx < items.size(); ndx++) {
            Segment item = items.get(ndx);
            value = item.getFirst().getValue();
            for (int i = 11; i >= 0; i--) {
                if ((value & (1 << i)) != 0) {
                    b.set(bitNdx);
                }
                bitNdx++;
            }
            if (item.getSecond() != null) {
                value = item.getSecond().getValue();
                for (int i = 11; i >= 0; i--) {
                    if ((value & (1 << i)) != 0) {
                        b.set(bitNdx);
                    }
                    bitNdx++;
                }
            }
        }
        return b;
    }

}
