// Stand-in for androidx.lifecycle.ViewModelProvider (AndroidX Lifecycle).
package androidx.lifecycle;

/**
 * Gives the owner's view model of a class, creating it with the factory on first use.
 */
public class ViewModelProvider {
    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
        this.store = owner.getViewModelStore();
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local and anonymous classes are accepted here; AndroidX rejects them with
        // IllegalArgumentException.
        ViewModel model = store.get(modelClass.getName());
        if (model == null) {
            model = factory.create(modelClass);
            store.put(modelClass.getName(), model);
        }
        return modelClass.cast(model);
    }

    /** Creates view models. */
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
