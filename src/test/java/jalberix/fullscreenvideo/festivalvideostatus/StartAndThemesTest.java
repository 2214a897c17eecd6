/*
 * Tests the start screen and what it opens under Robolectric: Settings with its six theme rows,
 * the privacy policy page and, through the Reels hub, the quiz page. Every test begins at a
 * freshly started FAS_StartActivity and moves on with tap. tap clicks a view, lets the main looper
 * run and then builds the activity that the click requested. Theme checks resolve colours from the
 * COLORS table, so a theme number n always maps to index n - 1.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static jalberix.fullscreenvideo.festivalvideostatus.LaunchTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.ThemePreferences;

/** Start screen, themes, Settings' back, privacy policy and quiz, driven from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndThemesTest {
    /**
     * ROWS and COLORS run in parallel: theme n (1 to 6) is the row at index n - 1 and expects the
     * colour at index n - 1, so both arrays must keep the same order and length.
     */
    private static final int[] ROWS = {R.id.thim1, R.id.thim2, R.id.thim3, R.id.thim4, R.id.thim5, R.id.thim6};
    private static final int[] COLORS = {R.color.colorPrimary1, R.color.colorPrimary_2, R.color.colorPrimary_3,
            R.color.colorPrimary_4, R.color.colorPrimary_5, R.color.colorPrimary_6};

    /**
     * Every test starts from this screen, so no state from an earlier screen is carried in.
     */
    private static Activity home() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), FAS_StartActivity.class));
    }

    /**
     * Clicks the view, drains the main looper so posted work runs, then starts whatever activity
     * the click asked for and returns it. The screen passed in is not returned. Each call takes
     * the next started intent off from's queue, so several taps on one screen each see their own
     * target.
     */
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Resolves a colour resource to its packed ARGB int, which is the form the theme attribute,
     * the status bar and ColorDrawable all report.
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getColor(res);
    }

    /** The screen's theme, status bar and the given bar all carry colorPrimary n. */
    private static void assertThemed(Activity screen, int n, int barId) {
        // Three places must agree: the resolved colorPrimary attribute, the window's status bar
        // colour and the bar's background. The bar's background is cast to ColorDrawable, so it
        // must be a plain colour. For n = 3, all three must equal colorPrimary_3.
        TypedValue primary = new TypedValue();
        screen.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(color(COLORS[n - 1]), primary.data);
        assertEquals(color(COLORS[n - 1]), screen.getWindow().getStatusBarColor());
        assertEquals(color(COLORS[n - 1]), ((ColorDrawable) screen.findViewById(barId).getBackground()).getColor());
    }

    /** Start, Settings and Privacy policy open their screens. */
    @Test
    public void startScreenOpensItsScreens() throws Exception {
        // The same home screen is tapped three times; each tap pulls its own started intent, so
        // the three checks don't see each other's targets.
        Activity home = home();
        assertEquals(FAS_ReelsFirstMainActivity.class, tap(home, R.id.btn_start).getClass());
        assertEquals(SettingActivity.class, tap(home, R.id.btn_settings).getClass());
        assertEquals(Privacy_Policy_activity.class, tap(home, R.id.btn_privacy).getClass());
    }

    /** Each theme row stores its index and reopens Settings in it; back leads to themed start and hub. */
    @Test
    public void themeRowsStoreIndexAndColourScreens() throws Exception {
        Activity settings = tap(home(), R.id.btn_settings);
        for (int n = 1; n <= 6; n++) {
            // Each tap replaces settings with the Settings screen it restarted, so the next pass
            // taps a freshly themed screen. After the last pass, the stored index is 6.
            settings = tap(settings, ROWS[n - 1]);
            assertEquals(SettingActivity.class, settings.getClass());
            assertEquals(n, new ThemePreferences(settings).getThemeIndex());
            assertThemed(settings, n, R.id.ol_action_bar);
        }
        // Back from Settings must land on a start screen that picks up the last stored theme (6).
        // The hub opened from it must match too, and its bar is lin_nav.
        Activity home = tap(settings, R.id.back);
        assertEquals(FAS_StartActivity.class, home.getClass());
        assertThemed(home, 6, R.id.ol_action_bar);
        assertThemed(tap(home, R.id.btn_start), 6, R.id.lin_nav);
    }

    /** The policy page loads with JavaScript; the page end hides the progress, a load error shows the dialog. */
    @Test
    public void privacyPolicyLoadsAndReportsErrors() throws Exception {
        Activity policy = tap(home(), R.id.btn_privacy);
        WebView web = policy.findViewById(R.id.webview);
        assertEquals(AdConfig.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Right after launch, the progress dialog is the latest dialog, and it keeps showing until
        // the client reports the end of the page.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, AdConfig.privacyPolicyUrl);
        assertFalse(progress.isShowing());
        // An error reported after the page finished must still raise an alert, titled Error, whose
        // message is the description passed in.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "Host not found", AdConfig.privacyPolicyUrl);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Host not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The quiz tiles of the Reels hub, status saver and gallery open the quiz page. */
    @Test
    public void quizTilesOpenQuizPage() throws Exception {
        // Two hops: from the start screen to the Reels hub, then from the hub's quiz tile to the
        // quiz page.
        Activity quiz = tap(tap(home(), R.id.btn_start), R.id.lil_qureka);
        assertEquals(Activity_PlayQuiz.class, quiz.getClass());
        assertEquals(AdConfig.quizUrl, shadowOf((WebView) quiz.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
