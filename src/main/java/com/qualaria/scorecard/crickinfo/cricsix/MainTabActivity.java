/*
 * Main tabbed screen. It requests an interstitial and a banner ad, then uses the remote-config
 * update mode to choose between showing an ad at start-up, checking for an app update through Play
 * Core, or blocking with an update dialog. It then builds three icon tabs over a pager filled by
 * MainTabPagerAdapter. The ad and update listeners are separate classes that receive this
 * activity, and the ad callback is also kept in AdConfig's static field.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.ads.AdLoader;

import app.cricket.ui.NoOpAdCallback;
import app.cricket.ui.MainTabPagerAdapter;
import app.cricket.ui.NoOpFailureListener;
import app.cricket.ui.OpenAppLinkListener;
import app.cricket.ui.MainUpdateCheckListener;
import app.cricket.ui.ForceUpdateCheckListener;
import app.config.RemoteConfigManager;
import app.config.AdConfig;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;
import java.util.concurrent.Executor;

public class MainTabActivity extends AppCompatActivity {
    public TabLayout tablayout;
    public ViewPager viewpager;
    public static final int initialTab = 0;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.teamBack2));
        }

        setContentView(R.layout.activity_main_tab);
        Log.d("asas","running");

        // Both ads are requested before the start-up mode below is evaluated.
        AdLoader.loadInterstitial(MainTabActivity.this);
        AdLoader.loadBanner(MainTabActivity.this,findViewById(R.id.adview));





        if (getSupportActionBar()!=null){
            ActionBar supportActionBar = getSupportActionBar();
            String title = getResources().getString(R.string.app_name);
            supportActionBar.setTitle(title);
        }

 // getAppUpdate() selects the start-up mode. 0: if remote key "startint" is 1, call showAd with a
 // new callback. 1: the same, plus an update check with a failure listener. 2: only the update
 // check. 3: a non-cancelable update dialog. Any other value skips all of these.
 if ((RemoteConfigManager.getAppUpdate())==0){

     // Must run before configInstance is read. "startint" is parsed as an integer, so a value that
     // is not a number throws NumberFormatException and stops onCreate.
     RemoteConfigManager.ensureInitialized();
     if (Integer.parseInt(RemoteConfigManager.configInstance.getString("startint")) == 1) {
         // Stored in a static field as well as passed to showAd, so it stays reachable after this
         // call.
         AdConfig.adCallback = new NoOpAdCallback(this);
         AdLoader.showAd(MainTabActivity.this,AdConfig.adCallback);
     }

 }else if ((RemoteConfigManager.getAppUpdate()) == 1) {
            RemoteConfigManager.ensureInitialized();
            if (Integer.parseInt(RemoteConfigManager.configInstance.getString("startint")) == 1) {
                AdConfig.adCallback = new NoOpAdCallback(this);
                AdLoader.showAd(MainTabActivity.this,AdConfig.adCallback);
            }

            Task<AppUpdateInfo> updateInfoTask = AppUpdateManagerFactory.create(getApplicationContext()).getAppUpdateInfo();

            // Both listeners run on the main thread, where they can touch views directly.
            Executor executor= TaskExecutors.MAIN_THREAD;
            // Failures go to NoOpFailureListener.INSTANCE; mode 2 below registers only a success
            // listener.
            updateInfoTask.addOnFailureListener(executor, NoOpFailureListener.INSTANCE);
            updateInfoTask.addOnSuccessListener(executor, new MainUpdateCheckListener(this));
       } else if ((RemoteConfigManager.getAppUpdate()) == 2) {
            Task<AppUpdateInfo> updateInfoTask = AppUpdateManagerFactory.create(getApplicationContext()).getAppUpdateInfo();
            Executor executor= TaskExecutors.MAIN_THREAD;
            updateInfoTask.addOnSuccessListener(executor, new ForceUpdateCheckListener(this));
        } else if ((RemoteConfigManager.getAppUpdate()) == 3) {
           AlertDialog.Builder builder = new AlertDialog.Builder(MainTabActivity.this);
            // Inflated with no parent, so any layout parameters on app_update's root view are
            // ignored and the dialog sizes the view itself.
            View view = getLayoutInflater().inflate(R.layout.app_update, null);
           builder.setView(view);
            view.findViewById(R.id.update).setOnClickListener(new OpenAppLinkListener(this));

           Dialog dialog = builder.create();
            // Not cancelable, so the back key and outside touches do not dismiss it; only the
            // update button has a handler.
            dialog.setCancelable(false);
            // Skipped when the activity is already finishing, because showing a dialog over a
            // window that is going away can fail.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        viewpager = findViewById(R.id.viewpager);
        tablayout = findViewById(R.id.tablayout);
        viewpager.setCurrentItem(initialTab);
        // ViewPager raises values below 1 to 1.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(new MainTabPagerAdapter(MainTabActivity.this,getSupportFragmentManager()));
        tablayout.setupWithViewPager(viewpager);
        // Height 0 hides the selected-tab underline, leaving the icons to tell the tabs apart.
        tablayout.setSelectedTabIndicatorHeight(0);


        // Tabs exist only after setupWithViewPager. requireNonNull throws if the adapter offers
        // fewer than three pages.
        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.home);
        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.match);
        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.more);


    }

}
