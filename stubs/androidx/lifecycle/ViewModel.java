// Stand-in for androidx.lifecycle.ViewModel (AndroidX Lifecycle).
package androidx.lifecycle;

/**
 * Data kept for a ViewModelStoreOwner; onCleared runs when its store is cleared.
 */
public abstract class ViewModel {

    protected void onCleared() {
    }
}
