/*
 * Single-button screen that launches FAS_StartActivity and then finishes itself, so pressing back
 * on the start screen does not return here.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after the splash: one "Tap to start" control that opens FAS_StartActivity.
 */
public class FAS_TapToStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenTheme.setStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taptostart);
        // No bar views are passed, so only the status and navigation bars take the theme colour.
        ScreenTheme.colorBars(this);
        findViewById(R.id.btn_tap_to_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FAS_TapToStartActivity.this, FAS_StartActivity.class));
                finish();
            }
        });
    }
}
