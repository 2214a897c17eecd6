// Stand-in for com.bumptech.glide.load.Options (Glide image loader).
package com.bumptech.glide.load;

/** A set of load options (type only). */
public final class Options {
}
