/*
 * A single-method contract for any source that can supply a user-agent string.
 */
package tortatra;

/** Gives the user-agent string of the SDK libraries in use ("lib/ver lib/ver"). */
public interface UserAgentSource {
    String getUserAgent();
}
