/*
 * Robolectric tests open PlayerDescActivity the way a squad row does, against the sample and own
 * servers inherited from SeriesAndPlayersData. Each test selects a tab, finds that tab's fragment
 * through SquadsTest.fragment, and waits until a layout or a no-data view becomes visible before
 * it reads texts. The cases cover full tables, empty values shown as dashes or hidden rows, a
 * failed request, an empty reply, and the back button.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.PlayerDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.config.AdConfig;
import app.scorecard.ui.BattingAvgFragment;
import app.scorecard.ui.PlayerDescFragment;
import app.scorecard.ui.TeamFragment;
import dataserver.DataServer;
import host.AppHost;

/** The Career Avg and Team tabs of PlayerDescActivity, and its rules for empty values and replies. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTabsTest extends SeriesAndPlayersData {
    /** The player screen as a squad row opens it, after another player's id was left behind. */
    static PlayerDescActivity open(DataServer server, String id) throws Exception {
        AppHost.configure(server);
        // Another player's id is left in AdConfig.playerId, so the screen passes only if it loads
        // the player named by the "id" extra.
        AdConfig.playerId = "504";
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PlayerDescActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(PlayerDescActivity.class, tap).setup().visible().get();
    }

    @Test
    public void careerAvgTabShowsTheTappedPlayersTables() throws Exception {
        PlayerDescActivity player = open(sample, "502");
        // Tab 1 is Career Avg and tab 2 Team.
        player.tabLayout.getTabAt(1).select();
        BattingAvgFragment career = SquadsTest.fragment(player, BattingAvgFragment.class);
        // Both conditions are needed: the layout can turn visible before the bowling rows are
        // bound.
        AppHost.waitFor(() -> career.mainLayout.getVisibility() == View.VISIBLE && career.bowlingRecycler.getChildCount() > 0, "the career tables");
        // The batting row, read cell by cell, starts with the format and then runs through the
        // career figures.
        assertEquals(Arrays.asList("T20", "40", "12", "5", "61", "17", "8.71", "58", "105.17", "0", "0", "4", "2", "9", "0"),
                AppHost.texts(career.testRecycler));
        assertEquals(Arrays.asList("T20", "40", "40", "888", "1110", "51", "4/18", "4/18", "21.76", "7.5", "17.41", "2", "0", "0"),
                AppHost.texts(career.bowlingRecycler));
    }

    @Test
    public void teamTabShowsTheTappedPlayersTeams() throws Exception {
        PlayerDescActivity player = open(sample, "501");
        player.tabLayout.getTabAt(2).select();
        TeamFragment team = SquadsTest.fragment(player, TeamFragment.class);
        // Waiting for exactly two rows makes sure the list is complete before its texts are
        // compared.
        AppHost.waitFor(() -> team.teamLayout.getVisibility() == View.VISIBLE && team.teamRecycler.getChildCount() == 2, "the teams");
        assertEquals(Arrays.asList("Rapids", "Kolkata Knights"), AppHost.texts(team.teamRecycler));
    }

    @Test
    public void emptyValuesHideTheirProfileRowsAndShowAsDashes() throws Exception {
        PlayerDescActivity player = open(own, "701");
        PlayerDescFragment desc = SquadsTest.fragment(player, PlayerDescFragment.class);
        AppHost.waitFor(() -> desc.playerDescLayout.getVisibility() == View.VISIBLE, "the profile");
        // Only three label and value pairs remain: rows whose values are empty are left out of the
        // profile.
        assertEquals(Arrays.asList("Full Name", "Samuel Hale", "Batting Style", "Left hand Bat", "Playing Role", "Opening Batter"),
                AppHost.texts(desc.playerDescLayout));

        player.tabLayout.getTabAt(1).select();
        BattingAvgFragment career = SquadsTest.fragment(player, BattingAvgFragment.class);
        AppHost.waitFor(() -> career.testRecycler.getChildCount() > 0, "the batting table");
        // Empty batting values show as "-" in their cells, while an empty bowling record leaves
        // the bowling list with no entries.
        assertEquals(Arrays.asList("ODI", "12", "12", "1", "402", "-", "-", "530", "75.84", "1", "2", "40", "3", "4", "0"),
                AppHost.texts(career.testRecycler));
        assertEquals(0, career.bowlingList.size());
    }

    @Test
    public void emptyRoleAndStyleListsHideTheirRows() throws Exception {
        PlayerDescActivity player = open(own, "703");
        PlayerDescFragment desc = SquadsTest.fragment(player, PlayerDescFragment.class);
        AppHost.waitFor(() -> desc.playerDescLayout.getVisibility() == View.VISIBLE, "the profile");
        assertEquals(Arrays.asList("Full Name", "Ravi Dutt", "Bowling Style", "Right arm Offbreak"),
                AppHost.texts(desc.playerDescLayout));
    }

    @Test
    public void failedRequestShowsNoDataOnProfileAndCareerTabs() throws Exception {
        // The id 799 makes the request fail; the profile then shows its no-data view and hides its
        // progress bar.
        PlayerDescActivity player = open(own, "799");
        PlayerDescFragment desc = SquadsTest.fragment(player, PlayerDescFragment.class);
        AppHost.waitFor(() -> desc.noDataView.getVisibility() == View.VISIBLE, "no data on Player Desc.");
        assertEquals(View.GONE, desc.progressBar.getVisibility());

        player.tabLayout.getTabAt(1).select();
        BattingAvgFragment career = SquadsTest.fragment(player, BattingAvgFragment.class);
        // The Career Avg tab also ends on its no-data text, with its own progress bar hidden.
        AppHost.waitFor(() -> career.noDataText.getVisibility() == View.VISIBLE, "no data on Career Avg");
        assertEquals(View.GONE, career.progressBar.getVisibility());
    }

    @Test
    public void emptyReplyShowsNoDataOnEveryTabAndBackCloses() throws Exception {
        // The id 702 gets a reply with no player data, and every tab must show no data instead of
        // an empty layout.
        PlayerDescActivity player = open(own, "702");
        PlayerDescFragment desc = SquadsTest.fragment(player, PlayerDescFragment.class);
        AppHost.waitFor(() -> desc.noDataView.getVisibility() == View.VISIBLE, "no data on Player Desc.");
        assertEquals(View.GONE, desc.playerDescLayout.getVisibility());

        player.tabLayout.getTabAt(1).select();
        BattingAvgFragment career = SquadsTest.fragment(player, BattingAvgFragment.class);
        AppHost.waitFor(() -> career.noDataText.getVisibility() == View.VISIBLE, "no data on Career Avg");
        assertEquals(View.GONE, career.mainLayout.getVisibility());

        player.tabLayout.getTabAt(2).select();
        TeamFragment team = SquadsTest.fragment(player, TeamFragment.class);
        AppHost.waitFor(() -> team.noDataText.getVisibility() == View.VISIBLE, "no data on Team");
        // The Team tab's list stays empty, not null.
        assertEquals(Collections.emptyList(), team.teams);

        // The back button finishes the screen.
        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }
}
