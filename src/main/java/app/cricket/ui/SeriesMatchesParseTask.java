/*
 * Holds the response handler it reaches the activity through, the raw body and the tab flag, and
 * on run turns the body into MatchItem rows. Everything it writes lives on parent.activity: the
 * matches list, localTime via formatTime, the adapter and four views. Matches are appended, so the
 * caller must supply a fresh list, and the tab listeners replace the list before each load. When
 * the fixtures tab ends up empty, the view-all link is wired to ViewAllMatchesListener, which
 * reloads the screen as results.
 */
package app.cricket.ui;

import android.view.View;

import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity.MatchesResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decrypts and parses a matches response, appends one MatchItem per match to the activity's list,
 * then sets view visibility. It touches views, so it must run on the main thread.
 */
public class SeriesMatchesParseTask implements Runnable {
    /**
     * Only its activity field is read, both here and by ViewAllMatchesListener through this task.
     */
    public final MatchesResponseHandler parent;
    /**
     * The encrypted response as received. run converts it to text just before decryption.
     */
    public final byte[] body;
    /**
     * Any value other than "true", "false" included, skips the view-all fallback.
     */
    public final String fixtures;

    @Override
    public void run() {
        // A JSONException from any match ends the whole run. Matches added before it stay in the
        // list, and none of the visibility changes below happen.
        try {
            // The bytes become a String with the platform default charset before decryption.
            JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(new String(body)));
            // getString throws when a key is absent, so a body without "matches" adds nothing and
            // changes no views.
            String matchesJson = jsonObject.getString("matches");
            // "matches" is read as a string and parsed again, so it must hold a JSON array.
            JSONArray matchArry = new JSONArray(matchesJson);
            // Items are added in the order the array lists them.
            for (int counter = 0; counter < matchArry.length(); counter++) {
                JSONObject matchObj = matchArry.getJSONObject(counter);
                // Every getString key here is required for each match. optString is used only for
                // series and teams, and it yields an empty string when they are missing.
                String matchId = matchObj.getString("objectId");
                String winnerId = matchObj.getString("winnerTeamId");
                String coverage = matchObj.getString("coverage");
                String stage = matchObj.getString("stage");
                String state = matchObj.getString("state");
                //Series Details
                String series = matchObj.optString("series");
                // If "series" is absent or is not an object, this parse throws and ends the run.
                JSONObject seriesObject = new JSONObject(series);
                String seriesId = seriesObject.getString("id");
                String seriesObjId = seriesObject.getString("objectId");
                String seriesName = seriesObject.getString("longName");
                //Team Details
                String teams = matchObj.optString("teams");
                // An absent "teams" becomes an empty string, which this parse rejects with a
                // JSONException.
                JSONArray teamsArry = new JSONArray(teams);
                // Keeps characters 0 to 9, the yyyy-MM-dd part of a longer timestamp. startDate
                // needs at least 10 characters.
                String date = matchObj.getString("startDate").substring(0, 10);
                // Both formatters are created for each match, so no instance is shared between
                // runs.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String mdate;
                try {
                    // Reformats yyyy-MM-dd as dd-MMM-yyyy, with the month as a short name in the
                    // default locale. If parsing fails, the date is null in the item.
                    mdate = outputFormat.format(inputFormat.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // The match is still added, with a null date, rather than dropped.
                    mdate = null;
                }
                // Takes characters 11 to 15, the HH:mm of a yyyy-MM-ddTHH:mm timestamp. The value
                // needs at least 16 characters.
                String time = matchObj.getString("startTime").substring(11, 16);
                // The item below reads parent.activity.localTime, not a local value, so this call
                // must come before the add.
                parent.activity.formatTime(time);
                // The match title is passed where MatchItem takes its type argument.
                String type = matchObj.getString("title");
                String matchStatus = matchObj.getString("status");
                String matchStatusText = matchObj.getString("statusText");
                //Team1
                JSONObject teamOneObject = teamsArry.getJSONObject(0);
                String teamOne = teamOneObject.getString("team");
                // "team" is a nested object, read as a string and parsed again.
                JSONObject teamOneMatchSummary = new JSONObject(teamOne);
                String team1 = teamOneMatchSummary.getString("longName");
                String team1ObjId = teamOneMatchSummary.getString("id");
                String team1IsCountry = teamOneMatchSummary.getString("isCountry");
                String shrtName = teamOneMatchSummary.getString("abbreviation");
                String team1IsLive = teamOneObject.getString("isLive");
                // Scores and scoreInfo are kept as raw strings, and nothing here checks their
                // format.
                String team1Score = teamOneObject.getString("score");
                String team1NetRunRate = teamOneObject.getString("scoreInfo");
                String team1Logo = null;
                // isNull is true for a missing key and for JSON null. Either way the logo is the
                // text "null", not a Java null.
                if (!teamOneMatchSummary.isNull("image")) {
                    JSONObject teamOneImage = teamOneMatchSummary.getJSONObject("image");
                    // The logo URL is the remote base link followed by the image's relative url.
                    String baseUrl = RemoteConfigManager.getTeamLogoLink();
                    // Plain concatenation adds no separator, so the slash between base and url
                    // must already be in one of them.
                    team1Logo = baseUrl + teamOneImage.getString("url");
                } else {
                    team1Logo = "null";
                }
                //Team2
                JSONObject teamTwoObject = teamsArry.getJSONObject(1);
                String teamTwo = teamTwoObject.getString("team");
                JSONObject teamTwoMatchSummary = new JSONObject(teamTwo);
                String team2 = teamTwoMatchSummary.getString("longName");
                String team2ObjId = teamTwoMatchSummary.getString("id");
                String shrtName2 = teamTwoMatchSummary.getString("abbreviation");
                String team2Score = teamTwoObject.getString("score");
                String team2IsLive = teamTwoObject.getString("isLive");
                String team2NetRunRate = teamTwoObject.getString("scoreInfo");
                String team2Logo = null;
                if (!teamTwoMatchSummary.isNull("image")) {
                    JSONObject teamTwoImage = teamTwoMatchSummary.getJSONObject("image");
                    String baseUrl = RemoteConfigManager.getTeamLogoLink();
                    team2Logo = baseUrl + teamTwoImage.getString("url");
                } else {
                    team2Logo = "null";
                }

                // Arguments are matched to the MatchItem constructor by position only. Most are
                // Strings, so swapping two of them still compiles.
                parent.activity.matches.add(new MatchItem(mdate, parent.activity.localTime, type, matchStatus, matchStatusText, team1, team1Score, team1Logo, team2,
                        team2Score, team2Logo, matchId, seriesId, seriesObjId, shrtName, shrtName2, team1IsCountry, seriesName, team1NetRunRate, team2NetRunRate, coverage, stage, team1IsLive, team2IsLive,
                        winnerId, team1ObjId, team2ObjId, state));
            }

            // These defaults are replaced below when the list turns out to be empty.
            parent.activity.loadingBar.setVisibility(View.GONE);
            parent.activity.matchesRecycler.setVisibility(View.VISIBLE);
            // Checks the whole list, so items left from an earlier load would keep it non-empty
            // even if this response had none.
            if (parent.activity.matches.isEmpty()) {
                parent.activity.noDataText.setVisibility(View.VISIBLE);
                parent.activity.loadingBar.setVisibility(View.GONE);
                parent.activity.matchesRecycler.setVisibility(View.GONE);
            } else {
                // The adapter gets the activity's list object itself, not a copy.
                parent.activity.matchAdapter.matches = parent.activity.matches;
                // notify the adapter's observers that the data changed
                parent.activity.matchAdapter.notifyDataSetChanged();
            }
            // fixtures must be the exact string "true". equals is called on fixtures, so it must not be
            // null.
            if (parent.activity.matches.isEmpty() && fixtures.equals("true")) {
                // On the fixtures tab the empty state also shows the view-all link, so the user
                // can jump to results.
                parent.activity.noDataText.setVisibility(View.VISIBLE);
                parent.activity.viewAllText.setVisibility(View.VISIBLE);
                parent.activity.loadingBar.setVisibility(View.GONE);
                parent.activity.matchesRecycler.setVisibility(View.GONE);
                // The view-all listener gets this task so it can reach the activity through parent.
                parent.activity.viewAllText.setOnClickListener(new ViewAllMatchesListener(this));
            }

        } catch (JSONException e) {
            // Only logged, so the caller gets no signal that the parse failed.
            e.printStackTrace();
        }
    }

    // Constructor to initialize the variables
    public SeriesMatchesParseTask(MatchesResponseHandler parent, byte[] body, String fixtures) {
        // Nothing is parsed here. All the work waits for run, so the body is held until the
        // Runnable executes.
        this.parent = parent;
        this.body = body;
        this.fixtures = fixtures;
    }


}
