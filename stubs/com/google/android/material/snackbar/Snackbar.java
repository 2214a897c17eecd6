// Stand-in for com.google.android.material.snackbar.Snackbar (Material Components).
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

/**
 * A short message shown as a Toast.
 */
public class Snackbar {
    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    /** duration: 0 = LENGTH_LONG, otherwise short. */
    public static Snackbar make(View view, int resId, int duration) {
        // Snackbar.LENGTH_INDEFINITE (-2) ends up short here, since a Toast cannot stay up.
        return new Snackbar(Toast.makeText(view.getContext(), resId,
                duration == 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    /** A Toast has no action button; the code passes a null listener, which shows none. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        return this;
    }

    public void show() {
        toast.show();
    }
}
