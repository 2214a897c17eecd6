// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * Adds, replaces and removes fragments. commit() runs the operations on the main looper; a
 * transaction put on the back stack is reversed by popBackStack.
 */
public class FragmentTransaction {
    private static final int ADD = 0;
    private static final int REPLACE = 1;
    private static final int REMOVE = 2;

    private final FragmentManager manager;
    private final ArrayList<Fragment> targets = new ArrayList<>();
    private final ArrayList<Integer> commands = new ArrayList<>();
    private final ArrayList<Fragment> addedHere = new ArrayList<>();
    private final ArrayList<Fragment> removedHere = new ArrayList<>();
    private boolean onBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment.containerId, fragment);
    }

    /** The change is not animated, so nothing is kept. */
    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        // The back stack name is not kept.
        onBackStack = true;
        return this;
    }

    /**
     * Returns nothing and does not check for a second commit or saved state, whereas AndroidX
     * returns an identifier and throws in those cases.
     */
    public void commit() {
        new Handler(Looper.getMainLooper()).post(this::run);
    }

    private FragmentTransaction op(int command, int containerViewId, Fragment fragment) {
        fragment.containerId = containerViewId;
        targets.add(fragment);
        commands.add(command);
        return this;
    }

    private void run() {
        for (int index = 0; index < targets.size(); index++) {
            Fragment fragment = targets.get(index);
            int command = commands.get(index);
            for (Fragment shown : new ArrayList<>(manager.added)) {
                if (command == REMOVE ? shown == fragment
                        : command == REPLACE && shown.containerId == fragment.containerId) {
                    manager.detach(shown);
                    removedHere.add(shown);
                }
            }
            if (command != REMOVE) {
                manager.attach(fragment, null);
                addedHere.add(fragment);
            }
        }
        if (onBackStack) {
            manager.backStack.add(this);
        }
    }

    /**
     * Detaches every added fragment before re-attaching the removed ones, rather than undoing
     * operations in reverse order as AndroidX does.
     */
    void pop() {
        for (Fragment fragment : addedHere) {
            manager.detach(fragment);
        }
        for (Fragment fragment : removedHere) {
            manager.attach(fragment, null);
        }
    }
}
