/* Stand-in for Glide's data rewinder (renamed): hands data back at its start, and a factory for it. */
package rewind;

import java.io.IOException;

public interface Rewinder<T> {
    T rewind() throws IOException;

    void cleanup();

    interface Factory<T> {
        Rewinder<T> create(T data);

        Class<T> getResourceClass();
    }
}
