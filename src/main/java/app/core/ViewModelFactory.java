/*
 * Supplies a SongsViewModel, built with the stored context, whenever a ViewModelProvider asks this
 * factory for a model.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the SongsViewModel, which loads its songs from the given context.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public ViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is never consulted, so the cast holds only when the caller asks for
        // SongsViewModel or one of its supertypes.
        return (T) new SongsViewModel(context);
    }
}
