// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment).
package androidx.fragment.app;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The fragments of one activity: the ones shown, and a back stack of transactions.
 */
public class FragmentManager {
    private final FragmentActivity activity;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Reverses the last transaction put on the back stack, at once. */
    public void popBackStack() {
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1).pop();
        }
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** The most recently added fragment shown in that container. */
    public Fragment findFragmentById(int id) {
        for (int index = added.size() - 1; index >= 0; index--) {
            if (added.get(index).containerId == id) {
                return added.get(index);
            }
        }
        return null;
    }

    /**
     * Shows the fragment in the container (or the activity's view with its container id),
     * running onAttach and onCreate the first time, and onCreateView whenever it has no view.
     */
    void attach(Fragment fragment, ViewGroup container) {
        if (container == null) {
            container = activity.findViewById(fragment.containerId);
        }
        fragment.containerId = container.getId();
        // Only onAttach, onCreate and onCreateView run, always with a null saved state, and no
        // onViewCreated, onStart or onResume follows, unlike AndroidX.
        if (fragment.activity == null) {
            fragment.activity = activity;
            fragment.onAttach(activity);
            fragment.onCreate(null);
        }
        if (fragment.view == null) {
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        }
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        added.add(fragment);
    }

    /**
     * Takes the fragment's view out of its container and drops it, as androidx destroys a detached
     * fragment's view; the fragment instance stays, and a later attach creates a new view.
     */
    void detach(Fragment fragment) {
        // onDestroyView is not called when the view is dropped, unlike AndroidX.
        added.remove(fragment);
        if (fragment.view != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            fragment.view = null;
        }
    }

    /** Hands an activity result to every shown fragment. */
    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : added) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
