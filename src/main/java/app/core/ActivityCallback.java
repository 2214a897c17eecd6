/*
 * Single-method callback that hands an Activity to code acting on it.
 */
package app.core;

import android.app.Activity;

interface ActivityCallback {
    void handle(Activity activity);
}
