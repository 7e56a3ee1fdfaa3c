/*
 * Builds bits from two segments and reads them back as a string, most significant bit first: 5
 * gives 000000000101 and 0xABC gives 101010111100.
 */
package segments;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.DataCharacter;

import java.util.Arrays;

import org.junit.Test;

public class BitsetBuilderTest {
    /** The first segment gives only its second value; the last one has no second value: 2 values of 12 bits. */
    @Test
    public void packsTwelveBitsAValue() {
        BitArray bits = BitsetBuilder.buildBits(Arrays.asList(
                new Segment(new DataCharacter(0, 0), new DataCharacter(5, 0), null, false),
                new Segment(new DataCharacter(0xABC, 0), null, null, false)));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bits.getSize(); i++) s.append(bits.get(i) ? '1' : '0');
        assertEquals("000000000101" + "101010111100", s.toString());
    }
}
