package tortatra;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

/**
 * Util to get the current Kotlin version, or null when Kotlin is not available.
 **/
public final class KotlinVersionReader {
    private KotlinVersionReader() {
    }

    @Nullable
    public static String getKotlinVersion() {
        // Without the Kotlin stdlib, touching KotlinVersion throws NoClassDefFoundError, which
        // becomes null.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
