/*
 * Runs on the main thread after UpcomingMatchesDispatcher posts it. It decrypts the body, walks a
 * JSON array of matches and appends one MatchItem per match not starting today to
 * UpcomingFragment.upcomingMatches, adding copies flagged 1 where a native ad row belongs. Per
 * match, fragment.convertTime is called with the HH:mm start before the items are built, and the
 * static UpcomingFragment.todayDate is rewritten. After the loop the items are grouped by date
 * into a LinkedHashMap with empty native keys between groups, then the list goes to the adapter.
 */
package app.scorecard.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an array of upcoming matches into rows in the static UpcomingFragment.upcomingMatches and
 * hands them to the adapter. The list is shared and cleared at the end, so two runs must not fill
 * it at once.
 */
public class UpcomingMatchesParser implements Runnable {

    /**
     * Its fragment field supplies convertTime and the adapter used at the end of run.
     */
    public final UpcomingMatchesHandler handler;
    /**
     * Raw response bytes, decoded with the platform default charset before decryption.
     */
    public final byte[] responseData;

    public UpcomingMatchesParser(UpcomingMatchesHandler handler, byte[] responseData) {
        this.handler = handler;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        try {
            String decryptedData = CryptoUtil.decrypt(new String(responseData));

            JSONArray jsonArray = new JSONArray(decryptedData);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Every key read with getString is required; a missing one throws before the today
                // filter, so even a match that would be skipped ends the parse.
                String id = jsonObject.getString("objectId");

                String winnerTeamId = jsonObject.getString("winnerTeamId");
                String coverage = jsonObject.getString("coverage");
                String stage = jsonObject.getString("stage");
                String state = jsonObject.getString("state");
                String generalClassId = jsonObject.getString("generalClassId");

                // optString returns "" for a missing key, and new JSONObject("") throws. So a
                // missing series ends the whole parse.
                String series = jsonObject.optString("series");

                JSONObject jsonObject2 = new JSONObject(series);

                String series_Id = jsonObject2.getString("id");
                String series_objectId = jsonObject2.getString("objectId");
                String series_longName = jsonObject2.getString("longName");

                String teams = jsonObject.optString("teams");
                // Same rule as series: a missing teams key gives "" and the JSONArray constructor
                // throws.
                JSONArray jsonArray1 = new JSONArray(teams);

                String date = jsonObject.getString("startDate");
                // The first 10 characters must be a yyyy-MM-dd date. A shorter string throws
                // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
                date = date.substring(0, 10);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");

                try {
                    Date data = simpleDateFormat.parse(date);
                    // This turns yyyy-MM-dd into dd-MMM-yyyy, with the month abbreviated in the
                    // default locale. On ParseException, date becomes null, and the date.equals
                    // check below then throws NullPointerException.
                    date = simpleDateFormat1.format(data);

                } catch (ParseException e) {
                    e.printStackTrace();
                    date = null;
                }

                String startTime = jsonObject.getString("startTime");
                // Characters 11 to 15 are the HH:mm after the 'T' in a yyyy-MM-ddTHH:mm timestamp.
                startTime = startTime.substring(11, 16);
                // Called before the MatchItems below are built, since each of them reads
                // UpcomingFragment.localTime.
                handler.fragment.convertTime(startTime);
                String title = jsonObject.getString("title");
                String status = jsonObject.getString("status");
                String statusText = jsonObject.getString("statusText");

                // The teams are read from indices 0 and 1. Fewer than two teams throws and ends
                // the parse.
                JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                String team1_jsonObject = jsonObject1.getString("team");

                JSONObject jsonObject3 = new JSONObject(team1_jsonObject);
                String team1_longName = jsonObject3.getString("longName");
                String teamId1 = jsonObject3.getString("id");
                String isCountry1 = jsonObject3.getString("isCountry");
                // isCountry is read for team 1 only and is the one value stored for the match.
                String abbrevation = jsonObject3.getString("abbreviation");

                String isLive1 = jsonObject1.getString("isLive");
                String team1_score = jsonObject1.getString("score");
                String scoreInfo1 = jsonObject1.getString("scoreInfo");

                String team1_Image;

                if (!jsonObject3.isNull("image")) {
                    JSONObject jsonObject4 = jsonObject3.getJSONObject("image");
                    team1_Image = jsonObject4.getString("url");
                    team1_Image = RemoteConfigManager.getTeamLogoLink() + team1_Image;
                } else {
                    // Without an image, the field holds the literal string "null" instead of a
                    // URL.
                    team1_Image = "null";
                }

                JSONObject jsonObject2_team = jsonArray1.getJSONObject(1);
                String team2_jsonObject = jsonObject2_team.getString("team");

                JSONObject jsonObject4_team = new JSONObject(team2_jsonObject);
                String team2_longName = jsonObject4_team.getString("longName");
                String teamId2 = jsonObject4_team.getString("id");
                String abbrevation2 = jsonObject4_team.getString("abbreviation");
                String team2_score = jsonObject2_team.getString("score");
                String isLive2 = jsonObject2_team.getString("isLive");
                String scoreInfo2 = jsonObject2_team.getString("scoreInfo");

                String team2_Image;

                if (!jsonObject4_team.isNull("image")) {
                    JSONObject jsonObject5 = jsonObject4_team.getJSONObject("image");
                    team2_Image = jsonObject5.getString("url");
                    team2_Image = RemoteConfigManager.getTeamLogoLink() + team2_Image;
                } else {
                    team2_Image = "null";
                }

                // Rebuilt for every array entry, so if a run crosses midnight, later matches are
                // compared against the new day.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MMM-yyyy");
                Date nowDate = new Date();
                // Today is formatted with the same dd-MMM-yyyy pattern, so a string comparison can
                // match a match date.
                UpcomingFragment.todayDate = simpleDateFormat2.format(nowDate);

                // matches starting today are skipped
                if (!date.equals(UpcomingFragment.todayDate)) {
                    // With a count N > 0, every N-th array index except 0 first gets an extra copy
                    // flagged 1 before the normal entry. With N = 3 that happens at i = 3, 6, 9.
                    // Here i counts every array entry, including today's skipped matches.
                    if (RemoteConfigManager.getUpcomingNativeListCount() != 0) {
                        if (((i % RemoteConfigManager.getUpcomingNativeListCount() == 0) && (i != 0))) {
                            // The flagged copy holds the same match data as the plain entry added
                            // right after it; only the last argument differs.
                            UpcomingFragment.upcomingMatches.add(new MatchItem(date, UpcomingFragment.localTime, title, status, statusText, team1_longName, team1_score, team1_Image,
                                    team2_longName, team2_score, team2_Image, id, series_Id, series_objectId, abbrevation, abbrevation2, isCountry1, series_longName, scoreInfo1, scoreInfo2,
                                    coverage, stage, isLive1, isLive2, winnerTeamId, teamId1, teamId2, state, 1));
                        }
                        // Example with N = 3 and seven matches m0 to m6, none today: the list
                        // becomes m0 m1 m2 *m3 m3 m4 m5 *m6 m6, nine items, where * marks a copy
                        // flagged 1.
                        UpcomingFragment.upcomingMatches.add(new MatchItem(date, UpcomingFragment.localTime, title, status, statusText, team1_longName, team1_score, team1_Image,
                                team2_longName, team2_score, team2_Image, id, series_Id, series_objectId, abbrevation, abbrevation2, isCountry1, series_longName, scoreInfo1, scoreInfo2,
                                coverage, stage, isLive1, isLive2, winnerTeamId, teamId1, teamId2, state, 0));
                    } else {
                        // With a count of 0, the entry added when the list already holds 2 is
                        // preceded by a copy flagged 1.
                        if (UpcomingFragment.upcomingMatches.size() == 2) {
                            // With N = 0 and a list that started empty, this happens once, before
                            // the third kept match; after it the size is 4 and never returns to 2
                            // within the run.
                            UpcomingFragment.upcomingMatches.add(new MatchItem(date, UpcomingFragment.localTime, title, status, statusText, team1_longName, team1_score, team1_Image,
                                    team2_longName, team2_score, team2_Image, id, series_Id, series_objectId, abbrevation, abbrevation2, isCountry1, series_longName, scoreInfo1, scoreInfo2,
                                    coverage, stage, isLive1, isLive2, winnerTeamId, teamId1, teamId2, state, 1));
                            UpcomingFragment.upcomingMatches.add(new MatchItem(date, UpcomingFragment.localTime, title, status, statusText, team1_longName, team1_score, team1_Image,
                                    team2_longName, team2_score, team2_Image, id, series_Id, series_objectId, abbrevation, abbrevation2, isCountry1, series_longName, scoreInfo1, scoreInfo2,
                                    coverage, stage, isLive1, isLive2, winnerTeamId, teamId1, teamId2, state, 0));
                        } else {
                            UpcomingFragment.upcomingMatches.add(new MatchItem(date, UpcomingFragment.localTime, title, status, statusText, team1_longName, team1_score, team1_Image,
                                    team2_longName, team2_score, team2_Image, id, series_Id, series_objectId, abbrevation, abbrevation2, isCountry1, series_longName, scoreInfo1, scoreInfo2,
                                    coverage, stage, isLive1, isLive2, winnerTeamId, teamId1, teamId2, state, 0));
                        }
                    }
                }
            }

            // Built from the list in its current order, which is array order, since nothing sorts
            // the list here.
            Map<String, List<MatchItem>> groupedMap = new LinkedHashMap<>();
            // Example with N = 2 and list A d1, B d1, C d2, D d2, E d2: i=0 makes d1[A]; i=1 adds
            // B; i=2 finds d2 new and 2 % 2 == 0, so native2 is put, then d2[C]; i=3 adds D; i=4
            // finds d2 full and drops E. The map is d1[A,B], native2[], d2[C,D].
            for (int i = 0; i < UpcomingFragment.upcomingMatches.size(); i++) {
                if (i == 0) {
                    String parentId = UpcomingFragment.upcomingMatches.get(i).date;
                    // create the first group
                    groupedMap.put(parentId, new ArrayList<>());

                    // get id of the already created group
                    parentId = UpcomingFragment.upcomingMatches.get(i).date;

                    // add only while the sub-list holds fewer than 2 items
                    List<MatchItem> getSubList = groupedMap.get(parentId);
                    Objects.requireNonNull(getSubList);
                    if (getSubList.size() <= 1)
                        groupedMap.get(parentId).add(UpcomingFragment.upcomingMatches.get(i));
                }
                if (i != 0) {
                    String parentId = UpcomingFragment.upcomingMatches.get(i).date;
                    // create the group if already not created
                    if (groupedMap.get(parentId) == null) {
                        // empty "native" groups are inserted between the date groups
                        if (RemoteConfigManager.getUpcomingNativeListCount() != 0) {
                            if ((i % RemoteConfigManager.getUpcomingNativeListCount()) == 0) {
                                groupedMap.put("native" + (i), new ArrayList<>());
                            }
                        } else {
                            // Only before the second date group, since after that the map already
                            // holds more than one key.
                            if (groupedMap.size() == 1) {
                                groupedMap.put("native" + (i), new ArrayList<>());
                            }
                        }
                        // A date that reappears after another date reuses its first group, because
                        // the lookup above is by key.
                        groupedMap.put(parentId, new ArrayList<>());
                    }

                    // get id of the already created group
                    parentId = UpcomingFragment.upcomingMatches.get(i).date;

                    // add only while the sub-list holds fewer than 2 items
                    List<MatchItem> getSubList = groupedMap.get(parentId);
                    Objects.requireNonNull(getSubList);
                    if (getSubList.size() <= 1)
                        groupedMap.get(parentId).add(UpcomingFragment.upcomingMatches.get(i));
                }

            }
            // The shared list is cleared right after being handed over, so the next run starts
            // empty.
            handler.fragment.adapter.setMatches(UpcomingFragment.upcomingMatches);
            // Reached only on the success path; the catch below skips both setMatches and clear,
            // so items appended before a JSON error stay in the list for the next run.
            UpcomingFragment.upcomingMatches.clear();

        } catch (JSONException e) {
            // Only JSONException is caught here; the adapter is left with whatever it held before.
            e.printStackTrace();
        }

    }
}
