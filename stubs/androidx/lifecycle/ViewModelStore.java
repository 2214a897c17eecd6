// Stand-in for androidx.lifecycle.ViewModelStore (AndroidX Lifecycle).
package androidx.lifecycle;

import java.util.HashMap;

/**
 * The view models of one owner, by key.
 */
public class ViewModelStore {
    private final HashMap<String, ViewModel> models = new HashMap<>();

    ViewModel get(String key) {
        return models.get(key);
    }

    void put(String key, ViewModel model) {
        // Unlike AndroidX, a replaced model's onCleared is not called.
        models.put(key, model);
    }

    /** Clears every view model (onCleared) and forgets them. */
    public final void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
