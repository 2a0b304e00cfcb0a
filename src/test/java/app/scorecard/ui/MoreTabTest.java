/*
 * Drives the More page of the main tabs under Robolectric by tapping its cards and checking the
 * dialogs, toasts and started intents each tap produces. One data server is shared by the class.
 * Before every test, remote config is fetched again and a fresh MainTabActivity is moved to page
 * 2. The tap helper clicks and then drains the main looper, so every assertion sees all the work
 * the click posted. Started intents are taken from the activity's shadow in the order they were
 * started, so each test reads them in the order it caused them.
 */
package app.scorecard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.qualaria.scorecard.crickinfo.cricsix.FeedBackActivity;
import com.qualaria.scorecard.crickinfo.cricsix.MainActivity;
import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import dataserver.DataServer;
import host.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The More tab: rate, feedback, share, privacy and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * Shared by all tests in the class; startSample hands back the same server on later calls and
     * points remote config at it again.
     */
    private static DataServer server;
    private MainTabActivity tabs;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startSample();
    }

    @Before
    public void openMoreTab() throws Exception {
        // Overrides come in key and value pairs. The update mode and startint are both 0 for every
        // test here, and feedback_mailid gives the feedback screen a recipient.
        AppHost.configure(server, "app_update", "0", "startint", "0", "feedback_mailid", "feedback@example.org");
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Drained so the page change and the fragment's views are in place before any card is
        // looked up by id.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Cards are looked up on the whole activity, so a card id must not also be used on another
     * page's views.
     */
    private void tap(int card) {
        tabs.findViewById(card).performClick();
        // Drained so a dialog or intent created by the click is there for the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rateOffersFeedbackUpToThreeStarsAndTheStorePageAbove() {
        tap(R.id.rate);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The rate dialog can't be closed by back or an outside touch, only by its own buttons.
        assertFalse(shadowOf(rate).isCancelable());
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        TextView rateNow = rate.findViewById(R.id.rate_now);

        // Three stars is the highest rating that still leads to the feedback screen: the button
        // reads Feedback, opens FeedBackActivity, and the dialog stays up.
        stars.setRating(3);
        assertEquals("Feedback", rateNow.getText().toString());
        rateNow.performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rate.isShowing());

        // Four stars turns the same button into Submit, which opens this package's store page and
        // closes the dialog.
        stars.setRating(4);
        assertEquals("Submit", rateNow.getText().toString());
        rateNow.performClick();
        Intent store = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + tabs.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());

        // A second tap shows a new dialog; Maybe later closes it, and the empty started-activity
        // queue shows nothing was launched.
        tap(R.id.rate);
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.maybe_later).performClick();
        assertFalse(later.isShowing());
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void feedbackShareAndPrivacyCardsOpenTheirScreens() {
        tap(R.id.feedback);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // Share goes through a chooser whose inner ACTION_SEND has the app name as its subject and
        // text that ends in the store link.
        tap(R.id.share);
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(tabs.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.qualaria.scorecard.crickinfo.cricsix"));

        // The privacy card opens MainActivity, which is built from that same intent to check the
        // page its WebView loads and that back finishes it.
        tap(R.id.privacy_policy);
        Intent privacy = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), privacy.getComponent().getClassName());
        MainActivity page = Robolectric.buildActivity(MainActivity.class, privacy).setup().get();
        assertEquals("https://blog.example/page.html", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void updateCheckShowsTheUpdateDialogOrSaysTheVersionIsTheLatest() throws Exception {
        // Without a Play Store the real check fails, and nothing shows.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(R.id.update);
        // One second of looper time gives the failing check room to report before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());

        // Kept to check at the end that the fragment is still attached to the same activity.
        MoreFragment more = (MoreFragment) tabs.getSupportFragmentManager().getFragments().get(2);
        // The card's real listener is taken from its shadow and wrapped in UpdateCheckCallback, so
        // the fake store's results go through the handler the card actually has.
        View.OnClickListener check = shadowOf((View) tabs.findViewById(R.id.update)).getOnClickListener();
        UpdateCheckCallback callback = new UpdateCheckCallback((MoreFragment.UpdateClickListener) check);
        // A new FakeAppUpdateManager reports no update, so the first result ends in the
        // latest-version toast.
        FakeAppUpdateManager store = new FakeAppUpdateManager(tabs);
        store.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
        ShadowLooper.idleMainLooper();
        assertEquals("You have already the latest version.", ShadowToast.getTextOfLatestToast());

        // Marks an update with version code 2 as available, so the next result shows the offer
        // dialog, whose positive button opens the store page.
        store.setUpdateAvailable(2);
        store.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
        ShadowLooper.idleMainLooper();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Check out the latest version available on play store!",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=com.qualaria.scorecard.crickinfo.cricsix",
                shadowOf(tabs).getNextStartedActivity().getDataString());
        assertSame(tabs, more.getActivity());
    }
}
