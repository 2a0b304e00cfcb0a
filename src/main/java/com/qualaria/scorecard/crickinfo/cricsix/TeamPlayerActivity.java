/*
 * Shows one match's head-to-head record, the two squads and the ground and series details.
 * onCreate reads the team names, loads a native ad, wires the views, schedules ShowContentRunnable
 * for four seconds later, and posts the match and series ids to the home link.
 * SquadResponseHandler then parses the reply and fills each section from its JSON, hiding the rows
 * whose data is missing.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdLoader;
import app.screens.model.PlayerEntry;
import app.screens.model.HeadToHeadResult;
import app.config.RemoteConfigManager;
import app.config.AdConfig;
import app.config.CryptoUtil;
import app.cricket.ui.Team2SquadClickListener;
import app.cricket.ui.Team1SquadClickListener;
import app.cricket.ui.BackClickListener;
import app.cricket.ui.ShowContentRunnable;
import app.ui.adapter.StatusTextAdapter;
import app.ui.adapter.TeamPlayerAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows head-to-head results, squads and match details for one match. Team names come from the
 * "longName" and "longName2" extras. The request is keyed by the static AdConfig.matchId and
 * AdConfig.seriesId, sent as MatchId and SeriesId.
 */
public class TeamPlayerActivity extends AppCompatActivity  {
    public RecyclerView statusRecycler, team1Recycler, team2Recycler;
    public TextView lastMatchText, team1Text, team2Text, matchDetailText, groundText, seriesText, seasonText, matchDayText;
    public String team1Name,team2Name;
    /**
     * Each successful reply adds to this list and nothing clears it, so a second reply would be
     * added after the first.
     */
    public List<HeadToHeadResult> statusItems = new ArrayList<>();
    public List<PlayerEntry> team1Players = new ArrayList<>();
    public List<PlayerEntry> team2Players = new ArrayList<>();
    public ImageView backButton;
    public LinearLayout playerDescLayout,seasonLayout,seriesLayout,matchLayout,teamInfoLayout;
    public ScrollView scrollView;
    public ProgressBar loadingBar;

    /**
     * super.onBackPressed() is not called, so the system default does not run from here.
     * The OnBackPressedDispatcher decides what back does.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.teamBack2));
        setContentView(R.layout.activity_team_player);
        // Either name is null when its extra is missing, and setText then shows empty text.
        team1Name = getIntent().getStringExtra("longName");
        team2Name = getIntent().getStringExtra("longName2");
        TemplateView templateView = findViewById(R.id.teamDescNative);

        AdLoader.loadNativeAd(this,templateView);
        scrollView=findViewById(R.id.scroll);
        teamInfoLayout=findViewById(R.id.lin1);
        team1Text = findViewById(R.id.team1);
        team2Text = findViewById(R.id.team2);
        lastMatchText = findViewById(R.id.last_match);
        matchDetailText = findViewById(R.id.match_detail);
        groundText = findViewById(R.id.ground);
        seriesText = findViewById(R.id.series_name);
        seasonText = findViewById(R.id.season_year);
        matchDayText = findViewById(R.id.match_day);
        seriesLayout=findViewById(R.id.series);
        // The series row opens the series' matches, listed in this screen's mode ("live" when none).
        seriesLayout.setOnClickListener(v -> startActivity(new Intent(this, MoreMatchesActivity.class)
                .putExtra("objectID3", getIntent().getStringExtra("objectID3"))
                .putExtra("text", getIntent().hasExtra("text") ? getIntent().getStringExtra("text") : "live")));
        seasonLayout=findViewById(R.id.season);
        matchLayout=findViewById(R.id.match);
        playerDescLayout=findViewById(R.id.playerDesc);
        team1Recycler = findViewById(R.id.team1_details_recyclerView);
        team2Recycler = findViewById(R.id.team2_details_recyclerView);
        loadingBar = findViewById(R.id.progressBar);
        // new Handler() binds to the thread running onCreate, which is the main thread, so
        // ShowContentRunnable runs there about 4000 ms later whether or not the reply has arrived.
        new Handler().postDelayed(new ShowContentRunnable(this), 4000);
        team1Text.setText(team1Name);
        team2Text.setText(team2Name);
        statusRecycler = findViewById(R.id.statusText_recyclerView);
        // Each list gets its own vertical layout manager, because one LayoutManager cannot be
        // shared between RecyclerViews.
        LinearLayoutManager statusLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.statusRecycler.setLayoutManager(statusLayoutManager);
        LinearLayoutManager team1LayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        team1Recycler.setLayoutManager(team1LayoutManager);
        LinearLayoutManager team2LayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        team2Recycler.setLayoutManager(team2LayoutManager);
        // Turning off nested scrolling lets the lists move with the enclosing ScrollView instead
        // of scrolling on their own.
        team2Recycler.setNestedScrollingEnabled(false);
        team1Recycler.setNestedScrollingEnabled(false);
        statusRecycler.setNestedScrollingEnabled(false);
        team2Recycler.stopScroll();
        team1Recycler.stopScroll();
        statusRecycler.stopScroll();
        team2Recycler.scrollToPosition(0);
        team1Recycler.scrollToPosition(0);
        // With fresh squad lists here, the reply below fills empty lists for this instance.
        team1Players = new ArrayList<>();
        team2Players = new ArrayList<>();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));
        RequestParams params = new RequestParams();
        // Both ids come from static AdConfig fields, not from this activity's intent, so they have
        // to be set before the screen opens.
        params.put("MatchId", AdConfig.matchId);
        params.put("SeriesId", AdConfig.seriesId);
        AsyncHttpClient client = new AsyncHttpClient();
        // The reply goes to an inner-class handler, so the handler keeps a reference to this
        // activity until the request ends.
        client.post(RemoteConfigManager.getHomeLink(), params, new SquadResponseHandler());
    }

    /** Handles the home_link reply; the squad tab listeners reach the activity through it. */
    public class SquadResponseHandler extends AsyncHttpResponseHandler {
        public final TeamPlayerActivity activity = TeamPlayerActivity.this;

            /**
             * AsyncHttpResponseHandler calls back on the looper of the thread that created it,
             * here the main thread, so the views below can be changed directly.
             */
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {


                try {
                    // The body is turned into text with the platform's default charset and passed
                    // through CryptoUtil.decrypt, and only then parsed.
                    JSONObject mainObject = new JSONObject(CryptoUtil.decrypt(new String(response)));
                    // content is read as text and parsed again, which works whether the server
                    // sends it as a nested object or as a JSON string.
                    String content = mainObject.getString("content");
                    JSONObject contentObject = new JSONObject(content);



                    String headToHead = contentObject.getString("headToHead");
                    // With org.json, getString on a JSON null gives the text "null", so this test
                    // catches a null head-to-head value; an absent key throws instead.
                    if (!headToHead.equals("null")) {
                        JSONObject headToHeadObject = new JSONObject(headToHead);
                        String matches = headToHeadObject.getString("matches");
                        JSONArray matchArray = new JSONArray(matches);

                        for (int i = 0; i < matchArray.length(); i++) {
                            JSONObject match = matchArray.getJSONObject(i);
                            String statusText = match.getString("statusText");
                            String statusDate = match.getString("startDate");
                            // Matches whose status is "No result" are skipped, and every other one
                            // is kept with its startDate. For example, three matches with one "No
                            // result" give two rows.
                            if (!statusText.equals("No result")) {
                                statusItems.add(new HeadToHeadResult(statusText, statusDate));
                            }
                        }


                        // An adapter that is not yet attached has no views to refresh; the list is
                        // drawn once setAdapter runs on the next line.
                        RecyclerView.Adapter statusAdapter = new StatusTextAdapter(TeamPlayerActivity.this, statusItems);
                        statusAdapter.notifyDataSetChanged();
                        statusRecycler.setAdapter(statusAdapter);
                    } else {

                        // Without head-to-head data, both the heading and its list are hidden.
                        lastMatchText.setVisibility(View.GONE);
                        statusRecycler.setVisibility(View.GONE);
                    }




                    // isNull is true both when the key is absent and when it holds JSON null, so
                    // either case hides the squad section.
                    if (!contentObject.isNull("matchPlayers")) {
                        String matchPlayers = contentObject.getString("matchPlayers");
                        JSONObject matchPlayersObject = new JSONObject(matchPlayers);
                        String teamPlayers = matchPlayersObject.getString("teamPlayers");
                        JSONArray teamPlayersArray = new JSONArray(teamPlayers);
                        // The first team's list starts visible and the second's hidden, and this
                        // method fills only the first list.
                        team2Recycler.setVisibility(View.GONE);
                        team1Recycler.setVisibility(View.VISIBLE);
                        // Read before the length check; an empty teamPlayers array gives null
                        // here, and the squad section is hidden below.
                        JSONObject firstTeam = teamPlayersArray.optJSONObject(0);


                        // Squads are shown only when exactly two teams come back; zero, one or
                        // three teams hide the section.
                        if(teamPlayersArray.length()==2){
                            playerDescLayout.setVisibility(View.VISIBLE);
                            String players = firstTeam.getString("players");
                            JSONArray firstTeamPlayers = new JSONArray(players);

                            for (int k = 0; k < firstTeamPlayers.length(); k++) {
                                JSONObject playerEntry = firstTeamPlayers.getJSONObject(k);
                                String playerRoleType = playerEntry.getString("playerRoleType");
                                String player = playerEntry.getString("player");
                                JSONObject playerObject = new JSONObject(player);
                                String objectId = playerObject.getString("objectId");
                                // playerId is overwritten for each player, so after the loop it
                                // holds the objectId of the first team's last listed player. For
                                // eleven players, it ends as the eleventh player's id.
                                AdConfig.playerId=playerObject.getString("objectId");
                                String name = playerObject.getString("name");
                                String playingRole = playerObject.getString("playingRole");
                                // Entries keep the server's order; nothing here sorts them or
                                // removes duplicates.
                                team1Players.add(new PlayerEntry(playerRoleType, name, playingRole, objectId));
                            }
                            RecyclerView.Adapter team1Adapter = new TeamPlayerAdapter(TeamPlayerActivity.this, team1Players);
                            team1Recycler.setAdapter(team1Adapter);
                            // Both listeners receive this handler and the whole two-team array,
                            // not the parsed first-team list.
                            team1Text.setOnClickListener(new Team1SquadClickListener(this, teamPlayersArray));
                            team2Text.setOnClickListener(new Team2SquadClickListener(this, teamPlayersArray));
                        }else {
                            playerDescLayout.setVisibility(View.GONE);

                        }

                    }else {
                        playerDescLayout.setVisibility(View.GONE);

                    }
                    // match is read from the outer reply object, not from content.
                    String matchJson = mainObject.getString("match");


                    JSONObject matchObject = new JSONObject(matchJson);

                    // Without a ground, this whole block is skipped and only the details heading
                    // is hidden; the series, season and day rows keep the visibility they already
                    // had.
                    if (!matchObject.isNull("ground")) {
                        String ground = matchObject.getString("ground");
                        JSONObject groundObj = new JSONObject(ground);
                        String groundName = groundObj.getString("longName");
                        String series = matchObject.getString("series");
                        String day = matchObject.getString("daysInfo");
                        String scheduledOvers = matchObject.getString("scheduledOvers");
                        JSONObject seriesObj = new JSONObject(series);
                        String seriesName = seriesObj.getString("longName");
                        String season = seriesObj.getString("season");
                        // For example, a daysInfo of "Day 1" and scheduledOvers of "90" give "Day
                        // 1(90 Overs)", with no space before the bracket.
                        String dayAndOvers = day + "(" + scheduledOvers + " " + "Overs" + ")";
                        // Each row is hidden when its field is JSON null, read as "null", and
                        // shown otherwise, so the four rows are decided independently.
                        if (groundName.equals("null")) {
                            groundText.setVisibility(View.GONE);
                        } else {
                            groundText.setVisibility(View.VISIBLE);
                            groundText.setText(groundName);
                        }

                        if (day.equals("null")) {
                            matchLayout.setVisibility(View.GONE);
                        } else {
                            matchLayout.setVisibility(View.VISIBLE);
                            matchDayText.setText(dayAndOvers);
                        }
                        if (seriesName.equals("null")) {
                            seriesLayout.setVisibility(View.GONE);
                        } else {
                            seriesLayout.setVisibility(View.VISIBLE);
                            seriesText.setText(seriesName);
                        }
                        if (season.equals("null")) {
                            seasonLayout.setVisibility(View.GONE);
                        } else {
                            seasonLayout.setVisibility(View.VISIBLE);
                            seasonText.setText(season);
                        }
                    }else {
                        matchDetailText.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A missing key or a bad value throws JSONException and stops parsing there;
                    // sections already filled stay as they are, and later ones are left untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
    }
}
