/*
 * Wraps a ByteBuffer so that the Rewinder interface can hand it out again from its start. A nested
 * factory builds these wrappers from raw data.
 */
package resources;

import rewind.Rewinder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link Rewinder} implementation that wraps an existing {@link java.nio.ByteBuffer}.
 */
public class ByteBufferResource implements Rewinder {
    private final ByteBuffer byteBuffer;

    public ByteBufferResource(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    /**
     * A factory that wraps byte buffers.
     */
    public static class ByteBufferResourceFactory implements Rewinder.Factory {
        @NonNull
        public Rewinder<ByteBuffer> wrap(ByteBuffer byteBuffer) {
            return new ByteBufferResource(byteBuffer);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public Rewinder create(Object data) {
            // Casts without checking, so any data that is not a ByteBuffer raises
            // ClassCastException.
            return wrap((ByteBuffer) data);
        }
    }

    /**
     * Resets only the position to zero and leaves the limit as it is. The same buffer is returned
     * each time, so every caller shares one position. The cast to Buffer binds the call to
     * Buffer.position, which avoids NoSuchMethodError on runtimes that lack the ByteBuffer
     * override added in Java 9.
     */
    @NonNull
    public ByteBuffer getRewoundBuffer() {
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @NonNull
    @Override
    public Object rewind() throws IOException {
        return getRewoundBuffer();
    }

    /**
     * There is nothing to release, and the buffer stays usable after cleanup.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }
}
