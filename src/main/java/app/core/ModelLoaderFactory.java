/*
 * build receives the registry and returns a loader for models of type M.
 */
package app.core;

/** Builds a ModelLoader, which may take other loaders from the registry. */
public interface ModelLoaderFactory<M, D> {
    ModelLoader<M, D> build(ModelLoaderRegistry registry);
}
