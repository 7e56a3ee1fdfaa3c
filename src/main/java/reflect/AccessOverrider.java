/*
 * Chooses once, at class load, how reflected members are made accessible: a direct setAccessible
 * call below Java 9 as reported by Gson's JavaVersion, and the reflective strategy otherwise. get
 * returns that shared instance.
 */
package reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessOverrider {

    private static final AccessOverrider instance = JavaVersion.getMajorJavaVersion() < 9
            ? new LegacyAccessOverrider()
            : new ReflectiveAccessOverrider();

    public static AccessOverrider get() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);

}
