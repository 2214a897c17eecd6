/*
 * Sets the saved theme before super.onCreate and colours the bars after setContentView, as
 * ScreenTheme requires. It reuses the privacy-policy layout, which must contain R.id.webview. A
 * blocking progress dialog is shown from the moment loading starts, and the page-finished callback
 * dismisses it.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the quiz page (AdConfig.quizUrl) in a JavaScript-enabled WebView, with a progress dialog
 * until the page has finished loading; links stay inside the WebView.
 */
public class Activity_PlayQuiz extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenTheme.setStyle(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.privacy_policy);
        ScreenTheme.colorBars(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        progressDialog = ProgressDialog.show(this, "Please Wait...", "Loading...");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check keeps later page loads from dismissing the dialog again,
                // since onPageFinished runs for every page, including followed links.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl reports the URL as handled here, which keeps
                // navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(AdConfig.quizUrl);
    }
}
