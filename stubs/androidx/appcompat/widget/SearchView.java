// Stand-in for androidx.appcompat.widget.SearchView (AndroidX AppCompat).
package androidx.appcompat.widget;

import android.content.Context;

/**
 * The framework search field; its OnQueryTextListener is the framework's
 * (onQueryTextChange / onQueryTextSubmit). Built by menus through android:actionViewClass.
 */
public class SearchView extends android.widget.SearchView {

    /**
     * Unlike AndroidX's SearchView, which is its own layout with its own listener type, this one
     * subclasses the framework SearchView.
     */
    public SearchView(Context context) {
        super(context);
    }
}
