/*
 * Declares callbacks for a resource load's failure and success; both receive the model, target and
 * first-resource flag and return a boolean.
 */
package app.core;

public interface ResourceCallback<R> {

    boolean onResourceFailed(
            LoadError e,
            Object model,
            Target<R> target,
            boolean isFirstResource
    );

    boolean onResourceReady(
            R resource,
            Object model,
            Target<R> target,
            com.bumptech.glide.load.DataSource dataSource,
            boolean isFirstResource
    );
}
