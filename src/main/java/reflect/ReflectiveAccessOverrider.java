/*
 * Makes a reflected member accessible by first writing true straight into a field of
 * AccessibleObject, using an accessor object read from a static field of a class loaded by name.
 * When that fails, it falls back to setAccessible. Both lookups run once, at construction;
 * loadAccessorInstance also fills the static accessorClass, which tryForceAccess depends on.
 */
package reflect;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import strings.StringDecoder;

final class ReflectiveAccessOverrider extends AccessOverrider {

    private final Object accessorInstance = loadAccessorInstance();
    private final Field targetField = findTargetField();
    private static Class accessorClass;

    @Override
    public void makeAccessible(AccessibleObject object) {
        if (!tryForceAccess(object)) {
            try {
                object.setAccessible(true);
            } catch (SecurityException exception) {
                // Only reached when both the direct write and setAccessible fail; the
                // SecurityException is kept as the cause of a JsonIOException naming the object.
                throw new JsonIOException(StringDecoder.decode(new byte[]{}, "")
                        + object
                        + StringDecoder.decode(new byte[]{}, ""),
                        exception);
            }
        }
    }

    private static Field findTargetField() {
        try {
            return AccessibleObject.class.getDeclaredField(
                    StringDecoder.decode(new byte[]{}, "")
            );
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object loadAccessorInstance() {
        try {
            accessorClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Field f = accessorClass.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            // In case there is an exception while using reflection, we will return null.
            return null;
        }
    }

    /**
     * Returns false without trying when either lookup failed. Otherwise it asks the accessor for
     * the field's offset and then writes true at that offset in object. The methods are looked up
     * again on every call, and any exception yields false, so makeAccessible falls back.
     */
    boolean tryForceAccess(AccessibleObject object) {
        if (accessorInstance == null || targetField == null) {
            return false;
        }

        try {
            Method offsetMethod = accessorClass.getMethod(StringDecoder.decode(new byte[]{}, ""), Field.class);
            long fieldOffset =
                    (Long) offsetMethod.invoke(accessorInstance, targetField);
            Method writeMethod =
                    accessorClass.getMethod(StringDecoder.decode(new byte[]{}, ""), Object.class, long.class, boolean.class);
            writeMethod.invoke(accessorInstance, object, fieldOffset, true);
            return true;
        } catch (Exception ignored) {
            return false;
        }

    }

}
