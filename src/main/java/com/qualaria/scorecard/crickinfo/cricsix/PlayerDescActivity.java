package com.qualaria.scorecard.crickinfo.cricsix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import b.b.c.j;
import b.n.b.c0;
import b.n.b.l0;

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
 * Tabbed player screen. The "id" extra is stored in the static AdConfig.commentaryLink, replacing
 * any earlier value.
 */
public class PlayerDescActivity extends j  {
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager pager;
    public ProgressBar loadingBar;
    /**
     * Both lists are static, so every instance shares them. onCreate replaces them each time.
     */
    public static List<CareerStat> tabPlayers = new ArrayList<>();
    public static List<CareerStat> recentPlayers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_desc);
        AdConfig.commentaryLink=getIntent().getStringExtra("id");
        c.c.b.c.a_2.b(PlayerDescActivity.this
                , (RelativeLayout) findViewById(R.id.adview));
        // New lists are assigned so an earlier player's entries do not carry over. Code still
        // holding the old lists keeps their old contents.
        tabPlayers=new ArrayList<>();
        recentPlayers=new ArrayList<>();
        tabPlayers.clear();
        recentPlayers.clear();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pager = findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new PlayerDescPagerAdapter(this, n()));
        tabLayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);

        loadingBar = findViewById(R.id.progressBar);
        loadingBar.setVisibility(View.GONE);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void c(TabLayout.g tab) {
                // The tab.d values 0, 1 and 2 each build a transaction for R.id.body with their
                // own fragment. Any other value builds none.
                if (tab.d != 0) {
                    if (tab.d != 1) {
                        if (tab.d == 2) {
                            c0 fragmentManager = PlayerDescActivity.this.n();
                            l0 fragmentTransaction = new b.n.b.a_2(fragmentManager);
                            fragmentTransaction.d(R.id.body, new TeamFragment());
                        }
                    } else {
                        c0 fragmentManager2 = PlayerDescActivity.this.n();
                        l0 fragmentTransaction2 = new b.n.b.a_2(fragmentManager2);
                        fragmentTransaction2.d(R.id.body, new BattingAvgFragment());
                    }
                } else {
                    c0 fragmentManager3 = PlayerDescActivity.this.n();
                    l0 fragmentTransaction3 = new b.n.b.a_2(fragmentManager3);
                    fragmentTransaction3.d(R.id.body, new PlayerDescFragment());
                }
                // This runs for every value of tab.d, including values outside 0 to 2.
                PlayerDescActivity.this.pager.v(tab.d, false);
            }

            @Override
            public void a(TabLayout.g tab) {
            }

            @Override
            public void b(TabLayout.g tab) {
            }
        };
        // The listener is added only when this same instance is not already in tabLayout.R, so it
        // is never registered twice.
        if (!tabLayout.R.contains(tabListener)) {
            tabLayout.R.add(tabListener);
        }
    }

}
