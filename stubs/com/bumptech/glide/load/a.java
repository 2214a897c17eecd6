// Stand-in for com.bumptech.glide.load.DataSource (Glide image loader), named a as the code calls it.
package com.bumptech.glide.load;

/** Where loaded data came from; the code only names the type. */
public enum a {
}
