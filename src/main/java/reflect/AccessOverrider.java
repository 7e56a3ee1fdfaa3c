package reflect;

import platform.RuntimeVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessOverrider {

    private static final AccessOverrider instance = RuntimeVersion.getMajorVersion() < 9
            ? new LegacyAccessOverrider()
            : new ReflectiveAccessOverrider();

    public static AccessOverrider get() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);

}
