/*
 * handles tells whether a model is accepted, and createLoadData builds its load data for a size
 * and options.
 */
package app.core;

/** Turns a model of type M into data of type D. */
public interface ModelLoader<M, D> {

    LoadData<D> createLoadData(M model, int width, int height, com.bumptech.glide.load.Options options);

    boolean handles(M model);

    /** What a loader yields for one model. */
    class LoadData<D> {
    }
}
