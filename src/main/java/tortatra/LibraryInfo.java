/*
 * Immutable pair of a library name and its version. AutoValue generates the value-based equals and
 * hashCode that hash sets depend on.
 */
package tortatra;

import com.google.auto.value.AutoValue;

import annotations.ValueProperty;

@AutoValue
abstract class LibraryInfo {
    @ValueProperty
    public abstract String getLibraryName();

    @ValueProperty
    public abstract String getVersion();

    static LibraryInfo create(String name, String version) {
        return new AutoValue_LibraryInfo(name, version);
    }
}
