// Stand-in for com.bumptech.glide.load.Option (Glide image loader).
package com.bumptech.glide.load;

/** A named load option with a default value; the code only declares one. */
public class Option<T> {

    private Option() {
    }

    /** An option kept in memory only. */
    public static <T> Option<T> memory(String key, T defaultValue) {
        return new Option<>();
    }
}
