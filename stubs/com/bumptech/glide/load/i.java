// Stand-in for com.bumptech.glide.load.Options (Glide image loader), named i as the code calls it.
package com.bumptech.glide.load;

/** A set of load options (type only). */
public class i {
}
