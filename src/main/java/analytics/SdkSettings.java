/*
 * Holds a single public static boolean flag, false until assigned.
 */
package analytics;

public class SdkSettings {

    public static boolean enabled;

}
