/*
 * Checks the match lists that the main tabs show, Home and the Matches tab's Live, Upcoming and
 * Recent tabs. The data comes from the sample server or from per-test copies of its data, with
 * remote settings passed to open as overrides. Helpers select tabs, wait for a fragment to have
 * its view, wait until every adapter item is laid out as a row, and read the rows' texts; a reload
 * is seen when the adapter's list becomes a different object. The 1600dp-tall screen lets a whole
 * list fit, so every item becomes a child row.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.scorecard.ui.HomeFragment;
import app.scorecard.ui.MatchListFragment;
import app.scorecard.ui.MatchesFragment;
import app.scorecard.ui.RecentFragment;
import app.scorecard.ui.UpcomingFragment;
import dataserver.DataServer;
import host.AppHost;

/** The match lists from their tabs: Home, and the Matches tab's Live, Upcoming and Recent; a tap on a row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MatchListsTest {
    private static DataServer sample;

    @BeforeClass
    public static void startServer() throws Exception {
        sample = AppHost.startSample();
    }

    @Test
    public void homeListsTrendingMatchesAndReloadsOnlyWhileShown() throws Exception {
        MainTabActivity tabs = open(sample);
        HomeFragment home = shown(tabs.getSupportFragmentManager(), HomeFragment.class);
        List<String> texts = rows(home.recyclerView, 6);
        assertEquals(Arrays.asList("5th Match", "National", "Stand-in T10 League 2025", "RAP", "99/4", "(10 ov)", "TDS", "59/2",
                "(6.2/10 ov)", "Tides need 41 runs in 22 balls", "Live"), texts.subList(0, 11));
        // The titles give the row order: the live matches first, then the scheduled ones, then the
        // finished ones.
        assertEquals(Arrays.asList("5th Match", "6th Match", "7th Match", "8th Match", "1st Match", "2nd Match"), titles(texts));
        assertTrue(texts.containsAll(Arrays.asList("Rapids won by 7 wickets", "RESULT")));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("12-Apr-2031\t\t")));
        View first = home.recyclerView.getChildAt(0);
        // In the first row only the second side, whose score is still counting, shows its batting
        // marker.
        assertEquals(View.GONE, first.findViewById(R.id.team1_playing).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.team2_playing).getVisibility());

        // Two reloads in a row show that Home keeps reloading while it is shown.
        reload(() -> home.adapter.matches, "a Home reload");
        reload(() -> home.adapter.matches, "another Home reload");
        // hidden, shown, and hidden again while the load that showing starts is on its way
        tabs.tablayout.getTabAt(1).select();
        tabs.tablayout.getTabAt(0).select();
        tabs.tablayout.getTabAt(1).select();
        // After the last switch, a load started by showing Home may still land, so one second is
        // let pass for it; the list must then stay the same object for another second while Home
        // is hidden.
        idle(1000);
        Object hidden = home.adapter.matches;
        idle(1000);
        assertSame(hidden, home.adapter.matches);
    }

    @Test
    public void liveTabListsLiveMatchesPolledEachSecond() throws Exception {
        MatchListFragment live = matchesTab(open(sample), 0, MatchListFragment.class);
        List<String> texts = rows(live.matchRecycler, 2);
        assertEquals(Arrays.asList("5th Match", "6th Match"), titles(texts));
        assertTrue(texts.containsAll(Arrays.asList("36/1", "(3.4/10 ov)", "Strikers chose to field")));
        assertEquals(View.GONE, live.emptyText.getVisibility());
        long start = System.currentTimeMillis();
        // The start time is taken before the first poll, so by the second poll at least one full
        // interval has passed, which is 1000 ms or more.
        reload(() -> live.matchAdapter.matches, "a Live poll");
        reload(() -> live.matchAdapter.matches, "another Live poll");
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }

    @Test
    public void liveTabShowsDataNotForAnEmptyList() throws Exception {
        JSONObject data = AppHost.sampleData();
        // the two live matches go: the live feed is empty
        data.getJSONArray("matches").remove(1);
        // Index 1 is removed before index 0 so that the second removal still hits the other live
        // match rather than a shifted entry.
        data.getJSONArray("matches").remove(0);
        DataServer server = AppHost.serve(data);
        try {
            MatchListFragment live = matchesTab(open(server), 0, MatchListFragment.class);
            // data_not is the empty-list text; once it shows, the list and the spinner must both
            // be gone.
            AppHost.waitFor(() -> live.emptyText.getVisibility() == View.VISIBLE, "data_not");
            assertEquals(View.GONE, live.matchRecycler.getVisibility());
            assertEquals(View.GONE, live.progressBar.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void upcomingTabListsScheduledMatches() throws Exception {
        UpcomingFragment upcoming = matchesTab(open(sample), 1, UpcomingFragment.class);
        AppHost.waitFor(() -> upcoming.recyclerView.getVisibility() == View.VISIBLE, "the Upcoming list shown");
        List<String> texts = rows(upcoming.recyclerView, 2);
        assertEquals(Arrays.asList("7th Match", "8th Match"), titles(texts));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("13-Apr-2031\t\t")));
    }

    @Test
    public void recentTabListsFinishedMatches() throws Exception {
        RecentFragment recent = matchesTab(open(sample), 2, RecentFragment.class);
        AppHost.waitFor(() -> recent.recyclerView.getVisibility() == View.VISIBLE, "the Recent list shown");
        List<String> texts = rows(recent.recyclerView, 2);
        assertEquals(Arrays.asList("1st Match", "2nd Match"), titles(texts));
        assertTrue(texts.containsAll(Arrays.asList("109/3", "90/3", "Tides won by 19 runs", "RESULT")));
    }

    @Test
    public void tapOpensMatchScreenForLiveAndTeamsScreenForScheduledEverySecondThroughAnAd() throws Exception {
        // home_clk 2 sends every second tap through an interstitial, and the wait below makes sure
        // one is loaded before the first tap.
        MainTabActivity tabs = open(sample, "home_clk", "2");
        HomeFragment home = shown(tabs.getSupportFragmentManager(), HomeFragment.class);
        rows(home.recyclerView, 6);
        AppHost.waitFor(() -> AdLoader.interstitialAd != null, "an interstitial");
        Object ad = AdLoader.interstitialAd;

        home.recyclerView.getChildAt(0).performClick();
        Intent live = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), live.getComponent().getClassName());
        assertEquals(Arrays.asList("2001", "1001", "Rapids", "live"), Arrays.asList(live.getStringExtra("objectID"),
                live.getStringExtra("objectID2"), live.getStringExtra("teamName1"), live.getStringExtra("text")));
        // AdConfig keeps the tapped match's ids and the innings its scorecard and commentary open
        // on, which is 2 for this live match.
        assertEquals(Arrays.asList("2001", "1001", "2", "2"),
                Arrays.asList(AdConfig.matchId, AdConfig.seriesId, AdConfig.scorecardInnings, AdConfig.commentaryInnings));
        // The first tap opens its screen at once and leaves the loaded interstitial in place.
        assertSame(ad, AdLoader.interstitialAd);

        home.recyclerView.getChildAt(2).performClick();
        // The second tap goes through the ad, so its screen is waited for rather than read at
        // once.
        AppHost.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null, "the second tap's screen");
        Intent scheduled = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TeamPlayerActivity.class.getName(), scheduled.getComponent().getClassName());
        assertEquals(Arrays.asList("2003", "1001", "live"), Arrays.asList(scheduled.getStringExtra("objectID"),
                scheduled.getStringExtra("objectID2"), scheduled.getStringExtra("text")));
        assertEquals(Arrays.asList("2003", "1", "1"), Arrays.asList(AdConfig.matchId, AdConfig.scorecardInnings, AdConfig.commentaryInnings));
        // After the ad tap the interstitial field holds a different object.
        assertNotSame(ad, AdLoader.interstitialAd);
    }

    @Test
    public void liveDropsFinishedAndTomorrowsMatchesNewestFirstAndUpcomingDropsTodays() throws Exception {
        JSONObject data = AppHost.sampleData();
        JSONArray matches = data.getJSONArray("matches");
        // 6th Match a day after 5th; 7th today, 8th tomorrow
        matches.getJSONObject(1).put("start", "2025-03-09T10:00:00.000Z");
        // LocalDate.now follows the default time zone, so the 7th is today and the 8th tomorrow
        // wherever the test runs.
        matches.getJSONObject(2).put("start", LocalDate.now() + "T12:00:00.000Z");
        matches.getJSONObject(3).put("start", LocalDate.now().plusDays(1) + "T12:00:00.000Z");
        DataServer server = AppHost.serve(data);
        try {
            // the live link on the feed that holds every state
            MainTabActivity tabs = open(server, "match_link", server.baseUrl() + "/matches/trending");
            MatchListFragment live = matchesTab(tabs, 0, MatchListFragment.class);
            // Three rows: the two live matches plus the one starting today.
            List<String> titles = titles(rows(live.matchRecycler, 3));
            assertTrue(titles.containsAll(Arrays.asList("5th Match", "6th Match", "7th Match")));
            assertTrue(titles.indexOf("6th Match") < titles.indexOf("5th Match"));

            UpcomingFragment upcoming = matchesTab(tabs, 1, UpcomingFragment.class);
            AppHost.waitFor(() -> upcoming.recyclerView.getVisibility() == View.VISIBLE, "the Upcoming list shown");
            // Upcoming keeps only tomorrow's 8th, leaving today's 7th to Live.
            assertEquals(Arrays.asList("8th Match"), titles(rows(upcoming.recyclerView, 1)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void everyNthMatchOfAListGetsANativeAdRowBeforeIt() throws Exception {
        MainTabActivity tabs = open(sample, "upcoming_native_list_cnt", "2");
        HomeFragment home = shown(tabs.getSupportFragmentManager(), HomeFragment.class);
        // With a count of 2 the six matches get two ad rows, in the order match, match, ad, match,
        // match, ad, match, match, so there are eight rows with ads at 2 and 5.
        List<String> texts = rows(home.recyclerView, 8);
        assertEquals(Arrays.asList("5th Match", "6th Match", "7th Match", "8th Match", "1st Match", "2nd Match"), titles(texts));
        List<Integer> adRows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            TemplateView template = home.recyclerView.getChildAt(i).findViewById(R.id.my_template);
            if (template != null) {
                // Only an ad row holds a TemplateView, and its native ad is waited for separately.
                AppHost.waitFor(() -> template.getNativeAd() != null, "the native ad of row " + i);
                adRows.add(i);
            }
        }
        assertEquals(Arrays.asList(2, 5), adRows);
    }

    @Test
    public void listsShowTheLocalStartTimeOnANonEnglishDevice() throws Exception {
        JSONObject data = AppHost.sampleData();
        // the scheduled matches start at 03:25 UTC, a time no other case uses
        data.getJSONArray("matches").getJSONObject(2).put("start", "2031-04-12T03:25:00.000Z");
        data.getJSONArray("matches").getJSONObject(3).put("start", "2031-04-13T03:25:00.000Z");
        DataServer server = AppHost.serve(data);
        Locale before = Locale.getDefault();
        // The Spanish default locale checks that the start time is still written with an English
        // am/pm marker.
        Locale.setDefault(new Locale("es"));
        try {
            // 205 minutes after the epoch is 03:25 UTC; formatting it in the default time zone
            // gives the local time that the rows should end with, after two tabs.
            String start = "\t\t" + new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date(205 * 60_000L));
            MainTabActivity tabs = open(server, "match_link", server.baseUrl() + "/matches/trending");
            HomeFragment home = shown(tabs.getSupportFragmentManager(), HomeFragment.class);
            // Of Home's six rows, only the two edited scheduled matches end with that time.
            assertEquals(2, rows(home.recyclerView, 6).stream().filter(t -> t.endsWith(start)).count());
            MatchListFragment live = matchesTab(tabs, 0, MatchListFragment.class);
            assertEquals(2, rows(live.matchRecycler, 4).stream().filter(t -> t.endsWith(start)).count());
            UpcomingFragment upcoming = matchesTab(tabs, 1, UpcomingFragment.class);
            AppHost.waitFor(() -> upcoming.recyclerView.getVisibility() == View.VISIBLE, "the Upcoming list shown");
            assertEquals(2, rows(upcoming.recyclerView, 2).stream().filter(t -> t.endsWith(start)).count());
        } finally {
            Locale.setDefault(before);
            server.stop();
        }
    }

    @Test
    public void aNativeAdCountOfZeroPutsOneAdRowAfterTheSecondMatchAndKeepsEveryMatch() throws Exception {
        // every tab on the feed that holds every state
        String all = sample.baseUrl() + "/matches/trending";
        // A count of 0 still puts one ad row after the second match and drops no match; every link
        // points at the full feed, so each tab holds all six.
        MainTabActivity tabs = open(sample, "upcoming_native_list_cnt", "0", "match_link", all, "upcoming_link", all, "recent_link", all);
        List<String> titles = Arrays.asList("5th Match", "6th Match", "7th Match", "8th Match", "1st Match", "2nd Match");
        HomeFragment home = shown(tabs.getSupportFragmentManager(), HomeFragment.class);
        // Seven rows: six matches plus the single ad row at index 2.
        assertEquals(titles, titles(rows(home.recyclerView, 7)));
        assertTrue(home.recyclerView.getChildAt(2).findViewById(R.id.my_template) != null);
        MatchListFragment live = matchesTab(tabs, 0, MatchListFragment.class);
        // Live shows five rows, among them the first four matches.
        assertTrue(titles(rows(live.matchRecycler, 5)).containsAll(titles.subList(0, 4)));
        UpcomingFragment upcoming = matchesTab(tabs, 1, UpcomingFragment.class);
        AppHost.waitFor(() -> upcoming.recyclerView.getVisibility() == View.VISIBLE, "the Upcoming list shown");
        assertEquals(titles, titles(rows(upcoming.recyclerView, 7)));
        RecentFragment recent = matchesTab(tabs, 2, RecentFragment.class);
        AppHost.waitFor(() -> recent.recyclerView.getVisibility() == View.VISIBLE, "the Recent list shown");
        assertEquals(titles, titles(rows(recent.recyclerView, 7)));
    }

    @Test
    public void homeHidesTheSpinnerAndKeepsReloadingWhenTheFeedCannotBeRead() throws Exception {
        JSONObject data = AppHost.sampleData();
        // the Home list reads each match's format, which the feed then leaves out
        data.getJSONObject("series").remove("format");
        DataServer server = AppHost.serve(data);
        try {
            HomeFragment home = shown(open(server).getSupportFragmentManager(), HomeFragment.class);
            // Even when the feed cannot be read, the spinner must be hidden and the list left
            // visible.
            AppHost.waitFor(() -> home.progressBar.getVisibility() == View.GONE, "the spinner hidden");
            assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
            // The fragment's own matches field must still change, which shows that reloading goes
            // on after the failed read.
            reload(() -> home.matches, "a Home reload");
        } finally {
            server.stop();
        }
    }

    /** The main tabs, on the server's settings with the given ones over them. */
    private static MainTabActivity open(DataServer server, String... overrides) throws Exception {
        // The overrides are name-value pairs laid over the server's settings before the activity
        // is built, so they apply from its first load.
        AppHost.configure(server, overrides);
        return Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
    }

    /** Selects the Matches tab, then its inner tab at index; returns that tab's fragment. */
    private static <T extends Fragment> T matchesTab(MainTabActivity tabs, int index, Class<T> type) {
        // Tab 1 is Matches; its pager gets an adapter only after the fragment is set up, hence the
        // wait before the inner tab is chosen.
        tabs.tablayout.getTabAt(1).select();
        MatchesFragment matches = shown(tabs.getSupportFragmentManager(), MatchesFragment.class);
        AppHost.waitFor(() -> matches.viewPager.getAdapter() != null, "the Matches tabs");
        matches.tabLayout.getTabAt(index).select();
        // The inner tabs' fragments belong to the Matches fragment's child manager, not to the
        // activity's.
        return shown(matches.getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        // A fragment counts as shown once it is attached and has created its view; find runs again
        // on return and gives that same fragment.
        AppHost.waitFor(() -> find(fm, type) != null && find(fm, type).getView() != null, type.getSimpleName());
        return find(fm, type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits until the list lays out rows, then checks their count; the texts of the rows. */
    private static List<String> rows(androidx.recyclerview.widget.RecyclerView list, int count) {
        // Child count can equal item count only because the screen fits every row; the count is
        // then checked so that a missing or extra row fails.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount(), "the rows");
        assertEquals(count, list.getChildCount());
        return AppHost.texts(list);
    }

    private static List<String> titles(List<String> texts) {
        List<String> out = new ArrayList<>();
        // Only texts ending in " Match" are kept, in screen order, so scores and ad rows drop out.
        texts.stream().filter(t -> t.endsWith(" Match")).forEach(out::add);
        return out;
    }

    /** Waits until the adapter holds a new list, as each load gives it. */
    private static void reload(Supplier<Object> list, String what) {
        Object before = list.get();
        // The comparison is by reference, so a reload counts even when the new list has equal
        // contents.
        AppHost.waitFor(() -> list.get() != before, what);
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Waits on the wall clock through waitFor rather than sleeping.
        AppHost.waitFor(() -> System.currentTimeMillis() >= end, "time");
    }

}
