// Stand-in for com.bumptech.glide.request.BaseRequestOptions (Glide image loader), named a as the code calls it.
package com.bumptech.glide.request;

/** Options shared by requests: the drawable shown while loading and when the load fails. */
public abstract class a {

    protected int placeholderId;

    /** placeholder(int) */
    public a V(int resourceId) {
        placeholderId = resourceId;
        return this;
    }
}
