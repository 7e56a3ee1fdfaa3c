/*
 * A body whose nested Owner object carries a single account id.
 */
package telemetry;

/** Pomelo request body: a subscription purchase to report (its JSON with the package name). */
public class Profile {
    public Owner identity;

    public static class Owner {
        public String accountId;
    }
}
