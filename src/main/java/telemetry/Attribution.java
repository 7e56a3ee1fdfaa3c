/*
 * A body with one nested Source object that gives a source id, an installer and a package name.
 */
package telemetry;

/** Pomelo request body: a Play purchase to verify (its JSON, its signature and the app's package). */
public class Attribution {
    public Source source;

    public static class Source {
        public String sourceId;
        public String installer;
        public String packageName;
    }
}
