/*
 * Builds components that provide a LibraryInfo for a library, with the version either fixed when
 * the component is created or worked out from the Android Context when the factory lambda runs.
 */
package tortatra;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryComponents {
    /**
     * Turns one value, here a Context, into a version string.
     */
    public interface ValueExtractor<T> {
        String extract(T parameter);
    }

    private LibraryComponents() {}

    /**
     * The version is fixed at this point, so no Context is needed.
     */
    public static Component<?> create(String name, String version) {
        return Component.d(LibraryInfo.create(name, version), LibraryInfo.class);
    }

    public static Component<?> contextComponent(
            final String name, final ValueExtractor<Context> versionExtractor) {
        return Component.qa(LibraryInfo.class)
                .a(Dependency.ua(Context.class))
                .a(componentContainer -> {
                    // The extractor runs only inside this lambda, after the container has supplied
                    // a Context.
                    Context ctx = componentContainer.get(Context.class);
                    return LibraryInfo.create(name, versionExtractor.extract(ctx));
                })
                .build();
    }
}
