/*
 * Drives the match screen end to end under Robolectric against a DataServer started from
 * scorecard/match.json. Each test taps the first Home card, follows it into MainActivity2, waits
 * for loading to finish, then compares the rendered texts of the Scorecard or Commentary tab. The
 * server starts once for the whole class and is shared by every test, and each openTab call
 * configures AppHost with it before building the activity. Every wait goes through
 * AppHost.waitFor, with a label naming what is awaited.
 */
package app.scorecard.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

import app.screens.model.CommentaryBall;
import dataserver.DataServer;
import host.AppHost;

/**
 * The Scorecard and Commentary tabs of a finished two-innings match (scorecard/match.json), opened
 * by a tap on the Home list: Eagles batted first (41 balls), then Owls (38 balls, all kinds of ball
 * in the last 14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchTabsTest {
    private static DataServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DataServer.start(Paths.get("src/test/resources/scorecard/match.json"), AppHost.SETTINGS);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Taps the match on the Home list, lets its tabs load, then shows the given one. */
    private static <T extends Fragment> T openTab(int tab, Class<T> type) throws Exception {
        AppHost.configure(server);
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so that views report isShown.
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        RecyclerView home = tabs.findViewById(R.id.main_recyclerView);
        // The Home list fills asynchronously, so the tap waits until at least one row exists.
        AppHost.waitFor(() -> home.getChildCount() > 0, "the Home list");
        home.getChildAt(0).findViewById(R.id.home_card).performClick();
        MainActivity2 match = AppHost.follow(tabs);
        T found = null;
        // Keeps the last attached fragment of the requested type. If none matches, found stays
        // null and the next line throws.
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            found = type.isInstance(f) ? type.cast(f) : found;
        }
        // The same progress bar is awaited twice: once for the fragment's first load, and again
        // after the tab is shown, since showing it may start another load.
        View bar = found.getView().findViewById(R.id.progressBar);
        AppHost.waitFor(() -> bar.getVisibility() == View.GONE, "the first load");
        // The tests use tab 1 for Scorecard and tab 2 for Commentary.
        match.viewPager.setCurrentItem(tab);
        AppHost.waitFor(() -> bar.getVisibility() == View.GONE, "the load on showing");
        return found;
    }

    /**
     * Waits until the list is shown and has exactly that many child views, so extra rows also fail
     * the wait.
     */
    private static RecyclerView shown(Fragment f, int id, int rows) {
        RecyclerView list = f.getView().findViewById(id);
        AppHost.waitFor(() -> list.isShown() && list.getChildCount() == rows, rows + " rows");
        return list;
    }

    private static List<String> row(RecyclerView list, int i) {
        return AppHost.texts(list.getChildAt(i));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void scorecardShowsTheLastInnings() throws Exception {
        ScorecardFragment card = openTab(1, ScorecardFragment.class);
        RecyclerView batsmen = shown(card, R.id.batsman_score_recyclerView, 4);
        Spinner spinner = card.getView().findViewById(R.id.score_card_spinner);
        assertEquals(2, spinner.getCount());
        assertEquals("EAG vs OWL Inning 2", spinner.getSelectedItem());
        // The total reads runs-wickets, a tab, then overs in brackets: 48 for 2 in 6 overs.
        assertEquals("48-2\t(6 Ov)", text(card, R.id.totalRun1));
        assertEquals("4\t", text(card, R.id.playerExtras1));
        // Columns are name with role suffix, runs, balls, fours, sixes, strike rate and dismissal;
        // 23 off 16 balls gives 23 / 16 * 100 = 143.75.
        assertEquals(asList("Lee Moss(C)", "23", "16", "2", "1", "143.75", "b Jatin Gill"), row(batsmen, 0));
        assertEquals(asList("Max Hale", "8", "13", "1", "0", "61.54", "not out"), row(batsmen, 1));
        assertEquals("Pat Lowe, Quin Ash, Rex Dale, Sid Ford, Tim Gale, Uri Holt, Vic Lane", text(card, R.id.notPlay_textView));
        // A bowler row reads name, overs, maidens, runs, wickets, economy; 14 runs in 2 overs
        // gives 7.00.
        assertEquals(asList("Gopal Nair", "2", "0", "14", "1", "7.00"), row(shown(card, R.id.bowler_score_recyclerView, 5), 0));
        RecyclerView wickets = shown(card, R.id.fall_of_wickets_recyclerView, 2);
        // The score and wicket number are joined by FallOfWicketAdapter: the first wicket fell at
        // 27, in over 3.5.
        assertEquals(asList("Lee Moss", "27-1", "3.5"), row(wickets, 0));
        assertEquals(asList("Ned Cross", "41-2", "5.2"), row(wickets, 1));
        assertEquals(asList("Powerplay 1:", "0.1 - 3.0", "19 - 0"), row(shown(card, R.id.powerPlay_recyclerView, 1), 0));
    }

    @Test
    public void commentaryShowsTheLatestPageAndRefreshReloadsIt() throws Exception {
        CommentaryFragment com = openTab(2, CommentaryFragment.class);
        RecyclerView balls = shown(com, R.id.commentary_recyclerViewOvers, 14);
        assertEquals("EAG vs OWL Inning 2", ((Spinner) com.getView().findViewById(R.id.spinner_team_inning)).getSelectedItem());
        assertEquals(asList("End of over 6: 9 runs, 48/2"), AppHost.texts(com.getView().findViewById(R.id.commentary_recyclerView)));
        assertEquals(asList("5.6", "0", "Gopal Nair to Max Hale", "no run"), row(balls, 0));
        assertEquals(asList("5.2", "W", "Gopal Nair to Ned Cross", "OUT! Ned Cross lbw b Gopal Nair", "Ned Cross lbw b Gopal Nair"),
                row(balls, 4));
        // Keeps the list instance so the wait can tell whether the refresh swapped in a new list
        // or grew the old one.
        List<CommentaryBall> before = com.oversAdapter.items;
        com.refreshButton.performClick();
        // After either kind of reload the count must be exactly 14 again, so a refresh replaces
        // the page rather than appending to it.
        AppHost.waitFor(() -> com.oversAdapter.items != before || before.size() > 14, "the reload");
        assertEquals(14, com.oversAdapter.getItemCount());
    }

    @Test
    public void inningsSwitchShowsTheChosenInnings() throws Exception {
        ScorecardFragment card = openTab(1, ScorecardFragment.class);
        // Waits for the default innings first, so the later count of 5 can only come from the
        // innings just chosen.
        shown(card, R.id.batsman_score_recyclerView, 4);
        ((Spinner) card.getView().findViewById(R.id.score_card_spinner)).setSelection(0);
        RecyclerView batsmen = shown(card, R.id.batsman_score_recyclerView, 5);
        assertEquals("61-3\t(6.4 Ov)", text(card, R.id.totalRun1));
        // 28 off 20 balls gives a strike rate of 140.00.
        assertEquals(asList("Bala Iyer", "28", "20", "3", "1", "140.00", "not out"), row(batsmen, 1));
        assertEquals(asList("Deepak Sen", "57-3", "6.3"), row(shown(card, R.id.fall_of_wickets_recyclerView, 3), 2));
        assertEquals(asList("Powerplay 1:", "0.1 - 3.0", "30 - 1"), row(shown(card, R.id.powerPlay_recyclerView, 1), 0));

        // Switches tabs on the same activity instead of calling openTab again, so Commentary is
        // checked after a scorecard innings change.
        MainActivity2 match = (MainActivity2) card.requireActivity();
        match.viewPager.setCurrentItem(2);
        CommentaryFragment com = (CommentaryFragment) match.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentaryFragment).findFirst().get();
        shown(com, R.id.commentary_recyclerViewOvers, 14);
        ((Spinner) com.getView().findViewById(R.id.spinner_team_inning)).setSelection(0);
        // The first innings' first page holds 17 rows, from 6.4 back to 3.6.
        RecyclerView balls = shown(com, R.id.commentary_recyclerViewOvers, 17);
        assertEquals(asList("6.4", "4", "Sid Ford to Eshan Roy", "FOUR runs"), row(balls, 0));
        assertEquals(asList("3.6", "2", "Uri Holt to Deepak Sen", "2 runs"), row(balls, 16));
        assertEquals(0, ((RecyclerView) com.getView().findViewById(R.id.commentary_recyclerView)).getChildCount());
    }

    @Test
    public void pagingStopsAtTheFirstBall() throws Exception {
        CommentaryFragment com = openTab(2, CommentaryFragment.class);
        RecyclerView balls = shown(com, R.id.commentary_recyclerViewOvers, 14);
        NestedScrollView scroll = com.getView().findViewById(R.id.nestedSV);
        // Two scrolls to the bottom load two more pages, taking the count from 14 to 26 and then
        // to 38, every ball of the innings.
        for (int rows : new int[] {26, 38}) {
            // Scrolls so that the bottom of the content meets the bottom of the viewport: child
            // height minus view height.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            assertEquals(View.VISIBLE, com.nextPageProgressBar.getVisibility());
            shown(com, R.id.commentary_recyclerViewOvers, rows);
        }
        assertEquals(asList("3.6", "0", "Jatin Gill to Ned Cross", "no run"), row(balls, 14));
        assertEquals(asList("0.1", "1", "Gopal Nair to Lee Moss", "1 run"), row(balls, 37));
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // With every ball already loaded, another scroll to the bottom leaves the next-page
        // progress bar hidden.
        assertEquals(View.GONE, com.nextPageProgressBar.getVisibility());
    }

    @Test
    public void ballBadgesFollowTheBall() throws Exception {
        CommentaryFragment com = openTab(2, CommentaryFragment.class);
        RecyclerView balls = shown(com, R.id.commentary_recyclerViewOvers, 14);
        // Each badge is followed by a space, so the expected string ends in one.
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            badges.append(((TextView) balls.getChildAt(i).findViewById(R.id.commentary_wicket)).getText()).append(' ');
        }
        // 5.6 to 4.1, latest first: dot, runs, six, wicket, bye, four, no ball, leg bye, wide.
        assertEquals("0 1 0 6 W 2 1 1b 4 1nb 0 3 1lb 1w ", badges.toString());
    }
}
