// Stand-in for com.bumptech.glide.load.DataSource (Glide image loader), named a as the code calls it.
package com.bumptech.glide.load;

/** Where loaded data came from. */
public enum a {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
