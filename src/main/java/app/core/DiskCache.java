/*
 * Marker type for a disk cache whose nested Factory returns instances from create.
 */
package app.core;

/** A cache on disk; Factory makes one. */
public interface DiskCache {

    interface Factory {
        DiskCache create();
    }
}
