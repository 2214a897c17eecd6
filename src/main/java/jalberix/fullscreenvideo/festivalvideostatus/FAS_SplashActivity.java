/*
 * Shows a themed splash screen for five seconds while fetching ad unit IDs from a server, then
 * opens FAS_TapToStartActivity and finishes. fetchAdCodes posts the app's package name to
 * AdConfig.adCodeUrl. If the JSON reply reports success 1, it saves the banner, interstitial,
 * native and app-open IDs in default shared preferences, where the share screen reads them. The
 * timer does not wait for the fetch; the reply is written whenever it arrives.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.core.ThemePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAS_SplashActivity extends AppCompatActivity {
    ThemePreferences themeHelper;
    private Context context;
    SharedPreferences prefs;
    /**
     * Holds the "success" value of the last parsed reply; only a value of 1 lets the IDs be saved.
     */
    int adStatus=0;
    /**
     * Created while the activity is being built on the main thread, so the delayed navigation also
     * runs on the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * Applies the saved theme again after setContentView and colours the status and navigation
     * bars to match; an index outside 1 to 6 changes nothing.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void applyTheme() {
        themeHelper = new ThemePreferences(this);
        if (this.themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            return;
        }
        if (this.themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            return;
        }
        if (this.themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            return;
        }
        if (this.themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            return;
        }
        if (this.themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            return;
        }
        if (this.themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            return;
        }
    }

    /**
     * Finishing keeps the splash out of the back stack, so pressing back on the next screen does
     * not return here.
     */
    private void openTapToStart() {
        Intent intent = new Intent(this.context, FAS_TapToStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Volley sends the request on its own threads and delivers the reply or error to the main
     * thread, so this method returns right after queuing. A new request queue is created on each
     * call.
     */
    public void fetchAdCodes(final Context context) {
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, AdConfig.adCodeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(json);
                            // getInt throws when "success" is missing or not a number; that reply
                            // is then ignored like any other parse failure.
                            adStatus = jsonObject.getInt("success");
                            if (adStatus != 1) {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // Each item writes the same four keys, so with several items the last
                            // item's values remain. optString stores an empty string for a missing
                            // field.
                            for (int i = 0; i < dataArray.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object;
                                // the resulting exception is swallowed, which ends the loop with
                                // any earlier items already saved.
                                JSONObject item = dataArray.optJSONObject(i);
                                String banner = item.optString("banner");
                                String inter = item.optString("inter");
                                String nativeAd = item.optString("native");
                                String open = item.optString("appopen");

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("ffasaxad_banner", banner);
                                editor.putString("ffasaxad_inter", inter);
                                editor.putString("ffasaxad_native", nativeAd);
                                editor.putString("ffasaxad_appopen", open);
                                editor.commit();
                                editor.apply();
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and server errors are ignored, leaving any previously saved IDs in
                    // place.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", context.getPackageName());
                return params;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeHelper = new ThemePreferences(this);
        if (this.themeHelper.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
        } else if (this.themeHelper.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
        } else if (this.themeHelper.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
        } else if (this.themeHelper.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
        } else if (this.themeHelper.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
        } else if (this.themeHelper.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashpage);
        applyTheme();
        this.context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        new AdCodeFetchTask().execute();
        // Leaves after 5000 ms, whether the fetch succeeded, failed or is still pending, unless the
        // screen was closed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openTapToStart();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the delayed navigation from opening the next screen
        // after the splash has been closed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * doInBackground only queues the Volley request, which then runs and answers on Volley's
     * threads; the pre- and post-execute hooks add nothing beyond the superclass.
     */
    private class AdCodeFetchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            fetchAdCodes(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }
}
