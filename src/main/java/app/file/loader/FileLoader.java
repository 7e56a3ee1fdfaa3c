/*
 * Decodes a File into a resource by wrapping the same File, without reading it. The handles method
 * accepts every file regardless of options, and decode ignores the requested width and height.
 */
package app.file.loader;

import androidx.annotation.NonNull;

import com.appsflyer.glide.load.Options;
import com.appsflyer.glide.load.ResourceDecoder;
import com.appsflyer.glide.load.engine.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(@NonNull File file, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
        return new FileResource(file);
    }
}
