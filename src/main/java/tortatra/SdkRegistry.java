/*
 * Keeps one process-wide set of library name and version pairs. register adds to the set while
 * holding a lock on it, and getLibraries copies the set under the same lock, so a returned set
 * never changes afterwards.
 */
package tortatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A thread-safe registry of SDK libraries.
 **/
public class SdkRegistry {
    private final Set<LibraryInfo> libraries = new HashSet<>();

    /**
     * Volatile lets threads that skip the lock see an instance that another thread finished
     * building inside it.
     */
    private static volatile SdkRegistry INSTANCE = null;

    SdkRegistry() {
    }

    public static SdkRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (SdkRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkRegistry();
                }
            }
        }

        return INSTANCE;
    }

    public void register(String name, String version) {
        synchronized (libraries) {
            // A second registration of the same name and version is absorbed as one entry because
            // LibraryInfo compares by value.
            libraries.add(LibraryInfo.create(name, version));
        }
    }

    Set<LibraryInfo> getLibraries() {
        synchronized (libraries) {
            // Returns a read-only copy, which later registrations leave as it is.
            return Collections.unmodifiableSet(new HashSet<>(libraries));
        }
    }
}
