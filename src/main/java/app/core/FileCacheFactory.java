/*
 * Builds a disk cache of the given maximum size in a directory that the provider looks up only
 * when create is called; it returns null when no directory is supplied.
 */
package app.core;

import java.io.File;

public class FileCacheFactory implements DiskCache.Factory {
  private final long maxSize;
  private final CacheDirectoryProvider directoryProvider;

  public FileCacheFactory(CacheDirectoryProvider directoryProvider, long maxSize) {
    this.maxSize = maxSize;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public DiskCache create() {
    final File cacheDir = directoryProvider.getDirectory();
    if (cacheDir == null) {
      return null;
    }
    // A missing directory is created together with its parents. If the path exists but is not a
    // directory, or creation fails, no cache is made.
    if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
      return null;
    }
    return DiskLruCacheWrapper.create(cacheDir, maxSize);
  }

  public interface CacheDirectoryProvider {
    File getDirectory();
  }
}
