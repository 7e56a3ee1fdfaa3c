/*
 * A holder class that cannot be instantiated, with only a private constructor and no members.
 */
package variance;

public final class VarianceUtils {
    private VarianceUtils() {
    }
}
