/*
 * Runs once per match-list response: it decrypts the body, walks the JSON array of events and
 * appends one MatchItem per unfinished match to the static MatchListFragment.matches, plus copies
 * flagged 1 where a native ad slot belongs. For each event the fragment's convertTime is called
 * before the items are built, and each item copies the static localTime it leaves. After the loop
 * the list is sorted with MatchComparator, grouped by date into a LinkedHashMap capped at two
 * items per date, and handed to the adapter. It changes view visibility and posts a
 * RefreshRunnable on the fragment's handler, so it must run on the main thread.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.scorecard.ui.MatchListFragment.MatchListResponseHandler;

/**
 * Decrypts a match-list response and fills the static MatchListFragment.matches with unfinished
 * matches, adding ad-slot marker items. It then sorts, groups and updates the fragment's views.
 */
public final class LiveMatchesParser implements Runnable {
    /**
     * Supplies the fragment whose views, handler, adapter and convertTime are used; its fragment
     * must be non-null, checked at the start of run and again per event.
     */
    public final MatchListResponseHandler responseHandler;
    /**
     * Raw response bytes, turned into a String with the platform default charset before
     * decryption.
     */
    public final byte[] body;

    public LiveMatchesParser(MatchListResponseHandler responseHandler, byte[] body) {
        this.responseHandler = responseHandler;
        this.body = body;
    }

    @Override
    public final void run() {
        // Checked before any work, so a missing fragment fails before the body is decrypted.
        Objects.requireNonNull(responseHandler.fragment);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = dateFormat.format(new Date());
        try {
            // The body is decrypted before JSON parsing. Any required key read with getString that
            // is missing throws JSONException. That aborts the remaining entries and is only
            // logged at the bottom.
            String decodedData = CryptoUtil.decrypt(new String(body));

            JSONArray jsonArray = new JSONArray(decodedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject event = jsonArray.getJSONObject(i);
                // These keys are read before the status filter, so a missing one throws even for a
                // finished match that would have been skipped.
                String matchId = event.getString("objectId");
                String winnerTeamId = event.getString("winnerTeamId");
                String coverage = event.getString("coverage");
                String stage = event.getString("stage");
                String state = event.getString("state");
                // "series" and "teams" are read as strings and parsed again. If either is absent,
                // optString gives "" and the parse throws JSONException.
                String series = event.optString("series");
                JSONObject seriesObj = new JSONObject(series);
                String id = seriesObj.getString("id");
                String seriesId = seriesObj.getString("objectId");
                String seriesName = seriesObj.getString("longName");
                String teams = event.optString("teams");
                JSONArray teamsArray = new JSONArray(teams);
                String date = event.getString("startDate");
                // Keeps the first 10 characters, the yyyy-MM-dd part, which is converted below to
                // dd-MMM-yyyy.
                date = date.substring(0, 10);
                Objects.requireNonNull(responseHandler.fragment);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                // Stays null if the date part does not parse.
                String convertedDate = null;

                try {
                    convertedDate = sdf2.format(sdf.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String time = event.getString("startTime");
                // Characters 11 to 16 of an ISO-style timestamp give HH:mm. For example,
                // "...T14:30:00" gives "14:30". A shorter string throws
                // StringIndexOutOfBoundsException, which the catch below does not cover.
                time = time.substring(11, 16);
                // MatchListFragment.localTime, used in the items below, is read after this call.
                responseHandler.fragment.convertTime(time);
                String title = event.getString("title");
                String status = event.getString("status");
                String statusString = event.getString("statusText");
                // liveInning stays null when the key is absent or JSON null, and that null goes
                // into every MatchItem built for this event.
                String liveInning = null;
                if(!event.isNull("liveInning")){
                    liveInning = event.getString("liveInning");
                }

                // Needs at least two entries. Index 0 is team A and index 1 is team B. A shorter
                // array throws JSONException.
                JSONObject team1 = teamsArray.getJSONObject(0);
                String teamData1 = team1.getString("team");
                JSONObject teamJson1 = new JSONObject(teamData1);
                String teamNameA = teamJson1.getString("longName");
                String teamAId = teamJson1.getString("id");
                // isCountry is read from team A only and is the single value stored for the whole
                // match.
                String isCountry = teamJson1.getString("isCountry");
                String teamShortNameA = teamJson1.getString("abbreviation");
                String teamAIsLive = team1.getString("isLive");
                String teamScoreA = team1.getString("score");
                String teamScoreInfoA = team1.getString("scoreInfo");
                // The logo URL is RemoteConfigManager.getTeamLogoLink() followed by the image's
                // url field; team B follows the same rule.
                String flag1;
                if (!teamJson1.isNull("image")) {
                    JSONObject jsonObject1 = teamJson1.getJSONObject("image");
                    flag1 = RemoteConfigManager.getTeamLogoLink() + jsonObject1.getString("url");
                } else {
                    // A missing logo is stored as the string "null", not a null reference.
                    flag1 = "null";
                }

                JSONObject team2 = teamsArray.getJSONObject(1);
                String teamData2 = team2.getString("team");
                JSONObject teamJson2 = new JSONObject(teamData2);
                String teamNameB = teamJson2.getString("longName");
                String teamBId = teamJson2.getString("id");
                String teamShortNameB = teamJson2.getString("abbreviation");
                String teamScoreB = team2.getString("score");
                String teamBIsLive = team2.getString("isLive");
                String teamScoreInfoB = team2.getString("scoreInfo");


                String flag2;
                if (!teamJson2.isNull("image")) {
                    JSONObject jsonObject2 = teamJson2.getJSONObject("image");
                    flag2 = RemoteConfigManager.getTeamLogoLink() + jsonObject2.getString("url");
                } else {
                    flag2 = "null";
                }


                // Tomorrow, in the same dd-MMM-yyyy pattern as convertedDate, so the two compare
                // as strings.
                Calendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DATE, 1);
                String nextDate = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
                // Finished matches (RESULT, NO RESULT) are skipped, and so are matches dated
                // tomorrow.
                if (!status.equals("RESULT") && !status.equals("NO RESULT")) {
                    if (!convertedDate.equals(nextDate)) {
                        // Items flagged with 1 mark a native ad slot in the list
                        if(RemoteConfigManager.getUpcomingNativeListCount() != 0){
                            // With N = getUpcomingNativeListCount(), a marker is added before the
                            // match at every N-th JSON index except 0. For example, N = 3 puts
                            // markers before indexes 3 and 6. The index counts skipped entries
                            // too.
                            if(i % RemoteConfigManager.getUpcomingNativeListCount() == 0 && i != 0){
                                // The marker carries the same match data as the plain item added
                                // right after it; only the last argument differs.
                                MatchListFragment.matches.add(new MatchItem(convertedDate, MatchListFragment.localTime, title, status, statusString, teamNameA, teamScoreA, flag1, teamNameB, teamScoreB, flag2, matchId, id, seriesId, teamShortNameA, teamShortNameB, isCountry, seriesName, teamScoreInfoA, teamScoreInfoB, coverage, stage, teamAIsLive, teamBIsLive, winnerTeamId, teamAId, teamBId, state, liveInning, 1));
                            }
                            // Every kept match gets exactly one item flagged 0; markers are extras
                            // on top, so the list can be longer than the number of kept matches.
                            MatchListFragment.matches.add(new MatchItem(convertedDate, MatchListFragment.localTime, title, status, statusString, teamNameA, teamScoreA, flag1, teamNameB, teamScoreB, flag2, matchId, id, seriesId, teamShortNameA, teamShortNameB, isCountry, seriesName, teamScoreInfoA, teamScoreInfoB, coverage, stage, teamAIsLive, teamBIsLive, winnerTeamId, teamAId, teamBId, state, liveInning, 0));
                        }
                        else {
                            // Reached only when N is 0. While the list holds exactly two items,
                            // the current match is added as a marker and then as a plain item.
                            if(MatchListFragment.matches.size() == 2){
                                MatchListFragment.matches.add(new MatchItem(convertedDate, MatchListFragment.localTime, title, status, statusString, teamNameA, teamScoreA, flag1, teamNameB, teamScoreB, flag2, matchId, id, seriesId, teamShortNameA, teamShortNameB, isCountry, seriesName, teamScoreInfoA, teamScoreInfoB, coverage, stage, teamAIsLive, teamBIsLive, winnerTeamId, teamAId, teamBId, state, liveInning, 1));
                                MatchListFragment.matches.add(new MatchItem(convertedDate, MatchListFragment.localTime, title, status, statusString, teamNameA, teamScoreA, flag1, teamNameB, teamScoreB, flag2, matchId, id, seriesId, teamShortNameA, teamShortNameB, isCountry, seriesName, teamScoreInfoA, teamScoreInfoB, coverage, stage, teamAIsLive, teamBIsLive, winnerTeamId, teamAId, teamBId, state, liveInning, 0));
                            }
                            else{
                                MatchListFragment.matches.add(new MatchItem(convertedDate, MatchListFragment.localTime, title, status, statusString, teamNameA, teamScoreA, flag1, teamNameB, teamScoreB, flag2, matchId, id, seriesId, teamShortNameA, teamShortNameB, isCountry, seriesName, teamScoreInfoA, teamScoreInfoB, coverage, stage, teamAIsLive, teamBIsLive, winnerTeamId, teamAId, teamBId, state, liveInning, 0));
                            }
                        }
                    }
                }


            }
            // MatchComparator's order becomes the LinkedHashMap's insertion order below.
            Collections.sort(MatchListFragment.matches, new MatchComparator(responseHandler));
            // Keys are dates or native placeholders, iterated in insertion order, which follows
            // the sorted list.
            Map<String, List<MatchItem>> newMap = new LinkedHashMap<>();

            // Groups by date, and a group keeps at most two items. Before a new group, an
            // empty "native" + index entry is inserted in two cases: when N != 0 and the index is
            // a multiple of N, or when N is 0 and the map holds exactly one group so far.
            for (int i = 0; i < MatchListFragment.matches.size(); i++) {
                if (i == 0) {
                    String key = MatchListFragment.matches.get(i).date;
                    newMap.put(key, new ArrayList<>());
                    if (Objects.requireNonNull(newMap.get(key)).size() <= 1) {
                        newMap.get(key).add(MatchListFragment.matches.get(i));
                    }
                }

                if (i != 0) {
                    String key = (MatchListFragment.matches.get(i).date);
                    // A date seen earlier reuses its group, so a native key is only considered at
                    // the first item of each date.
                    if (newMap.get(key) == null) {
                        if (RemoteConfigManager.getUpcomingNativeListCount() != 0) {
                            if (i % RemoteConfigManager.getUpcomingNativeListCount() == 0) {
                                String nativeKey = "native" + i;
                                List<MatchItem> list = new ArrayList<>();
                                newMap.put(nativeKey, list);
                            }
                        } else if (newMap.size() == 1) {
                            String nativeKey = "native" + i;
                            List<MatchItem> list = new ArrayList<>();
                            newMap.put(nativeKey, list);
                        }
                        newMap.put(key, new ArrayList<>());
                    }
                    // A third or later match of one date is left out of the map but stays in
                    // matches.
                    if (Objects.requireNonNull(newMap.get(key)).size() <= 1) {
                        newMap.get(key).add(MatchListFragment.matches.get(i));
                    }
                }

            }
            responseHandler.fragment.progressBar.setVisibility(View.GONE);
            responseHandler.fragment.matchRecycler.setVisibility(View.VISIBLE);
            // The recycler is shown first and hidden again when no match survived the filters, so
            // the empty text replaces it.
            if (MatchListFragment.matches.isEmpty()) {
                responseHandler.fragment.emptyText.setVisibility(View.VISIBLE);
                responseHandler.fragment.progressBar.setVisibility(View.GONE);
                responseHandler.fragment.matchRecycler.setVisibility(View.GONE);
            } else {
                // The adapter receives the whole sorted list, markers included.
                responseHandler.fragment.matchAdapter.setMatches(MatchListFragment.matches);
                // A refresh is scheduled one second later, and only when the list is non-empty.
                responseHandler.fragment.handler.postDelayed(new RefreshRunnable(responseHandler), 1000L);

            }


        } catch (JSONException e) {
            // On a JSON error the progress bar and views keep their state and no refresh is
            // scheduled, while items appended before the error stay in the static list.
            e.printStackTrace();
            Log.d("error101", e.getMessage());
        }
    }
}
