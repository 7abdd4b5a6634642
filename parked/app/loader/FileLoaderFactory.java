/*
 * Loader for File models that wraps each file unchanged in a FileHolder, ignoring width, height
 * and options.
 */
package app.loader;

import java.io.File;

import app.holder.ResourceHolder;
import app.load.Options;
import app.load.ResourceLoader;

public class FileLoaderFactory implements ResourceLoader<File, File> {

    @Override
    public ResourceHolder<File> buildLoadData(File file, int width, int height, Options options)
    {
        return new FileHolder(file);
    }

    @Override
    public boolean handles(File file, Options options)
    {
        // Always true, so no file is rejected.
        return true;
    }
}
