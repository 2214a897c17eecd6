// Stand-in for com.bumptech.glide.load.DataSource (Glide image loader).
package com.bumptech.glide.load;

/** Where loaded data came from; the code only names the type. */
public enum DataSource {
}
