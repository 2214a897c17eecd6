// Stand-in for androidx.core.app.ActivityCompat (AndroidX Core).
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Static helpers over Activity calls.
 */
public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
