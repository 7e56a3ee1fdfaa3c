/*
 * Wraps a File as a ValueResource so FileLoader can return it.
 */
package app.file.loader;

import java.io.File;

import resource.ValueResource;

public class FileResource extends ValueResource<File> {
    public FileResource(File file) {
        super(file);
    }
}
