// Stand-in for com.bumptech.glide.Registry (Glide image loader), named i as the code calls it.
package com.bumptech.glide;

/** Glide's component registry; only its exception is used. */
public class i {

    /** Registry.NoModelLoaderAvailableException */
    public static class c extends RuntimeException {

        public c(Class<?> modelClass, Class<?> dataClass) {
            super("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
        }
    }
}
