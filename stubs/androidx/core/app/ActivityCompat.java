// Stand-in for androidx.core.app.ActivityCompat (AndroidX Core).
package androidx.core.app;

import android.app.Activity;

/**
 * Static helpers over Activity calls.
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike AndroidX, no check rejects null or empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
