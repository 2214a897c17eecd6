// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * An activity hosting fragments and view models. Back pops the fragment back stack first;
 * activity results reach the fragments' onActivityResult.
 */
public class FragmentActivity extends Activity implements ViewModelStoreOwner {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every shown fragment receives each result; AndroidX routes a result only to the fragment
        // that started the request.
        fragmentManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            viewModelStore.clear();
        }
    }
}
