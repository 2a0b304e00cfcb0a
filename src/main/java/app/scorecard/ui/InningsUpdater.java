/*
 * Parses one scorecard response and fills the fragment reached through owner with the innings
 * picked by selectedInning: total, extras, batsmen, did-not-bat names, bowlers, fall of wickets
 * and power play. It first replaces the five static lists on ScoreCardIplFragment, then makes
 * every section visible and hides each section the response leaves out. Player ids in batting,
 * bowling and wicket entries become full names through Teams[team].Players. Every path, including
 * a JSONException, ends by hiding the spinner, showing the scorecard layout and posting a
 * RefreshTask one second later on the fragment's handler, which keeps the reload loop going.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import app.screens.model.BatsmanEntry;
import app.screens.model.BowlerEntry;
import app.screens.model.FallOfWicketEntry;
import app.screens.model.PowerPlay;
import app.ui.adapter.BatsmanIplAdapter;
import app.ui.adapter.BowlerSummaryAdapter;
import app.ui.adapter.PowerPlayAdapter;
import app.ui.adapter.WicketAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InningsUpdater implements Runnable {
    /**
     * Every view, adapter, extras field, selectedInning and the reload handler are reached through
     * owner.fragment.
     */
    public final MatchFragmentCallback owner;
    /**
     * Raw response bytes. Each new String(body) decodes them with the platform default charset.
     */
    public final byte[] body;

    @Override
    public final void run() {
        try {

            // The lists are replaced before any parsing. A response that fails or hides sections
            // therefore leaves them empty instead of holding the previous update's rows. Adapters
            // only receive them where their section is filled.
            ScoreCardIplFragment.batsmenList = new ArrayList<>();
            ScoreCardIplFragment.bowlersList = new ArrayList<>();
            ScoreCardIplFragment.fallOfWicketsList = new ArrayList<>();
            ScoreCardIplFragment.didNotBatList = new ArrayList<>();
            ScoreCardIplFragment.powerPlayList = new ArrayList<>();


            // Three empty markers are checked on the raw text, and anything else is parsed as a
            // JSON object. Example: a body of "[]" takes the else branch, which hides scoreLayout
            // and shows dataNotText.
            if (!new String(body).equals("") && !new String(body).equals("[]") && !new String(body).equals("null")) {
                owner.fragment.dataNotText.setVisibility(View.GONE);
                // Sections hidden for an earlier innings or response are shown again before this
                // response decides which of them to hide.
                owner.fragment.scoreLayout.setVisibility(View.VISIBLE);
                owner.fragment.scoreSummaryLayout.setVisibility(View.VISIBLE);
                owner.fragment.extrasLayout.setVisibility(View.VISIBLE);
                owner.fragment.batsmanLayout.setVisibility(View.VISIBLE);
                owner.fragment.didNotBatLayout.setVisibility(View.VISIBLE);
                owner.fragment.bowlerLayout.setVisibility(View.VISIBLE);
                owner.fragment.fallOfWicketsLayout.setVisibility(View.VISIBLE);
                owner.fragment.powerPlayLayout.setVisibility(View.VISIBLE);
                // getString throws JSONException when "Innings" or "Matchdetail" is missing. That
                // ends the whole run in the catch below, which still posts the reload.
                JSONObject main = new JSONObject(new String(body));
                String innings = main.getString("Innings");

                String matchDetail = main.getString("Matchdetail");
                // Innings is read as text, so a JSON null (which getString gives as "null"), an
                // empty string or an empty array all hide the score and show the no-data text.
                if (innings.equals("null") || innings.equals("") || innings.equals("[]")) {
                    owner.fragment.scoreLayout.setVisibility(View.GONE);
                    owner.fragment.dataNotText.setVisibility(View.VISIBLE);
                    owner.fragment.progressBar.setVisibility(View.GONE);
                } else {
                    JSONArray inningsArray = new JSONArray(innings);


                    // isNull is also true for an index past the end of the array. So a request for
                    // the second innings before it exists only hides the summary, and no list or
                    // adapter is touched.
                    if (!inningsArray.isNull(owner.fragment.selectedInning)) {
                        JSONObject inning = inningsArray.getJSONObject(owner.fragment.selectedInning);

                        // Teams is parsed once here and reused for the batting-side and
                        // bowling-side name lookups below.
                        String teams = main.getString("Teams");


                        JSONObject jsonTeams = new JSONObject(teams);

                        String battingteam = inning.getString("Battingteam");
                        String bowlingTeam = inning.getString("Bowlingteam");
                        String total = inning.getString("Total");
                        String overs = inning.getString("Overs");
                        String wickets = inning.getString("Wickets");
                        // Example: Total "145", Wickets "6" and Overs "20" show as "145-6"
                        // followed by a tab and "(20 Ov)".
                        owner.fragment.totalRunText.setText(total + "-" + wickets + "\t(" + overs + " Ov)");
                        owner.fragment.byes = inning.getString("Byes");
                        owner.fragment.wides = inning.getString("Wides");
                        owner.fragment.noBalls = inning.getString("Noballs");
                        owner.fragment.legByes = inning.getString("Legbyes");


                        // The text is cleared first because each extra below appends to the
                        // current text. Without this, extras from the previous refresh would pile
                        // up.
                        owner.fragment.extrasText.setText("");

                        // Every non-"0" extra is appended in the order byes, wides, no-balls,
                        // leg-byes. extrasLayout is hidden only when all four are "0". Example:
                        // byes "0", wides "3" and no-balls "1" give " w 3, nb 1"; byes "2" and wides
                        // "3" give "b 2 w 3".
                        if (!owner.fragment.byes.equals("0")) {
                            owner.fragment.extrasText.setText("b " + owner.fragment.byes);
                        }
                        if (!owner.fragment.wides.equals("0")) {
                            owner.fragment.extrasText.setText(owner.fragment.extrasText.getText() + " w " + owner.fragment.wides);
                        }
                        if (!owner.fragment.noBalls.equals("0")) {
                            owner.fragment.extrasText.setText(owner.fragment.extrasText.getText() + ", nb " + owner.fragment.noBalls);
                        }
                        if (!owner.fragment.legByes.equals("0")) {
                            owner.fragment.extrasText.setText(owner.fragment.extrasText.getText() + ", lb " + owner.fragment.legByes);
                        } else if (owner.fragment.extrasText.getText().length() == 0) {
                            owner.fragment.extrasLayout.setVisibility(View.GONE);
                        }


                        // Each batsman id must be a key in Teams[Battingteam].Players. A missing
                        // id throws JSONException and stops the rest of the update.
                        if (!inning.isNull("Batsmen")) {
                            String batsmenString = inning.getString("Batsmen");
                            JSONArray batsmen = new JSONArray(batsmenString);
                            String battingTeamDetail = jsonTeams.getString(battingteam);
                            JSONObject battingTeamDetailsJson = new JSONObject(battingTeamDetail);
                            JSONObject battingTeamPlayersJson = new JSONObject(battingTeamDetailsJson.getString("Players"));


                            // Each entry is routed by its Balls value. An empty string sends the
                            // name to didNotBatList, and any other value makes a BatsmanEntry row.
                            for (int ii = 0; ii < batsmen.length(); ii++) {
                                JSONObject batsman = batsmen.getJSONObject(ii);
                                String batsmanId = batsman.optString("Batsman");
                                JSONObject player = new JSONObject(battingTeamPlayersJson.getString(batsmanId));
                                String batsmanName = player.getString("Name_Full");
                                String balls = batsman.getString("Balls");
                                String runs = batsman.getString("Runs");
                                String fours = batsman.getString("Fours");
                                String sixes = batsman.getString("Sixes");
                                String strikeRate = batsman.getString("Strikerate");
                                String howOut = batsman.getString("Howout");
                                // Batsmen without balls faced did not bat
                                if (balls.equals("")) {
                                    ScoreCardIplFragment.didNotBatList.add(batsmanName);
                                } else {
                                    ScoreCardIplFragment.batsmenList.add(new BatsmanEntry(batsmanName, runs, balls, fours, sixes, strikeRate, "playingRoleType", howOut));
                                }
                            }

                            // The did-not-bat names are joined with ", " and get no trailing
                            // separator. Example: [A, B, C] gives "A, B, C", and a single name
                            // gives just that name. An empty list gives an empty text, and the
                            // section is hidden just below.
                            StringBuilder notPlayersString = new StringBuilder();
                            int counter = 0;
                            int didNotBatCount = ScoreCardIplFragment.didNotBatList.size();
                            while (counter < didNotBatCount) {
                                int counter2 = counter + 1;
                                notPlayersString.append(didNotBatCount == counter2 ? ScoreCardIplFragment.didNotBatList.get(counter) : (ScoreCardIplFragment.didNotBatList.get(counter) + ", "));
                                counter = counter2;
                            }

                            owner.fragment.notPlayedText.setText(notPlayersString);
                            if (ScoreCardIplFragment.didNotBatList.isEmpty()) {
                                owner.fragment.didNotBatLayout.setVisibility(View.GONE);
                            }

                            BatsmanIplAdapter batsmanAdapter = owner.fragment.batsmanAdapter;
                            // The adapter is handed the new static list itself, not a copy, and
                            // then told to redraw.
                            batsmanAdapter.items = ScoreCardIplFragment.batsmenList;
                            // notify the adapter's observers of the new data
                            batsmanAdapter.notifyDataSetChanged();
                        } else {
                            owner.fragment.batsmanLayout.setVisibility(View.GONE);

                        }

                        // Bowler ids are looked up in the bowling team's Players map. Batsmen and
                        // fall-of-wicket ids use the batting team's map.
                        if (!inning.isNull("Bowlers")) {
                            String bowlingTeamDetail = jsonTeams.getString(bowlingTeam);
                            JSONObject jsonForbowlingTeamPlayers = new JSONObject(bowlingTeamDetail);
                            JSONObject bowlingTeamPlayers = new JSONObject(jsonForbowlingTeamPlayers.getString("Players"));
                            String bowlersString = inning.getString("Bowlers");
                            JSONArray bowlers = new JSONArray(bowlersString);
                            for (int ii = 0; ii < bowlers.length(); ii++) {
                                JSONObject bowler = bowlers.getJSONObject(ii);

                                // A bowler id absent from the bowling team's Players throws
                                // JSONException, which ends the update at this entry.
                                JSONObject player = new JSONObject(bowlingTeamPlayers.getString(bowler.getString("Bowler")));
                                String bowlerName = player.getString("Name_Full");
                                String bowlerOvers = bowler.getString("Overs");
                                String maiden = bowler.getString("Maidens");
                                String runs = bowler.getString("Runs");
                                String bowlerWickets = bowler.getString("Wickets");
                                String economy = bowler.getString("Economyrate");
                                ScoreCardIplFragment.bowlersList.add(new BowlerEntry(bowlerName, bowlerOvers, maiden, runs, bowlerWickets, economy));
                            }
                            BowlerSummaryAdapter bowlerAdapter = owner.fragment.bowlerAdapter;
                            bowlerAdapter.items = ScoreCardIplFragment.bowlersList;
                            bowlerAdapter.notifyDataSetChanged();
                        } else {
                            owner.fragment.bowlerLayout.setVisibility(View.GONE);
                        }
                        if (!inning.isNull("FallofWickets")) {
                            String fallOfWickets = inning.getString("FallofWickets");
                            // isNull already handles a JSON null. This check also hides the
                            // section when the value is the literal text "null".
                            if (!fallOfWickets.equals("null")) {
                                JSONArray fallOfWicketsArray = new JSONArray(fallOfWickets);
                                String battingTeamDetail = jsonTeams.getString(battingteam);
                                JSONObject jsonForBattingTeamPlayers = new JSONObject(battingTeamDetail);
                                JSONObject battingTeamPlayers = new JSONObject(jsonForBattingTeamPlayers.getString("Players"));
                                for (int ii = 0; ii < fallOfWicketsArray.length(); ii++) {
                                    JSONObject fowJson = fallOfWicketsArray.getJSONObject(ii);
                                    // The dismissed batsman is resolved in the batting team's
                                    // Players, like the batsmen rows above.
                                    JSONObject player = new JSONObject(battingTeamPlayers.getString(fowJson.getString("Batsman")));
                                    String playerName = player.getString("Name_Full");
                                    String wicketNo = fowJson.getString("Wicket_No");
                                    String score = fowJson.getString("Score");
                                    String fowOvers = fowJson.getString("Overs");
                                    ScoreCardIplFragment.fallOfWicketsList.add(new FallOfWicketEntry(playerName, wicketNo, score, fowOvers));
                                }
                                WicketAdapter fallOfWicketsAdapter = owner.fragment.fallOfWicketsAdapter;
                                fallOfWicketsAdapter.items = ScoreCardIplFragment.fallOfWicketsList;
                                fallOfWicketsAdapter.notifyDataSetChanged();
                            } else {
                                owner.fragment.fallOfWicketsLayout.setVisibility(View.GONE);

                            }
                        } else {
                            owner.fragment.fallOfWicketsLayout.setVisibility(View.GONE);
                        }
                        if (!inning.isNull("PowerPlayDetails")) {


                            String powerPlayDetails = inning.getString("PowerPlayDetails");
                            JSONArray powerPlayArray = new JSONArray(powerPlayDetails);
                            // Only the first power-play entry is read. An empty array hides the
                            // section like a missing one.
                            JSONObject powerPlay = powerPlayArray.optJSONObject(0);
                            if (powerPlay != null && !powerPlay.isNull("Overs")) {

                                String powerPlayOvers = powerPlay.getString("Overs");
                                String totalRuns = powerPlay.getString("Runs");
                                String powerPlayWickets = powerPlay.getString("Wickets");

                                // This list therefore holds at most one power-play row per update.
                                ScoreCardIplFragment.powerPlayList.add(new PowerPlay(powerPlayOvers, totalRuns, powerPlayWickets));
                                PowerPlayAdapter powerPlayAdapter = owner.fragment.powerPlayAdapter;
                                powerPlayAdapter.items = ScoreCardIplFragment.powerPlayList;
                                powerPlayAdapter.notifyDataSetChanged();

                            } else {
                                owner.fragment.powerPlayLayout.setVisibility(View.GONE);

                            }
                        } else {
                            owner.fragment.powerPlayLayout.setVisibility(View.GONE);

                        }
                    } else {

                        // Only the summary is hidden here. scoreLayout stays visible, and none of
                        // the lists reach an adapter.
                        owner.fragment.scoreSummaryLayout.setVisibility(View.GONE);

                    }
                }


            } else {
                owner.fragment.scoreLayout.setVisibility(View.GONE);
                owner.fragment.dataNotText.setVisibility(View.VISIBLE);
                owner.fragment.progressBar.setVisibility(View.GONE);
            }
            // This runs after either branch, so the spinner is hidden even on paths that already
            // hid it, and the scorecard container is shown each time.
            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.scoreCardLayout.setVisibility(View.VISIBLE);
            // reload the scores again after a second
            owner.fragment.handler.postDelayed(new RefreshTask(owner), 1000);

        } catch (JSONException e) {
            // After a JSON error the layout may be half updated; the spinner is still hidden and the
            // reload still posted, as on the other paths.
            e.printStackTrace();
            Log.d("jsonE101", e.getMessage());
            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.scoreCardLayout.setVisibility(View.VISIBLE);
            owner.fragment.handler.postDelayed(new RefreshTask(owner), 1000);
        }
    }

    /**
     * Keeps the callback and body until run is called on the handler's thread.
     */
    public InningsUpdater(MatchFragmentCallback owner, byte[] body) {
        this.owner = owner;
        this.body = body;
    }
}
