/*
 * Holds mutable static settings read across the app: NativeAdAdapter checks adsEnabled before
 * requesting ads, and Activity_PlayQuiz opens quizUrl.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

/**
 * App-wide settings: the ads switch and the addresses of the web pages and of the ad-code server.
 */
public class AdConfig {
    public static boolean adsEnabled = true;
    public static String privacyPolicyUrl = "https://apps.example/privacy_policy.html";
    public static String quizUrl = "https://apps.example/quiz.html";
    public static String adCodeUrl = "https://apps.example/android_data/getadcode.php";
}
