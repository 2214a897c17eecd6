// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment, obfuscated as x).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * Adds, replaces and removes fragments. j() (commit) runs the operations on the main looper; a
 * transaction put on the back stack is reversed by popBackStack.
 */
public class x {
    private static final int ADD = 0;
    private static final int REPLACE = 1;
    private static final int REMOVE = 2;

    private final FragmentManager manager;
    private final ArrayList<Fragment> targets = new ArrayList<>();
    private final ArrayList<Integer> commands = new ArrayList<>();
    private final ArrayList<Fragment> addedHere = new ArrayList<>();
    private final ArrayList<Fragment> removedHere = new ArrayList<>();
    private boolean onBackStack;

    x(FragmentManager manager) {
        this.manager = manager;
    }

    /** add. */
    public x b(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment);
    }

    public x replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment);
    }

    public x remove(Fragment fragment) {
        return op(REMOVE, fragment.containerId, fragment);
    }

    /** addSharedElement; the change is not animated, so nothing is kept. */
    public x g(View sharedElement, String name) {
        return this;
    }

    /** addToBackStack. */
    public x h(String name) {
        onBackStack = true;
        return this;
    }

    /** commit. */
    public void j() {
        new Handler(Looper.getMainLooper()).post(this::run);
    }

    private x op(int command, int containerViewId, Fragment fragment) {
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

    void pop() {
        for (Fragment fragment : addedHere) {
            manager.detach(fragment);
        }
        for (Fragment fragment : removedHere) {
            manager.attach(fragment, null);
        }
    }
}
