// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity with fragment support; the framework Activity does the rest.
 */
public class AppCompatActivity extends FragmentActivity {
}
