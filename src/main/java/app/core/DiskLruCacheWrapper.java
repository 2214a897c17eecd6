/*
 * create returns a new wrapper whatever directory and maximum size it is given.
 */
package app.core;

import java.io.File;

/** The DiskCache made for a cache directory; DiskCache declares no operations, so nothing is kept. */
public class DiskLruCacheWrapper implements DiskCache {

    public static DiskCache create(File directory, long maxSize) {
        return new DiskLruCacheWrapper();
    }
}
