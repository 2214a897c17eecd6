/*
 * Keeps one static string for the whole process, so its value outlives any single activity and is
 * shared by every screen that reads or sets it.
 */
package jalberix.fullscreenvideo.festivalvideostatus.app;

import android.app.Application;

/**
 * The application. It remembers which home screen opened SettingActivity, so that Settings can go
 * back to it ("homeActivityNew" = VideoMainActivity, anything else = FAS_StartActivity).
 */
public class MyApp extends Application {
    public static String lastActivityName = "";
}
