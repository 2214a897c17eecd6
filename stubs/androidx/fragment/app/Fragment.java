// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of an activity's screen. Its FragmentManager runs onAttach, onCreate and
 * onCreateView, and puts the view into the container.
 */
public class Fragment {
    /**
     * Set on the first attach and never cleared here, so getActivity stays non-null after removal;
     * AndroidX clears it once a removed fragment off the back stack is detached.
     */
    FragmentActivity activity;
    View view;
    int containerId;
    private Bundle arguments;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /** Changes are not animated. */
    public void setEnterTransition(Object transition) {
    }

    /** Changes are not animated. */
    public void setExitTransition(Object transition) {
    }
}
