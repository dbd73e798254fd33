/*
 * Shows AppConfig.privacyLink full-screen in a WebView with JavaScript enabled. http and https
 * links load inside the view, while any other scheme is handed to an external app through a VIEW
 * intent, with a toast when no app can take it.
 */
package pelleza.sleep.alarm.sleepreminder.Splash.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pelleza.sleep.alarm.sleepreminder.R;

import unnamed.AppConfig;

public class WebActivity extends AppCompatActivity {
    public WebView wvPrivacyPolicy;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.wvPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.wvPrivacyPolicy.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.wvPrivacyPolicy.setWebViewClient(new WebViewClient() {

            // Shows the error description the WebView reports for a failed load.
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                Toast.makeText(WebActivity.this, str, Toast.LENGTH_SHORT).show();
            }

            // Returning false lets the WebView load the URL itself; returning true tells it the
            // link was handled here.
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    return false;
                }
                try {
                    WebActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        this.wvPrivacyPolicy.loadUrl(AppConfig.privacyLink);
    }

    /**
     * Closes the screen at once instead of stepping back through the WebView's page history.
     */
    public void onBackPressed() {
        finish();
    }
}
