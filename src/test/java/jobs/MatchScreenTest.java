/*
 * Robolectric tests drive the match screen, MainActivity2, either through the launcher, the Home
 * list and a card tap, or by starting it directly with the extras the lists send. One DataServer
 * on match-screen.json is started for the whole class. A test that swaps in a variant server
 * always points AppHost back at that shared server before it ends, so later tests see the original
 * data. Checks read the shown texts, joined by commas, and wait on them with AppHost.waitFor
 * rather than assuming a reply has come. Tab pages are found by position: 0 is Live or Summary, 1
 * Scorecard, 3 Info.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.PlayerDescActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import app.config.AdConfig;
import app.ui.adapter.RecentBallAdapter;
import dataserver.DataServer;
import host.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The match screen, opened by a tap on a match of the Home list, against a server on
 * jobs/match-screen.json: a live match (7001, the Owls yet to bat) and a finished one (7002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchScreenTest {
    /**
     * The path is relative, so it resolves against the working directory and the tests must run
     * from the module root.
     */
    private static final Path DATA = Paths.get("src/test/resources/jobs/match-screen.json");
    /**
     * This server is shared by every test and is the one each test restores with
     * AppHost.configure(server) when it finishes.
     */
    private static DataServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DataServer.start(DATA, AppHost.SETTINGS);
        // The settings file the server writes is published through the remoteconfig.file property
        // before any test builds an activity.
        System.setProperty("remoteconfig.file", server.writeSettings().toString());
    }

    @Test
    public void liveTabShowsTheLiveSummary() throws Exception {
        Activity match = open("Live Game");
        View live = tab(match, 0);
        // Each part must appear as one contiguous run of the comma-joined texts, so neighbouring
        // cells such as name, runs, balls, fours, sixes and strike rate are checked in their
        // order.
        await(live, "Hawks chose to bat", "Batting,Cy Hill,13,6,1,1,216.67,Ann Hale(C),2,2,0,0,100.00,Bowling",
                "Bowling,Hu Oss,1,0,13,0,13.00,1,1,Gil Orm,1,0,8,1,8.00,1,0,Partnership: 14 runs, 7 balls",
                "Recent balls,1,4,1,1,6,|,1,W", "Commentary,End of over 2: 13 runs, 21/1");
        assertEquals("21/1", text(match, R.id.team1_score));
        assertEquals("2/10 ov", text(match, R.id.team1_bol));
    }

    @Test
    public void summaryTabShowsTheInningsAndTheMatchCard() throws Exception {
        Activity match = open("Past Game");
        await(tab(match, 0), "Past Game, Test Cup 2025, at South Oval",
                "Owls,Bo Orr,9(6),Al Ode,5(4),Gus Hood,1/8(1),Hal Hunt,0/9(1)",
                "Hawks,Ann Hale,10(4),Ben Hart,9(5),Hu Oss,1/12(0.5),Gil Orm,0/12(1)",
                "Venue,South Oval,Toss,Hawks , Selected to field first,Series,Test Cup 2025,Season,2025,Match,1 day(10 over),"
                        + "Points,Owls 0\nHawks 2,Umpire,Uma Rao,Umpire,Ivan Ek,TV umpire,Tom Vale,Reserve,Rex Ray,Referee,Mia Reed,"
                        + "Debut,Ben Hart");
    }

    @Test
    public void infoTabShowsTheMatchCardAndSwitchesSquads() throws Exception {
        Activity match = open("Live Game");
        View info = tab(match, 3);
        await(info, "Venue,North Park,Toss,Hawks , Selected to bat first,Series,Test Cup 2025,Season,2025,Match,1 day(10 over),"
                + "Points,0,Umpire,Uma Rao,Umpire,Ivan Ek,Referee,Mia Reed,Debut,Ben Hart,Hawks,Owls,Ann Hale(C),Batter,Ben Hart,Bowler");
        // Tapping the second team switches the squad list from the Hawks to the Owls.
        info.findViewById(R.id.team2).performClick();
        await(info, "Hawks,Owls,Al Ode,Wicketkeeper,Kai Oyl,Bowler");
        RecyclerView squad = info.findViewById(R.id.team2_details_recyclerView);
        // The second row of the Owls squad must start the player screen with "42" as its id extra.
        squad.getChildAt(1).performClick();
        Intent player = shadowOf(match).getNextStartedActivity();
        assertEquals(PlayerDescActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("42", player.getStringExtra("id"));
    }

    @Test
    public void headerHidesNullValuesAndShowsTheResultUnlessLive() throws Exception {
        // A finished match fills all seven header views; the order of ids below fixes the order of
        // the expected list.
        Activity past = screen("recent", "17/1", "24/1", "2 ov", "1.5 ov", "Hawks won by 9 wickets");
        assertEquals("[HAW, 17/1, 2 ov, OWL, 24/1, 1.5 ov, Hawks won by 9 wickets]", texts(past, R.id.team1_name,
                R.id.team1_score, R.id.team1_bol, R.id.team2_name, R.id.team2_score, R.id.team2_bol, R.id.result).toString());
        past.findViewById(R.id.back).performClick();
        assertTrue(past.isFinishing());
        // The "null" strings for the second score and overs, and the live status, leave the list
        // ending at OWL: the second team's score, its overs and the result add no text.
        Activity live = screen("live", "21/1", "null", "2/10 ov", "null", "Hawks chose to bat");
        assertEquals("[HAW, 21/1, 2/10 ov, OWL]", texts(live, R.id.team1_name, R.id.team1_score, R.id.team1_bol,
                R.id.team2_name, R.id.team2_score, R.id.team2_bol, R.id.result).toString());
    }

    @Test
    public void tabSetFollowsTheTextExtra() throws Exception {
        // The "text" extra alone picks the tab set: "live" gives four tabs with Info, "recent"
        // gives three with Summary first.
        assertEquals("[Live, Scorecard, Commentary, Info]", titles(screen("live", "1/0", "null", "1 ov", "null", "s")).toString());
        assertEquals("[Summary, Scorecard, Commentary]", titles(screen("recent", "1/0", "2/0", "1 ov", "1 ov", "s")).toString());
        // With no "text" extra at all, the screen falls back to the live tab set and hides the
        // result line.
        Activity untyped = screen(null, "1/0", "null", "1 ov", "null", "s");
        assertEquals("[Live, Scorecard, Commentary, Info]", titles(untyped).toString());
        assertEquals(View.GONE, untyped.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void liveTabRefreshesWhileShownAndStopsWhenHidden() throws Exception {
        Activity match = open("Live Game");
        View live = tab(match, 0);
        await(live, "Cy Hill,13,6");
        Path next = Files.createTempFile("match-screen", ".json");
        // The copy gains one more ball of four at the end of a balls string, so Cy Hill goes from
        // 13 off 6 to 17 off 7 and the score from 21/1 to 25/1.
        Files.write(next, new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replace("0 4 1\"}]}", "0 4 1 4\"}]}").getBytes(StandardCharsets.UTF_8));
        AppHost.configure(DataServer.start(next, AppHost.SETTINGS));
        await(live, "Cy Hill,17,7,2,1");
        assertEquals("25/1", text(match, R.id.team1_score));
        // The Live page blanks its texts while a reload is under way, so this waits for a refresh
        // to begin before leaving the tab.
        AppHost.waitFor(() -> !AppHost.texts(live).contains("Cy Hill"), "a refresh under way");
        await(tab(match, 3), "Ann Hale(C)");
        AppHost.configure(server);
        // For 1.5 seconds the shared server's 21/1 is served, yet the hidden Live tab must keep
        // showing 25/1.
        long until = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > until, "a pause");
        assertEquals("25/1", text(match, R.id.team1_score));
        tab(match, 0);
        // Back on the Live tab, the refresh resumes and picks up the original 21/1.
        AppHost.waitFor(() -> "21/1".equals(text(match, R.id.team1_score)), "the refresh on the Live tab again");
    }

    @Test
    public void liveTabRetriesAFailedLoadOnlyWhileShown() throws Exception {
        Activity match = open("Live Game");
        View live = tab(match, 0);
        await(live, "Cy Hill,13,6");
        String data = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8);
        // The first answers 404 for the live match; the next, served once the tab is hidden, has
        // four more runs.
        DataServer failing = serve(new JSONObject(data.replace("\"7001\"", "\"7009\"")));
        DataServer next = null;
        try {
            AppHost.waitFor(() -> !AppHost.texts(live).contains("Cy Hill"), "a failed reload");
            // A short stay on the failing Live tab, so it has time to retry at least once before
            // it is hidden.
            pause(300);
            tab(match, 3);
            next = serve(new JSONObject(data.replace("0 4 1\"}]}", "0 4 1 4\"}]}")));
            // While Info is shown, the better data is served but must not be loaded; the header
            // keeps the first reply's 21/1.
            pause(1500);
            assertEquals("21/1", text(match, R.id.team1_score));
            tab(match, 0);
            // On return to the Live tab, the load is retried and now gets the extra four.
            await(live, "Cy Hill,17,7,2,1");
            assertEquals("25/1", text(match, R.id.team1_score));
        } finally {
            failing.stop();
            if (next != null) {
                next.stop();
            }
            // Both variant servers are stopped and the shared one restored even when an assertion
            // fails.
            AppHost.configure(server);
        }
    }

    @Test
    public void summaryTabFillsInningsInTheirFirstOverAndHidesEmptyOfficialLists() throws Exception {
        JSONObject data = shortLists();
        // Index 1 is the finished match, 7002.
        JSONArray innings = data.getJSONArray("matches").getJSONObject(1).getJSONArray("innings");
        // Three balls of 0, 4 and 1 make Al Ode 5(3) and Gus Hood 0/5(0.3); a single six makes Ann
        // Hale 6(1) and Gil Orm 0/6(0.1).
        innings.getJSONObject(0).put("balls", "0 4 1");
        innings.getJSONObject(1).put("balls", "6");
        DataServer variant = serve(data);
        try {
            View summary = tab(open("Past Game"), 0);
            await(summary, "Owls,Al Ode,5(3),Bo Orr,0(0),Gus Hood,0/5(0.3),Hawks,Ann Hale,6(1),Ben Hart,0(0),Gil Orm,0/6(0.1),"
                    + "Venue,South Oval", "Reserve,Rex Ray");
            String shown = String.join(",", AppHost.texts(summary));
            // The shown texts are passed as the failure message so a stray label can be read in
            // the report.
            assertFalse(shown, shown.contains("Referee") || shown.contains("Debut"));
        } finally {
            variant.stop();
            AppHost.configure(server);
        }
    }

    @Test
    public void infoTabShowsTheMatchCardWithoutSquadsOrOfficialLists() throws Exception {
        // An empty players object leaves no squads, so the "Hawks,Owls" team switch must not show.
        JSONObject data = shortLists().put("players", new JSONObject());
        DataServer variant = serve(data);
        try {
            View info = tab(open("Live Game"), 3);
            await(info, "Venue,North Park,Toss,Hawks , Selected to bat first,Series,Test Cup 2025,Season,2025,"
                    + "Match,1 day(10 over),Points,0,Umpire,Uma Rao,Umpire,Ivan Ek");
            String shown = String.join(",", AppHost.texts(info));
            assertFalse(shown, shown.contains("Referee") || shown.contains("Debut") || shown.contains("Hawks,Owls"));
        } finally {
            variant.stop();
            AppHost.configure(server);
        }
    }

    @Test
    public void summaryRetriesAFailedRequestAfterAPauseWhileShown() throws Exception {
        // The home_link setting is pointed at a path under the server that fails, so each Summary
        // request fails and logs once.
        AppHost.configure(server, "home_link", server.baseUrl() + "/offline");
        try {
            Activity match = open("Past Game");
            View summary = tab(match, 0);
            AppHost.waitFor(() -> failures() > 0, "the failed request");
            // Two seconds on the Summary tab after the first failure bring no second request.
            pause(2000);
            assertEquals(1, failures());
            tab(match, 1);
            // While the Scorecard tab is shown, 4.5 seconds pass with still only one failed
            // request: no retry happens while Summary is hidden.
            pause(4500);
            assertEquals(1, failures());
            tab(match, 0);
            // Selecting Summary again sends the second request, which also fails; only after the
            // settings are restored does the card load.
            AppHost.waitFor(() -> failures() == 2, "the request on the Summary tab again");
            AppHost.configure(server);
            await(summary, "Venue,South Oval");
        } finally {
            AppHost.configure(server);
        }
    }

    @Test
    public void repliesThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        ActivityController<MainActivity2> past = build(tapOnHome("Past Game"));
        await(tab(past.get(), 0), "Venue,South Oval");
        // Leaving and coming back to Summary sends a second request, whose reply can arrive after
        // the destroy below.
        tab(past.get(), 1);
        tab(past.get(), 0);
        // The controller from build, rather than AppHost.follow, lets the test pause, stop and
        // destroy the screen itself.
        past.pause().stop().destroy();
        ActivityController<MainActivity2> live = build(tapOnHome("Live Game"));
        tab(live.get(), 3);
        live.pause().stop().destroy();
        // The replies to the Summary's second request and to the Info's first come in after their
        // screens are gone; handling them must not fail.
        pause(2000);
    }

    @Test
    @Config(qualifiers = "w200dp-h640dp-xhdpi")
    public void recentBallsScrolledShowNoBadgeOfAnotherBallOnAFive() throws Exception {
        // the live innings opens with two balls of five runs, which have neither number nor badge
        DataServer server5 = serve(new JSONObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replace("\"1 2 4 0 W 1", "\"5 5 4 0 W 1")));
        try {
            View live = tab(open("Live Game"), 0);
            await(live, "Recent balls,1,4,1,1,6,|");
            RecyclerView recent = live.findViewById(R.id.recent_boll_recyclerView);
            // latest first: a dot for a dot ball, the marker after an over's first ball; the
            // strip scrolled a step at a time up to the fives at its end
            List<String> balls = Arrays.asList("1", "4", ".", "1", "1", "6|", "1", "W", ".", "4", "", "|");
            do {
                // Scrolling 20 pixels at a time rebinds cells as they come into view, and every
                // visible cell is checked at each step, so a reused cell that keeps an earlier
                // ball's look fails.
                recent.scrollBy(20, 0);
                for (int i = 0; i < recent.getChildCount(); i++) {
                    RecentBallAdapter.RecentBallViewHolder cell = (RecentBallAdapter.RecentBallViewHolder) recent.getChildViewHolder(recent.getChildAt(i));
                    String shown = (cell.dot.getVisibility() == View.VISIBLE ? "." : "")
                            + (cell.ball.getVisibility() == View.VISIBLE ? cell.ball.getText() : "")
                            + (cell.overEnd.getVisibility() == View.VISIBLE ? "|" : "");
                    assertEquals(balls.get(cell.getAdapterPosition()), shown);
                    if (cell.getAdapterPosition() >= 10) {
                        // a five: the empty cell of the layout
                        assertEquals(View.VISIBLE, cell.ball.getVisibility());
                        // A five's cell must have no background, so no badge from another ball is
                        // left on it.
                        assertNull(cell.ball.getBackground());
                    }
                }
            } while (recent.canScrollHorizontally(1));
        } finally {
            // The shared server is restored before the variant stops.
            AppHost.configure(server);
            server5.stop();
        }
    }

    /** The test's data with no referee and no debut player in the series' officials. */
    private static JSONObject shortLists() throws Exception {
        // The file is read afresh on each call, so changes made to one test's copy do not reach
        // another test.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
        data.getJSONObject("series").getJSONObject("officials").put("matchReferees", new JSONArray())
                .put("debutPlayers", new JSONArray());
        return data;
    }

    /** A server on the given data, with remote config pointed at it. */
    private static DataServer serve(JSONObject data) throws Exception {
        // The new server becomes the one the app reads from until a test restores the shared
        // server.
        DataServer variant = AppHost.serve(data);
        AppHost.configure(variant);
        return variant;
    }

    /** The failed summary requests so far, each logged once. */
    private static int failures() {
        // Counts every log entry under the tag summary101, so the count rises by one with each
        // failed Summary request.
        return ShadowLog.getLogsForTag("summary101").size();
    }

    private static void pause(long millis) {
        // Waits by polling the clock through AppHost.waitFor rather than sleeping the thread.
        long until = System.currentTimeMillis() + millis;
        AppHost.waitFor(() -> System.currentTimeMillis() > until, "a pause");
    }

    /** From the launcher to the Home list, then a tap on the match with the given title. */
    private static Activity open(String title) throws Exception {
        return AppHost.follow(tapOnHome(title));
    }

    /** The match screen that the main tabs started, as AppHost.follow brings it up, with its controller. */
    private static ActivityController<MainActivity2> build(Activity tabs) {
        // The tap on the Home card must already have started the match screen; its intent is then
        // built with a controller so the test can drive its lifecycle.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity2.class, intent).setup().visible();
    }

    /** The main tabs, from the launcher, after a tap on the match with the given title on the Home list. */
    private static Activity tapOnHome(String title) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent names the first activity, so the test starts wherever the
        // app starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
        // The first activity must have started the main tabs before they can be followed.
        AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, "the main tabs");
        Activity tabs = AppHost.follow(splash);
        RecyclerView home = tabs.findViewById(R.id.main_recyclerView);
        // A one-slot array holds the match card so the lambda, which may only capture effectively
        // final locals, can fill it in. If several rows hold the title, the last one wins.
        View[] card = new View[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < home.getChildCount(); i++) {
                if (AppHost.texts(home.getChildAt(i)).contains(title)) {
                    card[0] = home.getChildAt(i).findViewById(R.id.home_card);
                }
            }
            return card[0] != null;
        }, title + " on the Home list");
        card[0].performClick();
        return tabs;
    }

    /** The match screen started with the given extras, as the lists start it. */
    private static Activity screen(String type, String score1, String score2, String over1, String over2, String status) {
        // The match and series ids are static state and are set before the build, matching the
        // live match 7001 of the data.
        AdConfig.matchId = "7001";
        AdConfig.seriesId = "901";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)
                .putExtra("abbreviation", "HAW").putExtra("abbreviation2", "OWL").putExtra("teamScore1", score1)
                .putExtra("teamScore2", score2).putExtra("over1", over1).putExtra("over2", over2)
                .putExtra("logo1", "null").putExtra("logo2", "null").putExtra("statusText", status);
        // A null type leaves the "text" extra out entirely, which is the untyped case checked in
        // tabSetFollowsTheTextExtra.
        if (type != null) {
            intent.putExtra("text", type);
        }
        return Robolectric.buildActivity(MainActivity2.class, intent).setup().visible().get();
    }

    /** Taps the tab at position and returns its page. */
    private static View tab(Activity match, int position) {
        ((TabLayout) match.findViewById(R.id.main_tabLayout)).getTabAt(position).select();
        // An always-true condition gives AppHost.waitFor one pass after the selection, before the
        // page is looked up.
        AppHost.waitFor(() -> true, "the tab");
        // The tag follows the "android:switcher:" pattern of pager-held fragments, built from the
        // body's id and the position. A page that has not been created yet gives a null fragment,
        // and the getView call then throws.
        return ((AppCompatActivity) match).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.body + ":" + position).getView();
    }

    /** Waits until the shown texts under view, joined by commas, hold every part. */
    private static void await(View view, String... parts) {
        try {
            AppHost.waitFor(() -> {
                String shown = String.join(",", AppHost.texts(view));
                for (String part : parts) {
                    if (!shown.contains(part)) {
                        return false;
                    }
                }
                return true;
            }, "the texts");
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + String.join(",", AppHost.texts(view)), e);
        }
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity activity, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // Each view's texts are appended in the order of the ids, so the result can be
            // compared with a list in that same order.
            out.addAll(AppHost.texts(activity.findViewById(id)));
        }
        return out;
    }

    private static List<String> titles(Activity match) {
        TabLayout tabs = match.findViewById(R.id.main_tabLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null", not an exception.
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }
}
