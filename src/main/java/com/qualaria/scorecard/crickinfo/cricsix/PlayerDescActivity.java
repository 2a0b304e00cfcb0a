/*
 * Shows a player's details in tabs backed by a ViewPager and PlayerDescPagerAdapter, and requests
 * a banner into the adview. onCreate stores the player id, replaces the two static CareerStat
 * lists with empty ones, links the TabLayout to the pager, and adds a listener that moves the
 * pager to the tapped tab.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdLoader;
import app.cricket.ui.PlayerDescPagerAdapter;
import app.config.AdConfig;
import app.screens.model.CareerStat;
import app.scorecard.ui.PlayerDescFragment;
import app.scorecard.ui.BattingAvgFragment;
import app.scorecard.ui.TeamFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed player screen. The "id" extra is stored in the static AdConfig.playerId, replacing
 * any earlier value.
 */
public class PlayerDescActivity extends AppCompatActivity  {
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager pager;
    public ProgressBar loadingBar;
    /**
     * These two lists are static, so every instance and any code in the process share them; each
     * onCreate swaps in new empty ones.
     */
    public static List<CareerStat> tabPlayers = new ArrayList<>();
    public static List<CareerStat> recentPlayers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_desc);
        AdConfig.playerId=getIntent().getStringExtra("id");
        AdLoader.loadBanner(PlayerDescActivity.this
                , findViewById(R.id.adview));
        // Fresh lists replace any left by an earlier player screen, so the clear calls below act
        // on lists that are already empty.
        tabPlayers=new ArrayList<>();
        recentPlayers=new ArrayList<>();
        tabPlayers.clear();
        recentPlayers.clear();
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.viewPager);
        // With a limit of 4, up to four pages on each side of the current one stay alive and are
        // not rebuilt when the user swipes back to them.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new PlayerDescPagerAdapter(this, getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's pages, so the number of tabs
        // follows the adapter.
        tabLayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);

        loadingBar = findViewById(R.id.progressBar);
        // The bar starts hidden here, and nothing else in this file shows it.
        loadingBar.setVisibility(View.GONE);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed, the same path as the system back
                // key.
                onBackPressed();
            }
        });
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            // Selecting a tab moves the pager to the same index without the smooth-scroll
            // animation, which keeps the pager in step with the tab strip.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The positions 0, 1 and 2 each build a transaction for R.id.body with their
                // own fragment. Any other value builds none.
                if (tab.getPosition() != 0) {
                    if (tab.getPosition() != 1) {
                        if (tab.getPosition() == 2) {
                            FragmentManager fragmentManager = PlayerDescActivity.this.getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.body, new TeamFragment());
                        }
                    } else {
                        FragmentManager fragmentManager = PlayerDescActivity.this.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.body, new BattingAvgFragment());
                    }
                } else {
                    FragmentManager fragmentManager = PlayerDescActivity.this.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.body, new PlayerDescFragment());
                }
                // This runs for every position, including values outside 0 to 2.
                PlayerDescActivity.this.pager.setCurrentItem(tab.getPosition(), false);
            }

            // Reselecting a tab or leaving one does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // The listener is added only when this same instance is not already among the tab layout's
        // listeners, so it is never registered twice.
        tabLayout.addOnTabSelectedListener(tabListener);
    }

}
