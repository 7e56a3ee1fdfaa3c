/*
 * Keeps a weakly held set of objects whose guarded code threw, which callers check with isDisabled
 * before running guarded work, and a queue of the caught throwables that takeCaught drains.
 * handleThrowable both disables the object and queues its throwable. The set and the list each use
 * their own lock.
 */
package crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Crash shield: an object (or class) whose guarded code threw is remembered, and its guarded calls are skipped from
 * then on. The throwables caught wait here until a report takes them (reporting.ReportHelper).
 */
public final class CrashGuard {
    /**
     * Weak keys let a disabled object still be collected, and its entry then disappears.
     * Membership is decided by equals and hashCode.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));
    /**
     * Guarded by synchronizing on the list itself, in both handleThrowable and takeCaught.
     */
    private static final List<Throwable> caught = new ArrayList<>();

    private CrashGuard() {
    }

    public static boolean isDisabled(Object o) {
        return disabled.contains(o);
    }

    public static void handleThrowable(Throwable t, Object o) {
        disabled.add(o);
        synchronized (caught) {
            caught.add(t);
        }
        Log.w("CrashGuard", "disabled " + o, t);
    }

    /** The throwables caught since the last call. */
    public static List<Throwable> takeCaught() {
        // Copying and clearing under one lock puts a throwable added concurrently in exactly one
        // returned batch.
        synchronized (caught) {
            List<Throwable> list = new ArrayList<>(caught);
            caught.clear();
            return list;
        }
    }
}
