/*
 * Exposes the device's Android API level, read once when the class loads.
 */
package app.core;

import android.os.Build;

/** Device facts. */
public final class Util {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
