/* Stand-in for Glide's simple resource (renamed): wraps one value, size 1, nothing to recycle. */
package resource;

import com.appsflyer.glide.load.engine.Resource;
import com.appsflyer.glide.util.Preconditions;

public class ValueResource<T> implements Resource<T> {
    protected final T data;

    public ValueResource(T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) data.getClass();
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
