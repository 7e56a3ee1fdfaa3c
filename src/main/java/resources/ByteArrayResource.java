/*
 * Exposes a non-null byte array as a Resource whose reported size is the array length.
 */
package resources;

import androidx.annotation.NonNull;

import com.appsflyer.glide.load.engine.Resource;
import com.appsflyer.glide.util.Preconditions;

/**
 * A {@link Resource} wrapping a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Rejects a null array up front so that getSize and get never dereference null.
        Preconditions.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        // Returns the wrapped array itself, not a copy, so a caller who writes to it changes the
        // resource.
        return getBytes();
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * There is nothing to release; the array is left to the garbage collector.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }

    @NonNull
    public byte[] getBytes() {
        return bytes;
    }
}
