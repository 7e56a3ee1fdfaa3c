/*
 * Makes a member accessible by calling setAccessible(true) directly, with no fallback.
 */
package reflect;

import java.lang.reflect.AccessibleObject;

final class LegacyAccessOverrider extends AccessOverrider {
    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
