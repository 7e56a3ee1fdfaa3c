/*
 * Produces a user-agent string made of name/version tokens. Libraries supplied when the component
 * is built are joined once into a fixed prefix, and libraries registered in SdkRegistry are read
 * again and appended on every getUserAgent call.
 */
package tortatra;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentBuilder implements UserAgentSource {
    private final String baseUserAgent;
    private final SdkRegistry registry;

    UserAgentBuilder(Set<LibraryInfo> libraries, SdkRegistry registry) {
        this.baseUserAgent = joinLibraries(libraries);
        this.registry = registry;
    }

    public static Component<UserAgentSource> component() {
        return Component.pa(UserAgentSource.class)
                .a(Dependency.j(LibraryInfo.class))
                .a(c -> new UserAgentBuilder(c.j(LibraryInfo.class), SdkRegistry.getInstance()))
                .build();
    }

    /**
     * Example: {a 1.0, b 2.0} gives "a/1.0 b/2.0", in the set's iteration order. An empty set
     * gives an empty string.
     */
    private static String joinLibraries(Set<LibraryInfo> libraries) {
        StringBuilder joinedStringBuilder = new StringBuilder();

        Iterator<LibraryInfo> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            LibraryInfo l = iterator.next();
            joinedStringBuilder.append(l.getLibraryName()).append('/').append(l.getVersion());
            // The separator is added only when another entry follows, which leaves no trailing
            // space.
            if (iterator.hasNext()) {
                joinedStringBuilder.append(' ');
            }
        }

        return joinedStringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // With nothing registered, return the prefix alone rather than the prefix plus a trailing
        // space.
        if (registry.getLibraries().isEmpty()) {
            return baseUserAgent;
        }

        return baseUserAgent + " " + joinLibraries(registry.getLibraries());
    }
}
