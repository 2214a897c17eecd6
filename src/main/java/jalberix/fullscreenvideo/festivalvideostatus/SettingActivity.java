/*
 * Lets the user pick one of six color themes, kept as an index from 1 to 6 in ThemePreferences.
 * onCreate sets the matching style before super.onCreate, then applyTheme sets the status bar,
 * navigation bar and header colors once the layout exists. Tapping a theme saves its index and
 * starts a new SettingActivity without animation, so the choice shows at once. Back returns to
 * VideoMainActivity or FAS_StartActivity, depending on MyApp.lastActivityName.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import jalberix.fullscreenvideo.festivalvideostatus.app.MyApp;

import app.core.ThemePreferences;

public class SettingActivity extends AppCompatActivity {

    /**
     * Tappable rows, one for each theme index from 1 to 6 in order.
     */
    private LinearLayout theme1Layout;
    private LinearLayout theme2Layout;
    private LinearLayout theme3Layout;
    private LinearLayout theme4Layout;
    private LinearLayout theme5Layout;
    private LinearLayout theme6Layout;
    private TextView label1, label2, label3, label4, label5, label6;
    private ImageView backButton;
    /**
     * Header bar; it must be found before applyTheme runs, since applyTheme sets its background.
     */
    LinearLayout actionBar;
    TextView titleView;
    ThemePreferences themePrefs;

    /**
     * Status and navigation bar colors need API 21, hence the lint suppression. Views inflated
     * before this call keep the style they were created with, so what changes on screen comes from
     * the explicit color calls. An index outside 1 to 6 leaves everything unchanged.
     */
    @SuppressLint("NewApi")
    private void applyTheme() {
        if (themePrefs.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme1);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
            actionBar.setBackgroundResource(R.color.colorPrimary1);
        } else if (themePrefs.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_2));
            actionBar.setBackgroundResource(R.color.colorPrimary_2);
        } else if (themePrefs.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_3));
            actionBar.setBackgroundResource(R.color.colorPrimary_3);
        } else if (themePrefs.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_4));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_4));
            actionBar.setBackgroundResource(R.color.colorPrimary_4);
        } else if (themePrefs.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_5));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_5));
            actionBar.setBackgroundResource(R.color.colorPrimary_5);
        } else if (themePrefs.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary_6));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_6));
            actionBar.setBackgroundResource(R.color.colorPrimary_6);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the chosen screen is then started with
        // CLEAR_TOP, which removes any activities above it if it is already in the task.
        super.onBackPressed();

        Intent intent;
        // The name is compared ignoring case; any other value, including an empty one, leads to
        // FAS_StartActivity.
        if(MyApp.lastActivityName.equalsIgnoreCase("homeActivityNew")){
            intent = new Intent(SettingActivity.this, VideoMainActivity.class);
        }else{
            intent = new Intent(SettingActivity.this, FAS_StartActivity.class);

        }
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that inflated views
        // use it. Here index 1 maps to AppTheme, and an unknown index keeps the manifest theme.
        themePrefs = new ThemePreferences(SettingActivity.this);
        if (themePrefs.getThemeIndex() == 1) {
            setTheme(R.style.AppTheme);
        } else if (themePrefs.getThemeIndex() == 2) {
            setTheme(R.style.AppTheme_2);
        } else if (themePrefs.getThemeIndex() == 3) {
            setTheme(R.style.AppTheme_3);
        } else if (themePrefs.getThemeIndex() == 4) {
            setTheme(R.style.AppTheme_4);
        } else if (themePrefs.getThemeIndex() == 5) {
            setTheme(R.style.AppTheme_5);
        } else if (themePrefs.getThemeIndex() == 6) {
            setTheme(R.style.AppTheme_6);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosetting);

        // The back icon goes through onBackPressed, so it follows the same navigation as the
        // system back.
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingActivity.this.onBackPressed();
            }
        });

        titleView = findViewById(R.id.tv_title);
        actionBar = findViewById(R.id.ol_action_bar);
        theme1Layout = (LinearLayout)findViewById(R.id.thim1);
        theme2Layout = (LinearLayout)findViewById(R.id.thim2);
        theme3Layout = (LinearLayout)findViewById(R.id.thim3);
        theme4Layout = (LinearLayout)findViewById(R.id.thim4);
        theme5Layout = (LinearLayout)findViewById(R.id.thim5);
        theme6Layout = (LinearLayout)findViewById(R.id.thim6);

        label1 = (TextView)findViewById(R.id.tv_tf);
        label2 = (TextView)findViewById(R.id.tv_tf_2);
        label3 = (TextView)findViewById(R.id.tv_tf_3);
        label4 = (TextView)findViewById(R.id.tv_tf_4);
        label5 = (TextView)findViewById(R.id.tv_tf_5);
        label6 = (TextView)findViewById(R.id.tv_tf_6);

        // Runs only after actionBar has been looked up, since it sets that view's background.
        applyTheme();

        theme1Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                themePrefs.setThemeIndex(1);
                // Starting the activity again inflates its views under the newly saved style, and
                // NO_ANIMATION hides the switch.
                startActivity(new Intent(SettingActivity.this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        theme2Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                themePrefs.setThemeIndex(2);
                startActivity(new Intent(SettingActivity.this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        theme3Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                themePrefs.setThemeIndex(3);
                startActivity(new Intent(SettingActivity.this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        theme4Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                themePrefs.setThemeIndex(4);
                startActivity(new Intent(SettingActivity.this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        theme5Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                themePrefs.setThemeIndex(5);
                startActivity(new Intent(SettingActivity.this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        theme6Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                themePrefs.setThemeIndex(6);
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });
    }
}
