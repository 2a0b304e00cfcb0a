/*
 * Turns an encrypted match-list reply into the rows of HomeFragment's list. It decrypts the body
 * with CryptoUtil and parses it as a JSON array. For each match it builds one MatchItem, and
 * sometimes an extra ad entry, into fragment.matches. It then hides the progress bar, shows the
 * recycler, hands the list to the adapter and swaps in a new list. Last, it schedules an
 * ActivityRefresher on the fragment's handler after 10 ms. It touches fragment views, which
 * Android allows only on the UI thread.
 */
package app.scorecard.ui;

import android.app.Activity;
import android.view.View;

import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchListParser implements Runnable {
    public final HomeFragment.HomeFragmentHandler responseHandler;
    public final byte[] body;
    public final Activity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(responseHandler);
        try {
            // The body becomes a String in the platform default charset. The decrypted text must
            // be a JSON array; anything else throws JSONException, which the outer catch handles.
            JSONArray jsonArray = new JSONArray(CryptoUtil.decrypt(new String(body)));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String gameId = jsonObject.getString("objectId");
                String coverage = jsonObject.getString("coverage");
                String stage = jsonObject.getString("stage");
                String format = jsonObject.getString("format");
                // optString turns the nested value into text and it is parsed again. If the key is
                // missing, optString gives an empty string, the parse throws JSONException, and
                // every remaining match is abandoned.
                JSONObject series = new JSONObject(jsonObject.optString("series"));
                String seriesId = series.getString("id");
                String seriesObjectId = series.getString("objectId");
                String seriesName = series.getString("longName");
                JSONArray teams = new JSONArray(jsonObject.optString("teams"));
                String dateTimeString = jsonObject.getString("startDate");
                String reportStoryId = jsonObject.getString("reportStoryId");
                // startDate must be at least 10 characters, read as yyyy-MM-dd. A shorter string
                // throws StringIndexOutOfBoundsException, which the JSONException catch does not
                // handle.
                String startDate = dateTimeString.substring(0, 10);
                Objects.requireNonNull(responseHandler.fragment);
                // These formats use the device's default locale, so the three-letter month name in
                // dd-MMM-yyyy follows the device language.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                // If the parse fails, the date stays null and each MatchItem for this match gets a
                // null date.
                String reformattedStr = null;
                try {
                    reformattedStr = outputFormat.format(inputFormat.parse(startDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Takes the five characters at indexes 11 to 15. That is the HH:mm part when
                // startTime has the form yyyy-MM-ddTHH:mm and so on.
                String startTime = jsonObject.getString("startTime").substring(11, 16);
                // convertTime runs before the MatchItem constructors below read
                // HomeFragment.localTime. Its return value is not kept.
                responseHandler.fragment.convertTime(startTime);
                String title = jsonObject.getString("title");
                String status = jsonObject.getString("status");
                String statusText = jsonObject.getString("statusText");
                // liveInning stays null when the key is absent or holds JSON null.
                String liveInning = null;
                if (!jsonObject.isNull("liveInning")) {
                    liveInning = jsonObject.getString("liveInning");
                }
                // teams must have at least two entries; index 0 is team one and index 1 is team
                // two. Fewer entries throws JSONException.
                JSONObject teamOneEntry = teams.getJSONObject(0);
                String teamOneJson = teamOneEntry.getString("team");
                JSONObject teamOne = new JSONObject(teamOneJson);
                String teamOneName = teamOne.getString("longName");
                String teamOneIsCountry = teamOne.getString("isCountry");
                String teamOneShort = teamOne.getString("abbreviation");
                String isTeamOneLive = teamOneEntry.getString("isLive");
                String teamOneScore = teamOneEntry.getString("score");
                String teamOneScoreInfo = teamOneEntry.getString("scoreInfo");

                // The text "null" marks a missing logo. Otherwise the logo link is the
                // remote-config base link followed by the image's url.
                String teamOneLogo = "null";
                if (!teamOne.isNull("image")) {
                    teamOneLogo = RemoteConfigManager.getTeamLogoLink() + teamOne.getJSONObject("image").getString("url");
                }

                JSONObject teamTwoEntry = teams.getJSONObject(1);
                JSONObject teamTwo = new JSONObject(teamTwoEntry.getString("team"));
                String odds = teamTwoEntry.getString("teamOdds");
                String teamTwoName = teamTwo.getString("longName");
                String teamTwoShort = teamTwo.getString("abbreviation");
                String teamTwoScore = teamTwoEntry.getString("score");
                String isTeamTwoLive = teamTwoEntry.getString("isLive");
                String teamTwoScoreInfo = teamTwoEntry.getString("scoreInfo");

                String teamTwoLogo = "null";
                if (!teamTwo.isNull("image")) {
                    teamTwoLogo = RemoteConfigManager.getTeamLogoLink() + teamTwo.getJSONObject("image").getString("url");
                }
                // the last argument marks an ad entry (1) or a plain match entry (0)
                if (RemoteConfigManager.getUpcomingNativeListCount() != 0) {
                    // With a count N above zero, an ad entry carrying this match's data goes in
                    // before every match whose index is a non-zero multiple of N. For example, N =
                    // 3 over indexes 0 to 6 gives matches 0, 1, 2, an ad, matches 3, 4, 5, an ad,
                    // then match 6.
                    if (i % RemoteConfigManager.getUpcomingNativeListCount() == 0 && i != 0) {
                        responseHandler.fragment.matches.add(new MatchItem(reformattedStr, HomeFragment.localTime, title, status, statusText, teamOneName,
                                teamOneScore, teamOneLogo, teamTwoName, teamTwoScore, teamTwoLogo, gameId, seriesId, seriesObjectId,
                                teamOneShort, teamTwoShort, teamOneIsCountry, seriesName, teamOneScoreInfo, teamTwoScoreInfo, coverage, stage, isTeamOneLive,
                                isTeamTwoLive, format, liveInning, 1));
                    }
                    responseHandler.fragment.matches.add(new MatchItem(reformattedStr, HomeFragment.localTime, title, status, statusText, teamOneName,
                            teamOneScore, teamOneLogo, teamTwoName, teamTwoScore, teamTwoLogo, gameId, seriesId, seriesObjectId,
                            teamOneShort, teamTwoShort, teamOneIsCountry, seriesName, teamOneScoreInfo, teamTwoScoreInfo, coverage, stage, isTeamOneLive,
                            isTeamTwoLive, format, liveInning, 0));
                } else if (responseHandler.fragment.matches.size() == 2) {
                    // With a count of zero, one ad entry goes in when the list holds exactly two
                    // entries. If the list started empty, that happens once, before the third
                    // match, because the size then jumps to four.
                    responseHandler.fragment.matches.add(new MatchItem(reformattedStr, HomeFragment.localTime, title, status, statusText, teamOneName,
                            teamOneScore, teamOneLogo, teamTwoName, teamTwoScore, teamTwoLogo, gameId, seriesId, seriesObjectId,
                            teamOneShort, teamTwoShort, teamOneIsCountry, seriesName, teamOneScoreInfo, teamTwoScoreInfo, coverage, stage, isTeamOneLive,
                            isTeamTwoLive, format, liveInning, 1));
                    responseHandler.fragment.matches.add(new MatchItem(reformattedStr, HomeFragment.localTime, title, status, statusText, teamOneName,
                            teamOneScore, teamOneLogo, teamTwoName, teamTwoScore, teamTwoLogo, gameId, seriesId, seriesObjectId,
                            teamOneShort, teamTwoShort, teamOneIsCountry, seriesName, teamOneScoreInfo, teamTwoScoreInfo, coverage, stage, isTeamOneLive,
                            isTeamTwoLive, format, liveInning, 0));
                } else {
                    // No ad slot applies here, so only the plain match entry is added.
                    responseHandler.fragment.matches.add(new MatchItem(reformattedStr, HomeFragment.localTime, title, status, statusText, teamOneName,
                            teamOneScore, teamOneLogo, teamTwoName, teamTwoScore, teamTwoLogo, gameId, seriesId, seriesObjectId,
                            teamOneShort, teamTwoShort, teamOneIsCountry, seriesName, teamOneScoreInfo, teamTwoScoreInfo, coverage, stage, isTeamOneLive,
                            isTeamTwoLive, format, liveInning, 0));
                }
            }

            // Reached only when every entry parsed.
            responseHandler.fragment.progressBar.setVisibility(View.GONE);
            responseHandler.fragment.recyclerView.setVisibility(View.VISIBLE);
            responseHandler.fragment.adapter.setMatches(responseHandler.fragment.matches);
            // The field is replaced, not cleared, so the list object passed to setMatches is not
            // emptied here.
            responseHandler.fragment.matches = new ArrayList<>();

            // The activity is passed only while the fragment is visible to the user; otherwise the
            // refresher gets null.
            responseHandler.fragment.handler.postDelayed(new ActivityRefresher(responseHandler, responseHandler.fragment.getUserVisibleHint() ? responseHandler.fragment.getActivity() : null), 10);
        } catch (JSONException e) {
            // The adapter is not updated on this path. Entries added before the error stay in
            // fragment.matches, because the list is not replaced here.
            e.printStackTrace();
            responseHandler.fragment.progressBar.setVisibility(View.GONE);
            responseHandler.fragment.recyclerView.setVisibility(View.VISIBLE);
            responseHandler.fragment.handler.postDelayed(new ActivityRefresher(responseHandler, responseHandler.fragment.getUserVisibleHint() ? responseHandler.fragment.getActivity() : null), 10);
        }
    }

    public MatchListParser(HomeFragment.HomeFragmentHandler responseHandler, byte[] body, Activity activity) {
        this.responseHandler = responseHandler;
        this.body = body;
        this.activity = activity;
    }
}
