/*
 * Shows a match header above tabbed detail pages. Scores, overs, status, logos and team
 * abbreviations arrive as intent string extras, where the literal "null" marks a missing value and
 * either hides the related view or swaps in the default logo. The match type extra decides whether
 * the status line shows and is passed to MatchTabPagerAdapter, defaulting to "live". Page swipes
 * are slowed by swapping the ViewPager's private scroller through reflection.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.adapter.MatchTabPagerAdapter;
import app.cricket.ui.MainBackListener;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MainActivity2 extends AppCompatActivity {

     /**
      * Static, so these fields point to the views of the most recently created instance and stay
      * reachable after that activity is gone. The lint warning about this is suppressed.
      */
     @SuppressLint("StaticFieldLeak")
     public static TextView team1ScoreView, team2ScoreView, team1BowlView, team2BowlView, resultView, team1NameView, team2NameView;
     /**
      * All are read from intent extras. abbreviation1 comes from the key "abbreviation" and
      * matchType from "text".
      */
     public String teamScore1, teamScore2, statusText, logo1Url, logo2Url, abbreviation1, abbreviation2, matchType, over1, over2;
     public ImageView team1LogoView, team2LogoView, backButton;
     public ViewPager viewPager;
     public TabLayout mainTabLayout;
     @Override
     public void onBackPressed() {
          super.onBackPressed();
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.teamBack2));

        setContentView(R.layout.activity_main2);



        teamScore1 = getIntent().getStringExtra("teamScore1");
        teamScore2 = getIntent().getStringExtra("teamScore2");
        statusText = getIntent().getStringExtra("statusText");
        logo1Url = getIntent().getStringExtra("logo1");
        logo2Url = getIntent().getStringExtra("logo2");
        abbreviation1 = getIntent().getStringExtra("abbreviation");
        abbreviation2 = getIntent().getStringExtra("abbreviation2");
        matchType = getIntent().getStringExtra("text");
        over1 = getIntent().getStringExtra("over1");
        over2 = getIntent().getStringExtra("over2");
        team1NameView = findViewById(R.id.team1_name);
        team2NameView = findViewById(R.id.team2_name);
        team1ScoreView = findViewById(R.id.team1_score);
        team2ScoreView = findViewById(R.id.team2_score);
        team1BowlView = findViewById(R.id.team1_bol);
        team2BowlView = findViewById(R.id.team2_bol);
        team1LogoView = findViewById(R.id.team1_logo);
        team2LogoView = findViewById(R.id.team2_logo);
        mainTabLayout = findViewById(R.id.main_tabLayout);
        viewPager = findViewById(R.id.body);
        resultView = findViewById(R.id.result);
        // A missing or "live" type hides the result line; any other type shows statusText.
        if (matchType == null || matchType.equals("live")){
            resultView.setVisibility(View.GONE);
        }else {
            resultView.setText(statusText);
        }
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new MainBackListener(this));
        // Keeps up to three pages on each side of the current one alive, so switching between them
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        try {
            // slow down page transitions by replacing the pager's scroller
            Field mScroller = viewPager.getClass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Scroller scroller = new Scroller(MainActivity2.this);
            // Scroller's mDuration is also private, so setAccessible is needed before 1000 ms is
            // written into it.
            Field mDuration = scroller.getClass().getDeclaredField("mDuration");
            mDuration.setAccessible(true);
            mDuration.set(scroller, 1000);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            Toast.makeText(this, "something happened", Toast.LENGTH_LONG).show();

        }



        // Overs, scores and logos all follow the same rule: the literal text "null" hides the view
        // or loads the default logo, and anything else is shown as given.
        if (over1.equals("null")){
            team1BowlView.setVisibility(View.GONE);
        }else {
            team1BowlView.setText(over1);
        }
        if (over2.equals("null")){
            team2BowlView.setVisibility(View.GONE);
        }else {
            team2BowlView.setText(over2);
        }

        team1NameView.setText(abbreviation1);
        team2NameView.setText(abbreviation2);
        if (!teamScore1.equals("null")){
            team1ScoreView.setText(teamScore1);

        }else {
            team1ScoreView.setVisibility(View.GONE);
        }
        if (!teamScore2.equals("null")){
            team2ScoreView.setText(teamScore2);
        }else {
            team2ScoreView.setVisibility(View.GONE);
        }


        if (!logo2Url.equals("null")){
            Glide.with(MainActivity2.this).load(logo2Url)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team2LogoView);
        }else {
            Glide.with(MainActivity2.this).load(R.drawable.defult_logo)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team2LogoView);
        }
        if (!logo1Url.equals("null")){
            Glide.with(MainActivity2.this).load(logo1Url)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team1LogoView);
        }else {
            Glide.with(MainActivity2.this).load(R.drawable.defult_logo)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team1LogoView);
        }

        // This default is applied only after the visibility check above, which already treats null
        // like "live", so the adapter never receives null.
        if (matchType==null){
            matchType = "live";
         }

        MatchTabPagerAdapter matchTabPagerAdapter = new MatchTabPagerAdapter(getSupportFragmentManager(),matchType);

        viewPager.setAdapter(matchTabPagerAdapter);
        // setupWithViewPager builds one tab per adapter page, so it must run after setAdapter.
        mainTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
