/*
 * Ignores activity events, configuration changes and memory trims; onLowMemory only forwards to
 * onTrimMemory with the UI-hidden level, which does nothing either.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

final class ActivityLifecycleObserver implements ActivityCallback, ComponentCallbacks2 {

    @Override
    public void handle(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
