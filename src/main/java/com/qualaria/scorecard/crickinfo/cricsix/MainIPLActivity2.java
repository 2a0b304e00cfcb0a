/*
 * Hosts a tabbed pager whose pages come from IplMatchPagerAdapter, with a back button handled by
 * IplBackListener.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.cricket.ui.IplMatchPagerAdapter;
import app.cricket.ui.IplBackListener;

import com.google.android.material.tabs.TabLayout;

public class MainIPLActivity2 extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2_i_p_l);

        viewPager = findViewById(R.id.second_viewPager);
        back = findViewById(R.id.back);
        tabLayout = findViewById(R.id.second_tabLayout);
        back.setOnClickListener(new IplBackListener(this));

        viewPager.setCurrentItem(0);
        // ViewPager raises limits below 1 to 1, so one neighbouring page on each side stays
        // loaded.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new IplMatchPagerAdapter(MainIPLActivity2.this,getSupportFragmentManager()));
        // Tabs are created from the adapter's pages, which is why this follows setAdapter.
        tabLayout.setupWithViewPager(viewPager);


    }
}
