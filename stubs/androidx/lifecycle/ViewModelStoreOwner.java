// Stand-in for androidx.lifecycle.ViewModelStoreOwner (AndroidX Lifecycle).
package androidx.lifecycle;

/**
 * Owns a ViewModelStore.
 */
public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
