// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView).
package androidx.recyclerview.widget;

/**
 * The default animator; the stand-in RecyclerView does not animate changes.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
