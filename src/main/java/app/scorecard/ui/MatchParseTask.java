/*
 * Turns one encrypted match-list response into MatchItem rows on the static
 * RecentFragment.matchItems list, then passes that whole list to the owner fragment's adapter. The
 * body is decrypted with CryptoUtil and read as a JSON array. Each match adds one row of view type
 * 0. An extra type-1 row carrying the same match data is inserted at intervals set by
 * RemoteConfigManager.getUpcomingNativeListCount(), called N below. The rows are then grouped by
 * formatted date, in insertion order. The task appends to matchItems and never clears it.
 */
package app.scorecard.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Runnable so ParseDispatcher can post it to a Handler; all of the work happens in run().
 */
public final class MatchParseTask implements Runnable {
    /**
     * Supplies, through owner.fragment.adapter, the adapter that receives the finished list.
     */
    public final RecentMatchesHandler owner;
    /**
     * Turned into a String with the platform default charset before it is decrypted.
     */
    public final byte[] responseBody;

    public MatchParseTask(RecentMatchesHandler owner, byte[] responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

	@Override
	public final void run() {
        // Only JSONException is caught: a missing key, a malformed array or fewer than two teams
        // stops the whole loop, rows already appended stay in matchItems, and setMatches is
        // skipped.
        try {
            String decrypted = CryptoUtil.decrypt(new String(responseBody));
            JSONArray matches = new JSONArray(decrypted);
            for (int i = 0; i < matches.length(); i++) {
                JSONObject match = matches.getJSONObject(i);
                String objectId = match.getString("objectId");
                String winnerTeamId = match.getString("winnerTeamId");
                String coverage = match.getString("coverage");
                String stage = match.getString("stage");
                String state = match.getString("state");
                // optString returns the nested value as text whether the server sent an object or
                // a string, so it can be re-parsed. A missing key gives an empty string, which new
                // JSONObject rejects with JSONException.
                String seriesJson = match.optString("series");
                JSONObject series = new JSONObject(seriesJson);
                String seriesId = series.getString("id");
                String seriesObjectId = series.getString("objectId");
                String seriesName = series.getString("longName");
                // Read the same way as series, so a missing teams key also ends the parse.
                String teamsJson = match.optString("teams");
                JSONArray teams = new JSONArray(teamsJson);

                // "yyyy-MM-dd" start date shown as "dd-MMM-yyyy"
                String startDate = match.getString("startDate").substring(0, 10);
                // Both formatters use the default locale, so the month abbreviation follows the
                // device language. startDate must have at least ten characters, or substring
                // throws StringIndexOutOfBoundsException, which the JSONException handler does not
                // catch.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String formattedDate;
                try {
                    formattedDate = outputFormat.format(inputFormat.parse(startDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A date that fails to parse still yields a row, with a null date, and that
                    // null becomes a grouping key below.
                    formattedDate = null;
                }

                // Takes characters 11 through 15, so startTime needs at least sixteen characters.
                String startTime = match.getString("startTime").substring(11, 16);
                try {
                    Date time = new SimpleDateFormat("H:mm").parse(startTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String title = match.getString("title");
                String status = match.getString("status");
                String statusText = match.getString("statusText");
                String liveInning;
                // isNull is true both for a missing key and for a JSON null, so either case gives
                // a null liveInning instead of an exception.
                if (!match.isNull("liveInning")) {
                    liveInning = match.getString("liveInning");
                } else {
                    liveInning = null;
                }

                // Only entries 0 and 1 of teams are read; an array with fewer than two entries
                // throws JSONException here.
                JSONObject firstTeam = teams.getJSONObject(0);
                String firstTeamJson = firstTeam.getString("team");
                JSONObject firstTeamInfo = new JSONObject(firstTeamJson);
                String firstTeamName = firstTeamInfo.getString("longName");
                String firstTeamId = firstTeamInfo.getString("id");
                String firstIsCountry = firstTeamInfo.getString("isCountry");
                String firstAbbreviation = firstTeamInfo.getString("abbreviation");
                String firstIsLive = firstTeam.getString("isLive");
                String firstScore = firstTeam.getString("score");
                String firstScoreInfo = firstTeam.getString("scoreInfo");
                String firstImage;
                // A missing or null image becomes the literal text "null" rather than a Java null;
                // otherwise the image url is appended to the team logo link.
                if (!firstTeamInfo.isNull("image")) {
                    JSONObject image = firstTeamInfo.getJSONObject("image");
                    firstImage = RemoteConfigManager.getTeamLogoLink() + image.getString("url");
                } else {
                    firstImage = "null";
                }

                JSONObject secondTeam = teams.getJSONObject(1);
                String secondTeamJson = secondTeam.getString("team");
                JSONObject secondTeamInfo = new JSONObject(secondTeamJson);
                String secondTeamName = secondTeamInfo.getString("longName");
                String secondTeamId = secondTeamInfo.getString("id");
                String secondAbbreviation = secondTeamInfo.getString("abbreviation");
                String secondScore = secondTeam.getString("score");
                String secondIsLive = secondTeam.getString("isLive");
                String secondScoreInfo = secondTeam.getString("scoreInfo");
                String secondImage;
                if (!secondTeamInfo.isNull("image")) {
                    JSONObject image = secondTeamInfo.getJSONObject("image");
                    secondImage = RemoteConfigManager.getTeamLogoLink() + image.getString("url");
                } else {
                    secondImage = "null";
                }

                // the last argument is the view type: 1 for a native ad slot, 0 for a match
                if (RemoteConfigManager.getUpcomingNativeListCount() != 0) {
                    // A type-1 row is added before each match whose index i is a nonzero multiple
                    // of N. For N = 3 the rows come out m0, m1, m2, ad, m3, m4, m5, ad, m6, and
                    // each ad row reuses the next match's data.
                    if (i % RemoteConfigManager.getUpcomingNativeListCount() == 0 && i != 0) {
                        RecentFragment.matchItems.add(new MatchItem(formattedDate, null, title, status, statusText,
                                firstTeamName, firstScore, firstImage, secondTeamName, secondScore, secondImage,
                                objectId, seriesId, seriesObjectId, firstAbbreviation, secondAbbreviation,
                                firstIsCountry, seriesName, firstScoreInfo, secondScoreInfo, coverage, stage,
                                firstIsLive, secondIsLive, winnerTeamId, firstTeamId, secondTeamId, state,
                                liveInning, 1));
                    }
                    RecentFragment.matchItems.add(new MatchItem(formattedDate, null, title, status, statusText,
                            firstTeamName, firstScore, firstImage, secondTeamName, secondScore, secondImage,
                            objectId, seriesId, seriesObjectId, firstAbbreviation, secondAbbreviation,
                            firstIsCountry, seriesName, firstScoreInfo, secondScoreInfo, coverage, stage,
                            firstIsLive, secondIsLive, winnerTeamId, firstTeamId, secondTeamId, state,
                            liveInning, 0));
                } else if (RecentFragment.matchItems.size() == 2) {
                    // With N = 0 the test is the list's current size, not i. From an empty list
                    // the ad row lands before the third match (m0, m1, ad, m2, ...), and since the
                    // size only grows this happens once. A list that already held rows moves or
                    // skips that slot.
                    RecentFragment.matchItems.add(new MatchItem(formattedDate, null, title, status, statusText,
                            firstTeamName, firstScore, firstImage, secondTeamName, secondScore, secondImage,
                            objectId, seriesId, seriesObjectId, firstAbbreviation, secondAbbreviation,
                            firstIsCountry, seriesName, firstScoreInfo, secondScoreInfo, coverage, stage,
                            firstIsLive, secondIsLive, winnerTeamId, firstTeamId, secondTeamId, state,
                            liveInning, 1));
                    RecentFragment.matchItems.add(new MatchItem(formattedDate, null, title, status, statusText,
                            firstTeamName, firstScore, firstImage, secondTeamName, secondScore, secondImage,
                            objectId, seriesId, seriesObjectId, firstAbbreviation, secondAbbreviation,
                            firstIsCountry, seriesName, firstScoreInfo, secondScoreInfo, coverage, stage,
                            firstIsLive, secondIsLive, winnerTeamId, firstTeamId, secondTeamId, state,
                            liveInning, 0));
                } else {
                    // Plain match row when neither ad rule applies.
                    RecentFragment.matchItems.add(new MatchItem(formattedDate, null, title, status, statusText,
                            firstTeamName, firstScore, firstImage, secondTeamName, secondScore, secondImage,
                            objectId, seriesId, seriesObjectId, firstAbbreviation, secondAbbreviation,
                            firstIsCountry, seriesName, firstScoreInfo, secondScoreInfo, coverage, stage,
                            firstIsLive, secondIsLive, winnerTeamId, firstTeamId, secondTeamId, state,
                            liveInning, 0));
                }
            }

            // group the items by key, with empty "native" groups for ad slots
            LinkedHashMap<String, List<MatchItem>> groups = new LinkedHashMap<>();
            // LinkedHashMap keeps groups in first-seen order. Here i indexes matchItems, ad rows
            // included, and each ad row shares its match's date and therefore its group.
            for (int i = 0; i < RecentFragment.matchItems.size(); i++) {
                if (i == 0) {
                    // A null date is a legal LinkedHashMap key, so rows whose date failed to parse
                    // share one group.
                    String key = RecentFragment.matchItems.get(i).date;
                    groups.put(key, new ArrayList<>());
                    List<MatchItem> group = groups.get(key);
                    Objects.requireNonNull(group);
                    // A group takes a row only while it holds at most one, so each group keeps its
                    // first two rows.
                    if (group.size() <= 1) {
                        group.add(RecentFragment.matchItems.get(i));
                    }
                }
                if (i != 0) {
                    String key = RecentFragment.matchItems.get(i).date;
                    // A new date first gets an empty "native"+i group when i is a multiple of N,
                    // or, with N = 0, only while the map holds exactly one group. With N = 0 and
                    // row dates A, A, B: i = 0 opens A, i = 1 joins A, and i = 2 adds native2 and
                    // then B.
                    if (groups.get(key) == null) {
                        if (RemoteConfigManager.getUpcomingNativeListCount() != 0) {
                            if (i % RemoteConfigManager.getUpcomingNativeListCount() == 0) {
                                groups.put("native" + i, new ArrayList<>());
                            }
                        } else if (groups.size() == 1) {
                            groups.put("native" + i, new ArrayList<>());
                        }
                        groups.put(key, new ArrayList<>());
                    }
                    List<MatchItem> group = groups.get(key);
                    Objects.requireNonNull(group);
                    if (group.size() <= 1) {
                        group.add(RecentFragment.matchItems.get(i));
                    }
                }
            }
            // Runs on the thread of the Handler that ParseDispatcher posted to, so the adapter is
            // updated there. The whole static list is passed, including rows from earlier
            // responses.
            owner.fragment.adapter.setMatches(RecentFragment.matchItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
}
