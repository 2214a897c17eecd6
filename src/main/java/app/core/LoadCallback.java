/*
 * Receives load results and ready resources, and supplies a lock object.
 */
package app.core;

public interface LoadCallback {
    void onSuccess(LoadResult result);

    void onReady(Resource<?> resource, com.bumptech.glide.load.DataSource source, boolean firstResource);

    Object getLock();
}
