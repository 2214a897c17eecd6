// Stand-in for com.bumptech.glide.load.Option (Glide image loader).
package com.bumptech.glide.load;

/** A named load option with a default value. */
public class Option<T> {

    private final String key;
    private final T defaultValue;

    private Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** An option kept in memory only. */
    public static <T> Option<T> memory(String key, T defaultValue) {
        return new Option<>(key, defaultValue);
    }
}
