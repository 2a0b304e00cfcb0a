/*
 * Entry screen that calls AdLoader.init and loadInterstitial, then checks the network on each
 * resume. onCreate sets the status bar colour, and it closes the new instance if an earlier splash
 * already ran and this one was only reordered to the front. checkNetworkAndLoad either shows a
 * blocking retry dialog or runs SplashWaitTask on a worker thread with a main-thread Handler.
 * openMainTab starts MainTabActivity on a cleared task and finishes the splash.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.AdLoader;

import app.config.AdConfig;
import app.cricket.ui.SplashRetryListener;
import app.cricket.ui.SplashWaitTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashActivity extends AppCompatActivity {

    public FirebaseRemoteConfig remoteConfig;
    public int fetchStarted = 0;

    public FirebaseRemoteConfigSettings configSettings;

    /**
     * This flag is static, so it outlives the instance: once any splash has passed onCreate, later
     * instances in the same process see it as true.
     */
    public static boolean wasShown = false;
    public static boolean adShowing = false;

    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    public AppOpenAd appOpenAd = null;

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that is the only
     * case that shows the dialog.
     */
    public void checkNetworkAndLoad() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Back and outside taps cannot dismiss the dialog, so the retry button is the only way
            // out of it.
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Please Check your internet connection...");
            SplashRetryListener onClickListener = new SplashRetryListener(this);
            builder.setPositiveButton("retry", onClickListener);
            builder.create().show();
        } else {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(
                    new SplashWaitTask(this, new Handler(Looper.getMainLooper())));
            executor.shutdown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, so older devices keep their default bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.teamBack2));
        }
        setContentView(R.layout.activity_splash);
        AdLoader.init(this);
        AdLoader.loadInterstitial(this);
        // Close a second splash instance that was only reordered to the front
        if (wasShown && getIntent() != null) {
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                finish();
                return;
            }
        }
        wasShown = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("dsfsdf", "2");
        AdConfig.splashStarted = 1;
        // Because this runs on every resume, returning to the splash repeats the network check and
        // can start another wait task.
        checkNetworkAndLoad();
    }

    @Override
    public void onStart() {
        super.onStart();

        AdConfig.splashStarted = 1;
    }

    /**
     * AdConfig.splashStarted is 1 from onStart and onResume, and drops to 0 here.
     */
    @Override
    public void onStop() {
        AdConfig.splashStarted = 0;
        super.onStop();
    }

    public void openMainTab() {
        Intent i = new Intent(this, MainTabActivity.class);
        i.putExtra("show", "notShow");
        // CLEAR_TOP with NEW_TASK drops any activities above an existing MainTabActivity, and
        // finish removes the splash, so back does not return to it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

}
