/*
 * Wraps an ordered list of loaders, kept as given. handles is true when any loader accepts the
 * model. createLoadData asks only the accepting loaders in turn and returns null when none yields
 * data.
 */
package app.core;

import java.util.List;

/** Tries several loaders in order: the first handling loader with load data wins. */
public class MultiModelLoader<M, D> implements ModelLoader<M, D> {
    private final List<ModelLoader<M, D>> modelLoaders;

    public MultiModelLoader(List<ModelLoader<M, D>> modelLoaders, Pool<List<Throwable>> exceptionListPool) {
        this.modelLoaders = modelLoaders;
    }

    @Override
    public LoadData<D> createLoadData(M model, int width, int height, com.bumptech.glide.load.Options options) {
        for (ModelLoader<M, D> loader : modelLoaders) {
            if (loader.handles(model)) {
                LoadData<D> loadData = loader.createLoadData(model, width, height, options);
                // A null from an accepting loader is not final; the next accepting loader is
                // tried.
                if (loadData != null) {
                    return loadData;
                }
            }
        }
        return null;
    }

    @Override
    public boolean handles(M model) {
        for (ModelLoader<M, D> loader : modelLoaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }
}
