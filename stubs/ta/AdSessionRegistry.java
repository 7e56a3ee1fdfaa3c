/* Stand-in for the OMID SDK's registry of live ad sessions. */
package ta;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;

public final class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final Collection<a_2> adSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    /** The live sessions (a session is added here when it starts). */
    public Collection<a_2> getAdSessions() {
        return adSessions;
    }
}
