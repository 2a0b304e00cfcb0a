/*
 * Sets up a feedback form with title and description inputs, a send button and a back button, and
 * loads a native ad into the layout's template view. Clicks go to separate listener classes, and
 * each one receives this activity.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;

import app.ads.AdLoader;
import app.cricket.ui.FeedBackBackListener;
import app.cricket.ui.FeedBackSendListener;

public class FeedBackActivity extends AppCompatActivity {

    /**
     * Public, so code that holds the activity can read the entered text.
     */
    public TextInputEditText descriptionInput, titleInput;
    public Button send;
    public ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        descriptionInput = findViewById(R.id.description);
        titleInput = findViewById(R.id.title);
        send = findViewById(R.id.send);
        back = findViewById(R.id.back);
        back.setOnClickListener(new FeedBackBackListener(this));
        TemplateView templateView = findViewById(R.id.feedNative);
        AdLoader.loadNativeAd(FeedBackActivity.this,templateView);

        send.setOnClickListener(new FeedBackSendListener(this));
    }
}
