/*
 * Follows app start under Robolectric from SplashActivity to MainTabActivity. Each test changes
 * remote config to switch the app-open ad at splash, the update mode and the start interstitial.
 * awaitMainTabs turns the looper until the splash has started the tabs, checks the intent's flags
 * and that the splash finishes, and returns the looper time that passed, which tests compare with
 * the four-second splash wait. The update listeners get FakeAppUpdateManager results, because the
 * real check fails without a Play Store. The last test starts the process lifecycle so the app's
 * AppOpenManager sees foreground and background changes, and it counts that class's log lines as
 * ads shown.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.qualaria.scorecard.crickinfo.cricsix.ads.AppOpenManager;

import app.config.AdConfig;
import app.cricket.ui.ForceUpdateCheckListener;
import app.cricket.ui.MainUpdateCheckListener;
import app.cricket.ui.NoOpAdCallback;
import dataserver.DataServer;
import host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** From the launcher to the main tabs: splash, remote config, ads and the update modes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Started once for the class; each test calls configure on it to fetch remote config again
     * with its own overrides.
     */
    private static DataServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startSample();
    }

    private static SplashActivity launch() {
        // setup and visible take the splash through resume and attach its window, so its start
        // logic runs and it can show dialogs right away.
        return Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
    }

    /** Waits until the splash starts the main tabs; returns how long the app's clock took. */
    private static long awaitMainTabs(SplashActivity splash) {
        // Uptime is the looper clock that waitFor moves on, so the returned difference is the
        // app's time, not wall time.
        long start = SystemClock.uptimeMillis();
        // peek leaves the intent queued, so the caller can still take it afterwards, for example
        // through follow.
        AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, "the main tabs");
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The flags must match exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(splash.isFinishing());
        return SystemClock.uptimeMillis() - start;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void offlineSplashAsksToRetryUntilTheNetworkIsBack() throws Exception {
        // aosplash 0 keeps the app-open ad out of the splash path, so only the network check
        // decides what happens.
        AppHost.configure(server, "aosplash", "0");
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored before the second retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the splash treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.app_name), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("Please Check your internet connection...", text(dialog, android.R.id.message));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Retry while still offline shows a new dialog object and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // With the network back, retry on the new dialog lets the splash go on to the tabs.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMainTabs(splash);
    }

    @Test
    public void onlineSplashWaitsFourSecondsThenOpensTheThreeMainTabs() throws Exception {
        // With no splash ad, no update check and no interstitial, only the fixed splash wait
        // delays the tabs.
        AppHost.configure(server, "aosplash", "0", "app_update", "0", "startint", "0");
        long beforeLaunch = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        awaitMainTabs(splash);
        // Timed from before launch, so the whole wait of at least 4000 ms of looper time is
        // covered.
        assertTrue(SystemClock.uptimeMillis() - beforeLaunch >= 4000);

        // follow takes the started intent and builds the tabs activity from it.
        MainTabActivity tabs = AppHost.follow(splash);
        TabLayout tabLayout = tabs.findViewById(R.id.tablayout);
        assertEquals(3, tabLayout.getTabCount());
        String[] titles = {"Home", "Matches", "More"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabLayout.getTabAt(i).getText().toString());
            assertNotNull(tabLayout.getTabAt(i).getIcon());
        }
        assertEquals(splash.getString(R.string.app_name), tabs.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void appOpenAdAtSplashOpensTheMainTabsWhenDismissedOrWhenItFailsToLoad() throws Exception {
        // aosplash 1 puts the app-open ad in the splash path, and the tabs open in less than the
        // 4000 ms that the ad-free path waits.
        AppHost.configure(server, "aosplash", "1");
        SplashActivity first = launch();
        assertTrue(awaitMainTabs(first) < 4000);
        // adShowing is a static flag and must be false again once the splash has moved on.
        assertFalse(SplashActivity.adShowing);
        // The started-activity list is the application's; the second launch must wait for its own intent.
        shadowOf(first).clearNextStartedActivities();

        // The second run also overrides ad_ao and must still reach the tabs within 4000 ms.
        AppHost.configure(server, "aosplash", "1", "ad_ao", "");
        assertTrue(awaitMainTabs(launch()) < 4000);
    }

    @Test
    public void updateModesChooseTheStartInterstitialTheUpdateCheckOrTheBlockingDialog() throws Exception {
        // Each mode builds a new MainTabActivity, and the mode is the assertion message, so a
        // failure names the mode.
        for (String mode : new String[] {"0", "1", "2"}) {
            AppHost.configure(server, "app_update", mode, "startint", "1");
            // Cleared so the check sees only what this activity set.
            AdConfig.adCallback = null;
            Dialog before = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(MainTabActivity.class).setup().visible();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Modes 0 and 1 show the start interstitial through the ad helper; 1 and 2 check for an
            // update, which fails here without a Play Store, so no dialog shows.
            assertEquals(mode, !mode.equals("2"), AdConfig.adCallback instanceof NoOpAdCallback);
            // The same dialog object as before means this mode added no dialog.
            assertSame(mode, before, ShadowDialog.getLatestDialog());
        }

        // Mode 3 shows a blocking dialog whose update button opens the configured link.
        AppHost.configure(server, "app_update", "3", "sus_dialoge_app_link", "https://example.org/app");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        Dialog blocking = ShadowDialog.getLatestDialog();
        assertTrue(blocking.isShowing());
        assertFalse(shadowOf(blocking).isCancelable());
        // The click starts the link but leaves the dialog up, so the app stays blocked.
        blocking.findViewById(R.id.update).performClick();
        Intent market = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://example.org/app", market.getDataString());
        assertTrue(blocking.isShowing());
    }

    @Test
    public void updateCheckDialogsShowOnlyForAnAvailableUpdate() throws Exception {
        // Update mode 0 and no interstitial keep the new activity from adding dialogs of its own
        // before the listeners get their results.
        AppHost.configure(server, "app_update", "0", "startint", "0");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        // A fresh fake reports no update, so MainUpdateCheckListener shows nothing.
        FakeAppUpdateManager store = new FakeAppUpdateManager(tabs);
        Dialog before = ShadowDialog.getLatestDialog();
        store.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MainUpdateCheckListener(tabs));
        ShadowLooper.idleMainLooper();
        assertSame(before, ShadowDialog.getLatestDialog());

        // With an update available, the same listener offers it with a Not now choice, and its
        // positive button opens the store page.
        store.setUpdateAvailable(2);
        store.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MainUpdateCheckListener(tabs));
        ShadowLooper.idleMainLooper();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New version available", text(offer, androidx.appcompat.R.id.alertTitle));
        assertEquals("Check out the latest version available on play store!", text(offer, android.R.id.message));
        assertEquals("Not now", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=com.qualaria.scorecard.crickinfo.cricsix",
                shadowOf(tabs).getNextStartedActivity().getDataString());

        // ForceUpdateCheckListener, given the same available update, hides the negative button, so
        // the dialog offers only the way to the store.
        store.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ForceUpdateCheckListener(tabs));
        ShadowLooper.idleMainLooper();
        AlertDialog force = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please, update application to continue.", text(force, android.R.id.message));
        assertEquals(View.GONE, force.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_VIEW, shadowOf(tabs).getNextStartedActivity().getAction());
    }

    /** Times the app's AppOpenManager said it will show its ad, as the app logs it. */
    private static int appOpenAdsShown() {
        // Logs pile up over the whole test, so callers compare counts before and after a step.
        return ShadowLog.getLogsForTag("AppOpenManager").size();
    }

    /** Stops the screen and lets the process lifecycle see the app in the background. */
    private static void leave(ActivityController<?> screen) {
        // ProcessLifecycleOwner reports pause and stop only after a short delay, which one second
        // of looper time covers.
        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void comeBack(ActivityController<?> screen) {
        // restart then resume brings the same instance back to the foreground.
        screen.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The process lifecycle, started as at process start, calls the AppOpenManager that the app
     * made each time the app comes to the foreground: the first return loads an ad, a later one
     * shows it unless the splash is up, and a shown ad is dismissed and replaced.
     */
    @Test
    public void appOpenAdShowsWhenTheAppReturnsUnlessTheSplashIsUp() throws Exception {
        // With no overrides, the server's own settings apply.
        AppHost.configure(server);
        // Runs before any activity is built, so the process lifecycle sees all of them.
        AppHost.startProcessLifecycle();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().visible();
        awaitMainTabs(splash.get());
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().visible();
        // The splash is destroyed, so only the tabs screen moves between background and
        // foreground.
        splash.pause().stop().destroy();

        leave(tabs);
        // The first return only loads an ad, so the count stays 0.
        comeBack(tabs);
        assertEquals(0, appOpenAdsShown());

        leave(tabs);
        // Coming back through a new splash shows no ad while the splash is up.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        assertEquals(0, appOpenAdsShown());
        again.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The next return to the tabs shows the ad that was loaded.
        comeBack(tabs);
        int shown = appOpenAdsShown();
        assertTrue(shown > 0);
        // The static flag is already false again, so the shown ad was dismissed within the looper
        // idle.
        assertFalse(AppOpenManager.isShowingAd);
        leave(tabs);
        comeBack(tabs);
        // One more round shows a replacement ad, which raises the count.
        assertTrue(appOpenAdsShown() > shown);
        leave(tabs);
    }
}
