package app.core;

import java.io.File;

/** A DiskCache kept in one directory, limited to maxSize bytes. */
public class DiskLruCacheWrapper implements DiskCache {
    private final File directory;
    private final long maxSize;

    protected DiskLruCacheWrapper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache create(File directory, long maxSize) {
        return new DiskLruCacheWrapper(directory, maxSize);
    }
}
