// Stand-in for com.bumptech.glide.request.BaseRequestOptions (Glide image loader).
package com.bumptech.glide.request;

/** Options shared by requests: the drawable shown while loading and when the load fails. */
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {

    protected int placeholderId;

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    /** The stand-in never animates. */
    public T dontAnimate() {
        return self();
    }

    /** The stand-in shows the error drawable as it shows the placeholder. */
    public T error(int resourceId) {
        return placeholder(resourceId);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
