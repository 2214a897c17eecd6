/*
 * Shows the page at AdConfig.privacyPolicyUrl in a WebView with JavaScript enabled. A progress
 * dialog opened in onCreate is dismissed when a page finishes loading, and a load error opens an
 * alert holding the error description. Tapped links load in the same WebView.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Privacy_Policy_activity extends Activity {
    private ProgressDialog progressDialog;
    private WebView webView;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle bundle) {
         super.onCreate(bundle);
        // requestWindowFeature must come before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_policy);
        this.webView = findViewById(R.id.webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // One dialog is reused for every error, so a later error replaces its title, message and
        // button.
        final AlertDialog errorDialog = new AlertDialog.Builder(this).create();
        this.progressDialog = ProgressDialog.show(this, "Please Wait...", "Loading...");
        this.webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView webView, String url) {
                // The check keeps later page loads from dismissing a dialog that is already
                // closed.
                if (Privacy_Policy_activity.this.progressDialog.isShowing()) {
                    Privacy_Policy_activity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                errorDialog.setTitle("Error");
                errorDialog.setMessage(description);
                errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                errorDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(AdConfig.privacyPolicyUrl);

   }


}
