// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView, obfuscated as c).
package androidx.recyclerview.widget;

/**
 * The default animator; the stand-in RecyclerView does not animate changes.
 */
public class c extends RecyclerView.ItemAnimator {
}
