// Stand-in for com.bumptech.glide.Registry (Glide image loader).
package com.bumptech.glide;

/** Glide's component registry; only its exception is used. */
public class Registry {

    public static class NoModelLoaderAvailableException extends RuntimeException {

        public NoModelLoaderAvailableException(Class<?> modelClass, Class<?> dataClass) {
            super("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
        }
    }
}
