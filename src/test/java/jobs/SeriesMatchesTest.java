/*
 * Checks MoreMatchesActivity, reached either by tapping the series row of a squads screen opened
 * through SquadsTest.openUpcoming or by building it directly from an intent with objectID3 and
 * text extras. Each test first waits with awaitList until the list has settled on an exact,
 * ordered set of match titles. It then switches between the fixtures and results tabs, taps rows
 * and checks the intents that were started. The server in use is shared state: tests call
 * AppHost.configure or serve data of their own, and the base class restores the sample after each
 * test. Changes to the default locale and any extra server are undone in finally blocks.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.screens.model.MatchItem;
import app.ui.adapter.MatchListAdapter;
import dataserver.DataServer;
import host.AppHost;

/** MoreMatchesActivity from the series row of the squads screen: fixtures, results, view-all retry. */
@RunWith(RobolectricTestRunner.class)
public class SeriesMatchesTest extends SeriesAndPlayersData {
    /**
     * Reads titles from the adapter's data rather than from views, so rows that are not laid out
     * on screen count too.
     */
    static List<String> titles(MoreMatchesActivity series) {
        List<String> out = new ArrayList<>();
        for (MatchItem m : series.matchAdapter.matches) {
            out.add(m.title);
        }
        return out;
    }

    /**
     * Every condition must hold at once: the list visible with at least one child, the loading bar
     * gone, and the adapter titles equal to the given ones in the same order. Checking the titles
     * as well keeps the previous tab's list from passing right after a tab switch.
     */
    static void awaitList(MoreMatchesActivity series, String... titles) {
        AppHost.waitFor(() -> series.matchesRecycler.getVisibility() == View.VISIBLE && series.matchesRecycler.getChildCount() > 0
                && series.loadingBar.getVisibility() == View.GONE && titles(series).equals(Arrays.asList(titles)), "the matches");
    }

    @Test
    public void seriesRowOpensFixturesAndResultsAndAResultOpensTheMatch() throws Exception {
        TeamPlayerActivity squads = SquadsTest.openUpcoming("7th Match");
        squads.seriesLayout.performClick();
        MoreMatchesActivity series = AppHost.follow(squads);
        awaitList(series, "5th Match", "6th Match", "7th Match", "8th Match");
        List<String> first = AppHost.texts(series.matchesRecycler.getChildAt(0));
        // The first fixture row must show both scores, the chase line and the Live tag;
        // containsAll ignores order and any further texts, and the list is printed when the check
        // fails.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Rapids", "99/4", "Tides", "59/2", "Tides need 41 runs in 22 balls", "Live")));

        series.resultsText.performClick();
        awaitList(series, "1st Match", "2nd Match");
        first = AppHost.texts(series.matchesRecycler.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Rapids", "Blazers", "Rapids won by 7 wickets", "RESULT")));
        MatchListAdapter.MatchViewHolder row = (MatchListAdapter.MatchViewHolder) series.matchesRecycler.findViewHolderForAdapterPosition(0);
        // In the first result the winner's mark, team2Won, shows, and team1Won must be exactly
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row.team1Won.getVisibility());
        assertEquals(View.VISIBLE, row.team2Won.getVisibility());

        series.matchesRecycler.getChildAt(0).performClick();
        // getNextStartedActivity also takes the intent off the shadow's queue, so each started
        // activity is read only once.
        Intent open = shadowOf(series).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), open.getComponent().getClassName());
        // The result row passes its match id as objectID with "recent" as text, while the series
        // screen itself was opened with the key objectID3.
        assertEquals("2005", open.getStringExtra("objectID"));
        assertEquals("recent", open.getStringExtra("text"));

        series.backButton.performClick();
        // The back button only has to finish the activity; isFinishing turns true once finish()
        // has been called.
        assertTrue(series.isFinishing());
    }

    /**
     * A screen 1600dp tall lets the RecyclerView lay out all four fixtures, so getChildAt(2) is
     * the third row, the 7th Match.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void fixturesShowTheStartTimeAndAScheduledMatchOpensOnANonEnglishDevice() throws Exception {
        // Configures the sample itself because this test builds the activity directly instead of
        // going through openUpcoming, which would configure a server.
        AppHost.configure(sample);
        Locale before = Locale.getDefault();
        // Under a Spanish default locale SimpleDateFormat would write the AM/PM marker in Spanish,
        // yet the check below expects the English one.
        Locale.setDefault(new Locale("es"));
        try {
            Intent seriesRow = new Intent(RuntimeEnvironment.getApplication(), MoreMatchesActivity.class)
                    .putExtra("objectID3", "1001").putExtra("text", "live");
            MoreMatchesActivity series = Robolectric.buildActivity(MoreMatchesActivity.class, seriesRow).setup().visible().get();
            awaitList(series, "5th Match", "6th Match", "7th Match", "8th Match");
            // the 7th Match starts at 14:00 UTC
            String start = "\t" + new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date(14 * 3600_000L));
            // Worked value: 14 * 3600_000 ms is 14:00 UTC on the epoch day, which SimpleDateFormat
            // renders in the JVM's default time zone, so under UTC start is a tab followed by
            // "2:00 PM". Some text of the row must end with it.
            assertTrue(AppHost.texts(series.matchesRecycler.getChildAt(2)).stream().anyMatch(t -> t.endsWith(start)));

            series.matchesRecycler.getChildAt(2).performClick();
            // A scheduled fixture opens its match as well, here id 2003.
            assertEquals("2003", shadowOf(series).getNextStartedActivity().getStringExtra("objectID"));
        } finally {
            // Restored in finally, so a failed assertion cannot leave the Spanish locale to later
            // tests in the same JVM.
            Locale.setDefault(before);
        }
    }

    @Test
    public void resultsInPlaceOfFixturesShowNoTagOfAFixturesTeam() throws Exception {
        JSONObject data = AppHost.sampleData();
        // the Rapids' name carries a bracket tag
        data.getJSONObject("teams").getJSONObject("RAP").put("longName", "Rapids (W)");
        // The edited data runs on a server of its own, which the finally block stops.
        DataServer tagged = AppHost.serve(data);
        try {
            TeamPlayerActivity squads = SquadsTest.openUpcoming(tagged, "7th Match");
            squads.seriesLayout.performClick();
            MoreMatchesActivity series = AppHost.follow(squads);
            awaitList(series, "5th Match", "6th Match", "7th Match", "8th Match");
            MatchListAdapter.MatchViewHolder fixture = (MatchListAdapter.MatchViewHolder) series.matchesRecycler.findViewHolderForAdapterPosition(0);
            // Worked split: "Rapids (W)" becomes team1Name "Rapids ", trailing space kept, and
            // manWoman "W", shown apart.
            assertEquals(Arrays.asList("Rapids ", "W"), Arrays.asList(fixture.team1Name.getText().toString(), fixture.manWoman.getText().toString()));
            assertEquals(View.VISIBLE, fixture.manWoman.getVisibility());

            // the same rows now hold the results, where the Rapids are team 2 or absent
            series.resultsText.performClick();
            awaitList(series, "1st Match", "2nd Match");
            // awaitList only needs one child; the loop reads positions 0 and 1, so both must have
            // view holders first.
            AppHost.waitFor(() -> series.matchesRecycler.findViewHolderForAdapterPosition(1) != null, "the results laid out");
            for (int at = 0; at < 2; at++) {
                MatchListAdapter.MatchViewHolder row = (MatchListAdapter.MatchViewHolder) series.matchesRecycler.findViewHolderForAdapterPosition(at);
                assertEquals(at == 0 ? "Blazers" : "Tides", row.team1Name.getText().toString());
                // Neither result row may keep the W tag that those recycled holders showed for the
                // fixture.
                assertEquals(View.GONE, row.manWoman.getVisibility());
            }
        } finally {
            tagged.stop();
        }
    }

    @Test
    public void emptyFixturesOfferViewAllWhichLoadsTheResults() throws Exception {
        // On the own server series 3001 is expected to have no fixtures, so the screen shows the
        // no-data text and view all and hides the list.
        AppHost.configure(own);
        Intent seriesRow = new Intent(RuntimeEnvironment.getApplication(), MoreMatchesActivity.class)
                .putExtra("objectID3", "3001").putExtra("text", "live");
        MoreMatchesActivity series = Robolectric.buildActivity(MoreMatchesActivity.class, seriesRow).setup().visible().get();
        AppHost.waitFor(() -> series.viewAllText.getVisibility() == View.VISIBLE, "view all");
        assertEquals(View.VISIBLE, series.noDataText.getVisibility());
        assertEquals(View.GONE, series.matchesRecycler.getVisibility());

        // View all switches to the results, here a single match titled Final, and must clear the
        // no-data text.
        series.viewAllText.performClick();
        awaitList(series, "Final");
        assertEquals(View.GONE, series.noDataText.getVisibility());

        // Going back to fixtures must restore the empty state, not keep the list that view all
        // loaded.
        series.fixturesText.performClick();
        AppHost.waitFor(() -> series.viewAllText.getVisibility() == View.VISIBLE && series.noDataText.getVisibility() == View.VISIBLE, "no fixtures");
        assertEquals(View.GONE, series.matchesRecycler.getVisibility());
    }
}
