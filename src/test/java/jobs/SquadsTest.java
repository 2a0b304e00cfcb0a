/*
 * Drives the app from MainTabActivity's Home list to TeamPlayerActivity and on to
 * PlayerDescActivity, checking the texts each screen shows. openUpcoming is the shared entry
 * point, also used by SeriesMatchesTest. It configures AppHost with a server before building the
 * tab activity, finds the match row by its title, taps it and waits until the squads have loaded.
 * fragment picks a fragment of a given type out of an activity, which the player test needs
 * because the profile is read from PlayerDescFragment. The ad test also reads the static
 * AdConfig.adCallback, so it resets that field before its taps.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;
import com.qualaria.scorecard.crickinfo.cricsix.PlayerDescActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;

import app.config.AdConfig;
import app.scorecard.ui.PlayerDescFragment;
import app.ui.adapter.HomeAdapter;
import app.ui.adapter.PlayerDescLauncher;
import dataserver.DataServer;
import host.AppHost;

/** TeamPlayerActivity from a tap on an upcoming match of the Home list, and its player rows. */
@RunWith(RobolectricTestRunner.class)
public class SquadsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is not kept; openUpcoming(String) calls startSample itself for the
        // server it configures.
        AppHost.startSample();
    }

    /** Taps the Home row of the match titled so and brings up the squads screen it opens. */
    static TeamPlayerActivity openUpcoming(String title) throws Exception {
        return openUpcoming(AppHost.startSample(), title);
    }

    /** The same on the given server. */
    static TeamPlayerActivity openUpcoming(DataServer server, String title) throws Exception {
        AppHost.configure(server);
        // setup() takes the activity through its start-up lifecycle and visible() attaches it, so
        // its views get laid out.
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        RecyclerView home = tabs.findViewById(R.id.main_recyclerView);
        AppHost.waitFor(() -> home.getVisibility() == View.VISIBLE && home.getChildCount() > 0, "the Home list");
        HomeAdapter adapter = (HomeAdapter) home.getAdapter();
        // Linear search by title: with duplicate titles the first row wins, and an absent title
        // runs past the last row until get fails.
        int row = 0;
        while (!title.equals(adapter.matches.get(row).title)) {
            row++;
        }
        final int at = row;
        // Scrolls first because findViewHolderForAdapterPosition gives null for a row that is not
        // laid out; the wait below covers the layout pass.
        home.scrollToPosition(at);
        AppHost.waitFor(() -> home.findViewHolderForAdapterPosition(at) != null, "the row of " + title);
        ((HomeAdapter.MatchViewHolder) home.findViewHolderForAdapterPosition(at)).card.performClick();
        // peek, unlike get, leaves the intent queued, so follow can still take it.
        AppHost.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null, "the squads screen");
        TeamPlayerActivity squads = AppHost.follow(tabs);
        // Waits for both signs of a finished load, the loading bar gone and a non-empty series
        // text, before callers read the screen.
        AppHost.waitFor(() -> squads.loadingBar.getVisibility() == View.GONE && squads.seriesText.length() > 0, "the squads");
        return squads;
    }

    /**
     * Returns the first attached fragment that is an instance of type, subclasses included. If
     * there is none it throws an AssertionError naming the type, so the test fails instead of
     * getting null.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void upcomingMatchShowsResultsSquadsAndDetailsAndAPlayerRowOpensThePlayer() throws Exception {
        TeamPlayerActivity squads = openUpcoming("7th Match");
        // List equality makes the order of the texts part of the check: last result, squads with
        // the captain's row, then the match details.
        assertEquals(Arrays.asList("Last Matches", "Rapids won by 7 wickets", "01-Mar-2025", "Squads", "Rapids", "Blazers",
                "Arjun Mehta(C)", "Batter", "Match Details", "Harbour Oval", "Series", "Stand-in T10 League 2025",
                "Season", "2025", "Match", "1 day(10 Overs)"), AppHost.texts(squads.teamInfoLayout));

        // The first row of team 1 is the captain's, so this opens that player's profile.
        squads.team1Recycler.getChildAt(0).performClick();
        PlayerDescActivity player = AppHost.follow(squads);
        PlayerDescFragment desc = fragment(player, PlayerDescFragment.class);
        AppHost.waitFor(() -> desc.playerDescLayout.getVisibility() == View.VISIBLE, "the player's profile");
        // Whole years since the birth date, computed from today, so the expected age follows the
        // calendar instead of being fixed in the test.
        String age = String.valueOf(Period.between(LocalDate.of(1994, 7, 5), LocalDate.now()).getYears());
        assertEquals(Arrays.asList("Full Name", "Arjun Vikram Mehta", "Born", "5/7/1994", "Age", age, "Birth Place", "Pune",
                "Nickname", "AJ", "Batting Style", "Right hand Bat", "Playing Role", "Top order Batter"),
                AppHost.texts(desc.playerDescLayout));
    }

    @Test
    public void upcomingMatchWithoutSquadsStillShowsItsDetails() throws Exception {
        // A server of its own from squads.json, stopped in finally; its Opening Match has no
        // squads.
        DataServer server = DataServer.start(Paths.get("src/test/resources/jobs/squads.json"), AppHost.SETTINGS);
        try {
            TeamPlayerActivity squads = openUpcoming(server, "Opening Match");
            // Without squads the player section stays GONE, while the match details still show in
            // order.
            assertEquals(View.GONE, squads.playerDescLayout.getVisibility());
            assertEquals(Arrays.asList("Match Details", "Lake Park", "Series", "Stand-in Shield 2031", "Season", "2031",
                    "Match", "1 day(20 Overs)"), AppHost.texts(squads.teamInfoLayout));
        } finally {
            server.stop();
        }
    }

    @Test
    public void squadTabsSwitchTeamsAndEveryPlayerCntthTapGoesThroughAnAd() throws Exception {
        TeamPlayerActivity squads = openUpcoming("8th Match");
        // Each team tab shows its own squad and must hide the other team's list.
        squads.team2Text.performClick();
        AppHost.waitFor(() -> squads.team2Recycler.getChildCount() > 0, "the second squad");
        assertEquals(View.GONE, squads.team1Recycler.getVisibility());
        assertEquals(Arrays.asList("Zane Cole", "Allrounder"), AppHost.texts(squads.team2Recycler));

        squads.team1Text.performClick();
        AppHost.waitFor(() -> squads.team1Recycler.getChildCount() > 0, "the first squad");
        assertEquals(View.GONE, squads.team2Recycler.getVisibility());
        assertEquals(Arrays.asList("Kofi Mensah", "Wicketkeeper Batter"), AppHost.texts(squads.team1Recycler));

        // player_cnt is 2: the first tap opens the player at once, the second through the ad.
        AdConfig.adCallback = null;
        for (int tap = 1; tap <= 2; tap++) {
            squads.team1Recycler.getChildAt(0).performClick();
            AppHost.waitFor(() -> shadowOf(squads).peekNextStartedActivity() != null, "the player screen");
            // Taking the intent off the queue keeps the next tap's peek from seeing this one.
            Intent next = shadowOf(squads).getNextStartedActivity();
            assertEquals(PlayerDescActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("503", next.getStringExtra("id"));
            // After the first tap adCallback must still be null; after the second it must hold a
            // PlayerDescLauncher.
            assertEquals(tap == 2, AdConfig.adCallback instanceof PlayerDescLauncher);
        }
    }
}
