/*
 * Shows one fixed web page in a WebView below a back button, with JavaScript enabled and the
 * status bar colored from the app palette.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class MainActivity extends AppCompatActivity {
    public ImageView back;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Set on the window before the layout is inflated.
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.teamBack2));
        setContentView(R.layout.activity_main);

        back = findViewById(R.id.back);
        webView = findViewById(R.id.web);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.loadUrl("https://blog.example/page.html");
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes links open inside this WebView instead of being handed to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
    }
}
