/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a loader
 * factory, and builds loaders from them on demand. append adds entries; build and getModelLoaders
 * walk the list and call each matching factory with this registry. While a factory runs, its entry
 * is marked in handlingEntries, so a factory that asks the registry for loaders cannot reach its
 * own entry again. build merges several matches into a MultiModelLoader. The public and package
 * methods are synchronized on the instance, and because Java monitors are reentrant, nested calls
 * from factories on the same thread can proceed.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
    private static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();
    /**
     * One shared loader that handles nothing and returns no load data; emptyModelLoader casts it
     * to whatever type pair the caller asks for.
     */
    private static final ModelLoader<Object, Object> EMPTY_MODEL_LOADER = new EmptyModelLoader();

    private final MultiModelLoaderFactory factory;
    /**
     * List order is the order in which build and getModelLoaders produce loaders, and the order in
     * which getDataClasses reports data classes.
     */
    private final List<Entry<?, ?>> entries = new ArrayList<>();
    private final Pool<List<Throwable>> listPool;

    // Entries that are being built right now; they are skipped to avoid infinite recursion.
    private final Set<Entry<?, ?>> handlingEntries = new HashSet<>();

    public ModelLoaderRegistry(Pool<List<Throwable>> listPool) {
        this(listPool, DEFAULT_FACTORY);
    }

    ModelLoaderRegistry(
            Pool<List<Throwable>> listPool, MultiModelLoaderFactory factory) {
        this.listPool = listPool;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    private static <Model, Data> ModelLoader<Model, Data> emptyModelLoader() {
        return (ModelLoader<Model, Data>) EMPTY_MODEL_LOADER;
    }

    private <Model, Data> void add(
            Class<Model> modelClass,
            Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory,
            boolean append) {
        Entry<Model, Data> entry = new Entry<>(modelClass, dataClass, factory);
        // A true flag appends at the end; false would insert at index 0, ahead of every earlier
        // entry. append is the only caller shown, and it passes true.
        entries.add(append ? entries.size() : 0, entry);
    }

    private <Model, Data> ModelLoader<Model, Data> buildModelLoader(Entry<?, ?> entry) {
        return (ModelLoader<Model, Data>) Preconditions.checkNotNull(entry.factory.build(this));
    }

    synchronized <Model, Data> void append(
            Class<Model> modelClass,
            Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        add(modelClass, dataClass, factory, true /*append*/);
    }

    public synchronized <Model, Data> ModelLoader<Model, Data> build(
            Class<Model> modelClass, Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;
            for (Entry<?, ?> entry : entries) {
                // An entry that is already being built is skipped instead of recursing into it.
                if (handlingEntries.contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }
                if (entry.handlesBoth(modelClass, dataClass)) {
                    // The entry is marked just before its factory runs and unmarked right after,
                    // so only calls nested inside that factory see it as in progress.
                    handlingEntries.add(entry);
                    loaders.add(this.<Model, Data>buildModelLoader(entry));
                    handlingEntries.remove(entry);
                }
            }

            // Example: two matching entries give one MultiModelLoader that holds both loaders,
            // while exactly one match is returned unwrapped.
            if (loaders.size() > 1) {
                return factory.build(loaders, listPool);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else if (!ignoredAnyEntries) {
                // Nothing is registered for this model and data class.
                throw new com.bumptech.glide.Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            } else {
                // Only skipped entries could have matched, so hand out a loader that handles nothing.
                return emptyModelLoader();
            }
        } catch (Throwable t) {
            // The exception skips the remove calls of every enclosing build, so all in-progress
            // marks are dropped here before the throwable is rethrown unchanged.
            handlingEntries.clear();

            throw t;
        }
    }

    /**
     * Matches on model class alone and returns an empty list rather than throwing when nothing
     * applies; entries that are in progress simply contribute no loader.
     */
    synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
            for (Entry<?, ?> entry : entries) {
                // Entries already being built are skipped to break recursive loader chains.
                if (handlingEntries.contains(entry)) {
                    continue;
                }
                if (entry.handles(modelClass)) {
                    handlingEntries.add(entry);
                    loaders.add(this.buildModelLoader(entry));
                    handlingEntries.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable t) {
            handlingEntries.clear();
            throw t;
        }
    }

    synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // Calls no factories, so handlingEntries is not consulted; each data class is kept
            // once, in the order of the first entry that handles the model.
            if (!result.contains(entry.dataClass) && entry.handles(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    /**
     * The package-private constructor accepts a different instance, which changes how several
     * loaders are combined into one.
     */
    static class MultiModelLoaderFactory {
        public <Model, Data> MultiModelLoader<Model, Data> build(
                List<ModelLoader<Model, Data>> modelLoaders, Pool<List<Throwable>> throwableListPool) {
            return new MultiModelLoader<>(modelLoaders, throwableListPool);
        }
    }

    private static class Entry<Model, Data> {
        private final Class<Model> modelClass;

        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(
                Class<Model> modelClass,
                Class<Data> dataClass,
                ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        /**
         * True when the requested class is the entry's class or a subclass of it; an entry for
         * Object therefore matches every reference type.
         */
        public boolean handles(Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean handlesBoth(Class<?> modelClass, Class<?> dataClass) {
            // The data class must also be the entry's data class or a subclass of it, in the same
            // direction as the model check.
            return handles(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }

    private static class EmptyModelLoader implements ModelLoader<Object, Object> {
        EmptyModelLoader() {}

        @Override
        public LoadData<Object> createLoadData(
                Object o, int width, int height, com.bumptech.glide.load.Options options) {
            // Returning null load data means this loader produces nothing for any model.
            return null;
        }

        @Override
        public boolean handles(Object o) {
            return false;
        }
    }
}
