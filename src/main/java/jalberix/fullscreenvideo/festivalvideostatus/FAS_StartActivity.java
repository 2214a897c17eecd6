/*
 * Home screen with three buttons, each launching another activity on top of this one, which stays
 * in the back stack below it. Before opening Settings it records its own name in the shared static
 * MyApp.lastActivityName. The theme is applied before super.onCreate, and the action bar is tinted
 * after layout inflation.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import jalberix.fullscreenvideo.festivalvideostatus.app.MyApp;

/**
 * The home screen every back/done returns to: Start opens FAS_ReelsFirstMainActivity, Settings
 * opens SettingActivity (which comes back here), Privacy policy opens Privacy_Policy_activity.
 */
public class FAS_StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenTheme.setStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Passing the action bar makes colorBars tint it along with the status and navigation
        // bars.
        ScreenTheme.colorBars(this, findViewById(R.id.ol_action_bar));

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FAS_StartActivity.this, FAS_ReelsFirstMainActivity.class));
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before startActivity, so the value is already in place when SettingActivity
                // is created.
                MyApp.lastActivityName = "FAS_StartActivity";
                startActivity(new Intent(FAS_StartActivity.this, SettingActivity.class));
            }
        });
        findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FAS_StartActivity.this, Privacy_Policy_activity.class));
            }
        });
    }
}
