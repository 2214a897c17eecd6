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
 * A piece of an activity's screen. Its FragmentManager runs onAttach, s0 (onCreate) and
 * onCreateView, and puts the view into the container.
 */
public class Fragment {
    FragmentActivity activity;
    View view;
    int containerId;
    private Bundle arguments;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    /** onCreate. */
    public void s0(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityResult. */
    public void n0(int requestCode, int resultCode, Intent data) {
    }

    /** getActivity. */
    public FragmentActivity m() {
        return activity;
    }

    /** requireActivity. */
    public FragmentActivity r1() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** getContext. */
    public Context t() {
        return activity;
    }

    /** getResources. */
    public Resources P() {
        return r1().getResources();
    }

    /** setArguments. */
    public void A1(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /** setEnterTransition; changes are not animated. */
    public void B1(Object transition) {
    }

    /** setExitTransition; changes are not animated. */
    public void C1(Object transition) {
    }
}
