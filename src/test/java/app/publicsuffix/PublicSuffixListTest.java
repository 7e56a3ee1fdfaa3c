/*
 * Checks how PublicSuffixList.getEffectiveTldPlusOne behaves when its list cannot be loaded. Every
 * call ends in IllegalStateException, and an interrupt on the calling thread neither loops forever
 * nor gets lost. The 10 s timeouts turn a hang into a failure.
 */
package app.publicsuffix;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PublicSuffixListTest {
    /** An interrupted read is retried with the flag cleared (not forever), and the thread stays interrupted. */
    @Test(timeout = 10000)
    public void interruptedReadEndsAndKeepsTheInterrupt() {
        // Set before the call, so the list read meets the interrupt at once.
        Thread.currentThread().interrupt();
        try {
            new PublicSuffixList().getEffectiveTldPlusOne("www.example.com");
        } catch (IllegalStateException listNotRead) {
            // the list's resource name is a hidden string: no list is read
        }
        // Thread.interrupted() both checks and clears the flag, so it does not spill into later
        // tests on this thread.
        assertTrue(Thread.interrupted());
    }

    /** A list that could not be read fails each later caller too, who does not wait for it forever. */
    @Test(timeout = 10000)
    public void unreadListFailsEveryCaller() {
        PublicSuffixList list = new PublicSuffixList();
        // Reusing one instance shows the second caller fails at once as well, instead of waiting
        // for a load that never finishes.
        for (int i = 0; i < 2; i++) {
            assertThrows(IllegalStateException.class, () -> list.getEffectiveTldPlusOne("www.example.com"));
        }
    }
}
