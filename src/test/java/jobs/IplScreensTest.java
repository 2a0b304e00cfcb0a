/*
 * Drives the IPL screens through the app's own entry on the Home tab, with the remote setting
 * "ipl" 1 that turns the entry on. Two data servers back it: the sample, whose game is finished,
 * and a copy whose game starts a fixed span after the pinned device clock. Each test reaches a
 * screen as a user would, by tapping the entry, choosing a tab or spinner row, or tapping an over,
 * and reads the rendered texts back through AppHost. The servers are started once for the class,
 * and restore points the app back at the sample for later classes.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qualaria.scorecard.crickinfo.cricsix.CommentaryIPlActivity;
import com.qualaria.scorecard.crickinfo.cricsix.IPLCountDownActivity;
import com.qualaria.scorecard.crickinfo.cricsix.MainIPLActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.todddavies.components.progressbar.ProgressWheel;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import app.cricket.ui.IPLCountDownTickTimer;
import app.scorecard.ui.CommentaryIplFragment;
import app.scorecard.ui.ScoreCardIplFragment;
import app.scorecard.ui.SummaryFragment;
import dataserver.DataServer;
import host.AppHost;

/**
 * The IPL jobs from the Home tab's entry (remote config "ipl" 1): the match screen's Summary,
 * ScoreCard and Commentary tabs and the over detail on the sample's finished game, the countdown on
 * a copy of the sample whose game starts 1 day 2 hours 30 minutes from now.
 */
@RunWith(RobolectricTestRunner.class)
public class IplScreensTest {
    /**
     * The time from the device clock to the game's start: (26 × 60 + 30) minutes × 60,000 =
     * 95,400,000 ms, which is 1 day, 2 hours and 30 minutes, the split the countdown test expects.
     */
    private static final long AHEAD = (26 * 60 + 30) * 60_000L;
    /** The device clock at each tap: mid-year, since the countdown takes the year from it. */
    private static final long NOW = Instant.parse("2026-06-15T12:00:00Z").toEpochMilli();
    private static DataServer sample, future;
    /**
     * The moved start in epoch milliseconds, kept so the countdown test can work out the seconds
     * that should be left.
     */
    private static long start;

    @BeforeClass
    public static void startServers() throws Exception {
        sample = AppHost.startSample();
        JSONObject data = AppHost.sampleData();
        start = NOW + AHEAD;
        // The start is written in UTC with milliseconds and a Z suffix, the form the other start
        // values in the data take.
        data.getJSONObject("ipl").put("start", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(start)));
        future = AppHost.serve(data);
    }

    @AfterClass
    public static void restore() throws Exception {
        future.stop();
        // Configuring the sample again keeps a later class from reading from the server stopped
        // just before.
        AppHost.configure(sample);
    }

    /** Taps the Home tab's IPL entry with the given server and "ipl" 1; the screen it opens. */
    private static Activity openFromHome(DataServer server) throws Exception {
        // Each call builds fresh main tabs, so the entry reflects only this server's data and the
        // override that shows it.
        AppHost.configure(server, "ipl", "1");
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        TextView entry = tabs.findViewById(R.id.ipl_entry);
        AppHost.waitFor(() -> entry.getVisibility() == View.VISIBLE, "the IPL entry");
        assertEquals("KOL vs CHE\nIndian T20 League 2025, Match 12", entry.getText().toString());
        // The clock is pinned just before every tap, so the future game always starts exactly
        // AHEAD after the time the app reads on the tap.
        SystemClock.setCurrentTimeMillis(NOW);
        entry.performClick();
        return AppHost.follow(tabs);
    }

    /** Selects the tab at index and returns its page's view once the fragment has it. */
    private static View tab(Activity ipl, int index, Class<? extends Fragment> type) {
        ((TabLayout) ipl.findViewById(R.id.second_tabLayout)).getTabAt(index).select();
        // Fragments are looked up by type, not by position, so the order in which the pager
        // attaches them does not matter.
        for (Fragment f : ((FragmentActivity) ipl).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> badges(View overRow) {
        // Only the badges inside the row's lin container are read, in the order the row lays them
        // out.
        return AppHost.texts(overRow.findViewById(R.id.lin));
    }

    @Test
    public void homeEntryOpensCountdownBeforeTheStartAndMatchScreenAfter() throws Exception {
        AppHost.configure(sample);
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        RecyclerView home = tabs.findViewById(R.id.main_recyclerView);
        AppHost.waitFor(() -> home.getVisibility() == View.VISIBLE && home.getChildCount() > 0, "the Home list");
        // Without the ipl override the entry stays gone, even though the sample has an IPL game.
        assertEquals(View.GONE, tabs.findViewById(R.id.ipl_entry).getVisibility());

        // On the finished game the tap opens the match screen, passing the game id and both short
        // names as extras.
        Intent match = openFromHome(sample).getIntent();
        assertEquals(MainIPLActivity2.class.getName(), match.getComponent().getClassName());
        assertEquals(Arrays.asList("3001", "KOL", "CHE"), Arrays.asList(match.getStringExtra("game_id"),
                match.getStringExtra("name1"), match.getStringExtra("name2")));

        // The same tap against the future server opens the countdown, carrying the venue and the
        // first team's image path.
        Intent countdown = openFromHome(future).getIntent();
        assertEquals(IPLCountDownActivity.class.getName(), countdown.getComponent().getClassName());
        assertEquals("Lakeside Stadium, Kolkata", countdown.getStringExtra("venue_name"));
        assertTrue(countdown.getStringExtra("image1").endsWith("/img/knights.png"));
    }

    @Test
    public void summaryTabShowsTheServersSummary() throws Exception {
        Activity ipl = openFromHome(sample);
        View page = tab(ipl, 0, SummaryFragment.class);
        TextView result = page.findViewById(R.id.result);
        // Both conditions wait for the summary reply, because the view exists while still empty.
        AppHost.waitFor(() -> result.isShown() && result.getText().length() > 0, "the summary");
        assertEquals(Arrays.asList("Powerplay 1: Overs 0.1 - 6.0, 60 runs, 3 wickets",
                "Powerplay 1: Overs 0.1 - 6.0, 72 runs, 0 wickets", "Chennai Chargers won by 7 wickets",
                "Player of the match:", "Tapan Roy", "Venue:", "Lakeside Stadium, Kolkata", "Toss:",
                "Chennai Chargers won the toss and select field", "Series:", "Indian T20 League 2025, Match 12", "T20",
                "Anil Verma, Peter Hall", "Grant Lee"), AppHost.texts(page));
        ipl.findViewById(R.id.back).performClick();
        assertTrue(ipl.isFinishing());
    }

    @Test
    public void summaryTabBeforeTheTossShowsTheSeriesAndOfficials() throws Exception {
        JSONObject data = AppHost.sampleData();
        // A PRE game with no toss and no innings leaves the summary only the series, venue and
        // officials, with "Match yet to begin" in place of the powerplays and the result.
        JSONObject game = data.getJSONObject("ipl").put("state", "PRE");
        game.remove("toss");
        game.remove("innings");
        DataServer pre = AppHost.serve(data);
        try {
            View page = tab(openFromHome(pre), 0, SummaryFragment.class);
            TextView series = page.findViewById(R.id.series_name);
            AppHost.waitFor(() -> series.isShown() && series.getText().length() > 0, "the summary");
            assertEquals(Arrays.asList("Match yet to begin", "Player of the match:", "Venue:", "Lakeside Stadium, Kolkata",
                    "Series:", "Indian T20 League 2025, Match 12", "T20", "Anil Verma, Peter Hall", "Grant Lee"), AppHost.texts(page));
        } finally {
            pre.stop();
        }
    }

    @Test
    public void scoreCardTabShowsTheChosenInnings() throws Exception {
        Activity ipl = openFromHome(sample);
        // Tab index 1 is the scorecard, which opens on the second innings.
        View page = tab(ipl, 1, ScoreCardIplFragment.class);
        TextView total = page.findViewById(R.id.totalRun1);
        AppHost.waitFor(() -> total.isShown(), "the scorecard");
        List<String> texts = AppHost.texts(page);
        assertEquals("KOL vs CHE Inning 2", texts.get(0));
        // The total is runs-wickets, a tab, then the overs in brackets.
        assertEquals("185-3\t(18.2 Ov)", total.getText().toString());
        String shown = String.join("|", texts);
        // Texts are joined with a bar so each check matches adjacent texts of one row, such as a
        // batter's name, runs, balls, boundary counts, strike rate and dismissal: 49 off 24 balls
        // gives 204.17.
        assertTrue(shown, shown.contains("Extras|w 3, nb 1, lb 1|"));
        assertTrue(shown, shown.contains("Karthik Raman|49|24|1|5|204.17|lbw b Kunal Saha"));
        assertTrue(shown, shown.contains("Did not bat|Ganesh Iyer, Hari Krishnan, Balaji Rao, Murali Das, Senthil Nathan, Prabhu Raj"));
        // 3.2 overs is 20 balls, so 38 runs give an economy of 38 × 6 / 20 = 11.40.
        assertTrue(shown, shown.contains("Kunal Saha|3.2|0|38|1|11.40"));
        assertTrue(shown, shown.contains("Arun Prakash|166-3|16.3"));
        assertTrue(shown, shown.contains("Power Play|0.1-6|72 - 0"));

        ((Spinner) page.findViewById(R.id.score_card_spinner)).setSelection(0);
        // Spinner row 0 loads innings 1, and the wait lasts until the total no longer starts with
        // the second innings' 185.
        AppHost.waitFor(() -> total.isShown() && !total.getText().toString().startsWith("185"), "innings 1");
        shown = String.join("|", AppHost.texts(page));
        assertTrue(shown, shown.contains("KOL vs CHE Inning 1|"));
        assertTrue(shown, shown.contains("Arnab Sen|"));
        assertTrue(shown, !shown.contains("Karthik Raman"));
    }

    @Test
    public void scoreCardTabShowsALiveInningsInItsPowerPlayAndRefreshesPastAPartialReply() throws Exception {
        JSONObject data = AppHost.sampleData();
        // The second innings goes live with these balls: 1 2 0 0 1 1 makes 5, 2 6 0 1b 0 0 makes 9
        // with a bye, and 1w 6 makes 7 with a wide. That is 21 runs off 13 legal balls, or 2.1
        // overs, with extras of b 1 and w 1.
        JSONObject second = data.getJSONObject("ipl").put("state", "LIVE").getJSONArray("innings").getJSONObject(1)
                .put("balls", "1 2 0 0 1 1  2 6 0 1b 0 0  1w 6");
        DataServer live = AppHost.serve(data);
        // A side that the reply's Teams lacks bats.
        second.put("team", "RAP").put("balls", "4 4");
        // The partial data differs only in that innings: RAP batting with two fours, which makes
        // 8-0.
        DataServer partial = AppHost.serve(data);
        try {
            Activity ipl = openFromHome(live);
            View page = tab(ipl, 1, ScoreCardIplFragment.class);
            TextView total = page.findViewById(R.id.totalRun1);
            AppHost.waitFor(() -> total.isShown(), "the scorecard");
            assertEquals("21-0\t(2.1 Ov)", total.getText().toString());
            String shown = String.join("|", AppHost.texts(page));
            assertTrue(shown, shown.contains("Extras|b 1 w 1|"));
            // Still inside its first six overs, the live innings shows no power play row.
            assertEquals(View.GONE, page.findViewById(R.id.powerPlayLin).getVisibility());

            // The open scorecard picks up each change of configured server through its own
            // refresh, first the partial reply and then the sample.
            AppHost.configure(partial, "ipl", "1");
            AppHost.waitFor(() -> total.getText().toString().startsWith("8-0"), "the partial reply");
            // Two seconds pass on the partial reply so that several reloads meet it; the last wait
            // shows that refreshing carries on past them back to 185-3.
            long until = System.currentTimeMillis() + 2000;
            AppHost.waitFor(() -> System.currentTimeMillis() > until, "every reload to take it");
            AppHost.configure(sample, "ipl", "1");
            AppHost.waitFor(() -> total.isShown() && total.getText().toString().startsWith("185-3"), "the next refresh");
        } finally {
            live.stop();
            partial.stop();
        }
    }

    @Test
    public void commentaryTabShowsTheChosenInningsByOver() throws Exception {
        Activity ipl = openFromHome(sample);
        View page = tab(ipl, 2, CommentaryIplFragment.class);
        RecyclerView overs = page.findViewById(R.id.commentary_recyclerViewOvers);
        AppHost.waitFor(() -> overs.isShown() && overs.getChildCount() > 0, "the commentary");
        // 18.2 overs gives 19 over rows, latest first: row 0 is the 19th over and row 18 the
        // first.
        assertEquals(19, overs.getChildCount());
        assertEquals(Arrays.asList("19 ov", "Over score 185/3", "5 runs", "1", "4"), AppHost.texts(overs.getChildAt(0)));
        assertEquals(Arrays.asList("1 ov", "Over score 5/0", "5 runs"), AppHost.texts(overs.getChildAt(18)).subList(0, 3));

        ((Spinner) page.findViewById(R.id.spinner_team_inning)).setSelection(0);
        // Innings 1 has 20 over rows.
        AppHost.waitFor(() -> overs.isShown() && overs.getChildCount() == 20, "innings 1");
        assertEquals("20 ov", AppHost.texts(overs.getChildAt(0)).get(0));
    }

    @Test
    public void commentaryGroupsEachOversBallsLatestFirst() throws Exception {
        Activity ipl = openFromHome(sample);
        View page = tab(ipl, 2, CommentaryIplFragment.class);
        RecyclerView overs = page.findViewById(R.id.commentary_recyclerViewOvers);
        AppHost.waitFor(() -> overs.isShown() && overs.getChildCount() == 19, "the commentary");
        // The 18th over has a leg bye, a wide and a no ball: eight balls, one row.
        assertEquals(Arrays.asList("1lb", "0", "0", "0", "1wd", "1nb", "2", "6"), badges(overs.getChildAt(1)));
        // Row 2 is the 17th over and row 6 the 13th, their badges in the same latest-first order.
        assertEquals(Arrays.asList("1", "1", "1", "W", "4", "2"), badges(overs.getChildAt(2)));
        assertEquals(Arrays.asList("6", "0", "0", "1", "1", "1"), badges(overs.getChildAt(6)));
    }

    @Test
    public void overDetailShowsTheTappedOversBalls() throws Exception {
        Activity ipl = openFromHome(sample);
        View page = tab(ipl, 2, CommentaryIplFragment.class);
        RecyclerView overs = page.findViewById(R.id.commentary_recyclerViewOvers);
        AppHost.waitFor(() -> overs.isShown() && overs.getChildCount() == 19, "the commentary");
        overs.getChildAt(1).performClick();
        Activity detail = AppHost.follow(ipl);
        assertTrue(detail instanceof CommentaryIPlActivity);
        RecyclerView balls = detail.findViewById(R.id.commentary_recyclerView);
        assertEquals(8, balls.getAdapter().getItemCount());
        // The detail also lists latest first: 17.6, the leg bye, then 17.5.
        assertEquals(Arrays.asList("17.6", "1lb"), AppHost.texts(balls.getChildAt(0)).subList(0, 2));
        assertTrue(AppHost.texts(balls.getChildAt(0)).get(2).endsWith(", 1 leg bye"));
        assertEquals(Arrays.asList("17.5", "0"), AppHost.texts(balls.getChildAt(1)).subList(0, 2));
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void overDetailScrolledShowsNoBadgeOfAnotherBallOnAFive() throws Exception {
        // The 160dp-tall screen from the Config qualifiers shows only a few ball rows, so
        // scrolling makes the list reuse row views between balls with and without a badge.
        JSONObject data = AppHost.sampleData();
        // the second innings: one over that opens with two balls of five runs, which have no badge
        data.getJSONObject("ipl").getJSONArray("innings").getJSONObject(1).put("balls", "5 5 4 6 4 6");
        DataServer fives = AppHost.serve(data);
        try {
            Activity ipl = openFromHome(fives);
            View page = tab(ipl, 2, CommentaryIplFragment.class);
            RecyclerView overs = page.findViewById(R.id.commentary_recyclerViewOvers);
            AppHost.waitFor(() -> overs.isShown() && overs.getChildCount() == 1, "the commentary");
            overs.getChildAt(0).performClick();
            RecyclerView balls = AppHost.follow(ipl).findViewById(R.id.commentary_recyclerView);
            AppHost.waitFor(() -> balls.getChildCount() > 0, "the balls");
            // latest first; scrolled a step at a time, each row shown keeps its own badge
            List<String> badges = Arrays.asList("6", "4", "6", "4", "", "");
            // Each pass scrolls 20 pixels and then checks every row on screen, until the list can
            // scroll down no further.
            do {
                balls.scrollBy(0, 20);
                for (int i = 0; i < balls.getChildCount(); i++) {
                    // The expected badge is looked up by the row's adapter position, not by its
                    // child index, because scrolling shifts which balls are on screen.
                    String badge = badges.get(balls.getChildAdapterPosition(balls.getChildAt(i)));
                    TextView shown = balls.getChildAt(i).findViewById(R.id.commentary_wicket);
                    assertEquals(badge, shown.getText().toString());
                    // An empty badge must also have no background, so a reused view cannot keep
                    // the background drawn for a four or a six.
                    assertEquals(badge.isEmpty(), shown.getBackground() == null);
                }
            } while (balls.canScrollVertically(1));
            assertEquals("0.1", AppHost.texts(balls.getChildAt(balls.getChildCount() - 1)).get(0));
        } finally {
            fives.stop();
        }
    }

    @Test
    public void countdownShowsTheGameAndTheTimeToItsStart() throws Exception {
        Activity countdown = openFromHome(future);
        View root = countdown.getWindow().getDecorView();
        assertEquals(Arrays.asList("KOL", "vs", "CHE", "Indian T20 League 2025, Match 12 Lakeside Stadium, Kolkata"),
                AppHost.texts(root).subList(0, 4));
        assertEquals("KOL vs CHE - Best Fantasy Suggestion",
                ((TextView) countdown.findViewById(R.id.match_fantasy)).getText().toString());
        IPLCountDownActivity c = (IPLCountDownActivity) countdown;
        // The seconds from now to the start; the wheels were set earlier, so their total may
        // exceed this by up to the 10 seconds allowed, but never fall below it.
        long left = (start - ShadowSystem.currentTimeMillis()) / 1000;
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(c.daysWheel), text(c.hoursWheel)));
        // The four fields are folded back into seconds: 1 day and 2 hours alone give 86,400 +
        // 7,200 = 93,600.
        long shown = c.daysLeft * 86400L + c.hoursLeft * 3600 + c.minutesLeft * 60 + c.secondsLeft;
        assertTrue(shown + " vs " + left, shown >= left && shown <= left + 10);
    }

    @Test
    public void countdownSplitsTheTimeLeftOverTheFourWheels() throws Exception {
        Intent intent = new Intent().putExtra("venue_name", "V").putExtra("event_name", "E").putExtra("name1", "A")
                .putExtra("name2", "B").putExtra("date", "31-Dec").putExtra("time", "23:59")
                .putExtra("image1", "null").putExtra("image2", "null");
        IPLCountDownActivity c = Robolectric.buildActivity(IPLCountDownActivity.class, intent).setup().get();
        // The timer is driven by hand: each onTick call with a chosen millisecond count sets the
        // wheels without waiting for real time.
        IPLCountDownTickTimer timer = new IPLCountDownTickTimer(c, 0, 1000);
        // ((2 × 24 + 3) × 60 + 4) × 60,000 + 5,999 ms is 2 days, 3 hours, 4 minutes and 5.999
        // seconds, shown as 2, 3, 4 and 5. The expected arcs are the hours times 15, the minutes
        // and seconds times 6, and the days unchanged.
        timer.onTick(((2 * 24 + 3) * 60 + 4) * 60_000L + 5_999);
        assertEquals(Arrays.asList("2", "3", "4", "5", "2", "45", "24", "30"), wheels(c));
        // One millisecond short of a day: 0 days, 23 hours, 59 minutes and 59 seconds, with arcs
        // of 23 × 15 = 345 and 59 × 6 = 354.
        timer.onTick(86_399_999);
        assertEquals(Arrays.asList("0", "23", "59", "59", "0", "345", "354", "354"), wheels(c));
        timer.onFinish();
        assertEquals(Arrays.asList("0", "0"), Arrays.asList(text(c.secondsWheel), field(c.secondsWheel, "progress")));
    }

    private static List<String> wheels(IPLCountDownActivity c) throws Exception {
        return Arrays.asList(text(c.daysWheel), text(c.hoursWheel), text(c.minutesWheel), text(c.secondsWheel),
                field(c.daysWheel, "progress"), field(c.hoursWheel, "progress"), field(c.minutesWheel, "progress"),
                field(c.secondsWheel, "progress"));
    }

    private static String text(ProgressWheel wheel) throws Exception {
        return field(wheel, "text");
    }

    /** What the wheel draws: its text or its arc (the stand-in keeps them private). */
    private static String field(ProgressWheel wheel, String name) throws Exception {
        // The wheel's text and progress are private fields, so they are read by reflection, and
        // String.valueOf turns a number or null into comparable text.
        java.lang.reflect.Field f = ProgressWheel.class.getDeclaredField(name);
        f.setAccessible(true);
        return String.valueOf(f.get(wheel));
    }
}
