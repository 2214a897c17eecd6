/*
 * Starts the app as the launcher would and walks it from splash to tap-to-start to the start
 * screen, checking the class of each screen reached. Other tests reuse its start helper to build
 * any activity from an Intent and log what that screen shows.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import host.MediaStoreStandIn;

/**
 * The README's start command: starts the manifest's launcher activity as Android does, with the
 * host stand-ins installed, and prints each screen reached up to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenTapToStartThenStart() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Points the ad-code request at a loopback address, so the splash never reaches a remote
        // server during the test.
        AdConfig.adCodeUrl = "http://127.0.0.1:9/getadcode.php";
        // Uses the manifest's launcher Intent rather than naming a class, so the test also checks
        // which activity the manifest declares as the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        assertEquals(FAS_SplashActivity.class, splash.getClass());

        // Advances main-looper time by five seconds; within that span the splash must finish and
        // start the next screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Activity tap = start(shadowOf(splash).getNextStartedActivity());
        assertEquals(FAS_TapToStartActivity.class, tap.getClass());

        tap.findViewById(R.id.btn_tap_to_start).performClick();
        Activity home = start(shadowOf(tap).getNextStartedActivity());
        assertEquals(FAS_StartActivity.class, home.getClass());
    }

    /**
     * Resolves the Intent's component class by name and builds it through the full lifecycle with
     * that Intent. It throws if the Intent is null, has no component, or names a class that is not
     * an Activity. It prints the screen name followed by every visible non-empty text, which gives
     * a readable trace of the screens reached.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + type.getSimpleName() + texts);
        return activity;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside a
        // hidden container are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels appear in the trace too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
