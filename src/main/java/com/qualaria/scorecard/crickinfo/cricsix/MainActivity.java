package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import b.b.c.j;
import b.i.c.a_2;

/**
 * Shows one fixed web page with a back button.
 */
public class MainActivity extends j {
    public ImageView back;
    public WebView w;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(a_2.b(this,R.color.teamBack2));
        setContentView(R.layout.activity_main);

        back = findViewById(R.id.back);
        w = findViewById(R.id.web);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        w.loadUrl("https://blog.example/page.html");
        w.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        w.setWebViewClient(new WebViewClient());
    }
}
