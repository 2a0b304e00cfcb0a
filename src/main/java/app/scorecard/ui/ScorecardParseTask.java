/*
 * Parses one scorecard reply and fills the score page of ScorecardFragment for the innings at its
 * selectedInnings index. The body is decrypted with CryptoUtil, then read as nested JSON. Summary,
 * extras, batsmen, did-not-bat names, bowlers, fall of wickets and powerplay notes are each filled
 * or hidden in turn, and the matching adapters receive the new static lists. It changes views
 * directly, so it must run on the thread that created them; ScorecardPostTask posts it there
 * through a Handler. After a success or a JSONException, it resets the static lists and schedules
 * ScorecardRefreshTask one second later.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import app.config.CryptoUtil;
import app.screens.model.BatsmanInfo;
import app.screens.model.BowlerInfo;
import app.screens.model.FallOfWicketInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScorecardParseTask implements Runnable {
   /**
    * Holds the fragment whose views and fields are written, so that fragment must still have its
    * views when the task runs.
    */
   public final ScorecardFragment.ScorecardResponseHandler owner;
   /**
    * new String(body) decodes these bytes with the platform default charset.
    */
   public final byte[] body;

   @Override
   public final void run() {

      try {
         String response = CryptoUtil.decrypt(new String(body));

         // The decrypted text is compared before any JSON parsing; an empty text, "[]" or "null"
         // means there is no scorecard.
         if (!response.equals("") && !response.equals("[]") && !response.equals("null")) {
            owner.fragment.noDataText.setVisibility(View.GONE);
            owner.fragment.scoreLayout.setVisibility(View.VISIBLE);

            JSONObject scorecardObj = new JSONObject(response);
            // getString returns a nested object or array as its JSON text, so each level is parsed
            // again from that text.
            String scoreCardObject = scorecardObj.getString("scorecard");
            JSONObject scorecard = new JSONObject(scoreCardObject);
            String inningsObj = scorecard.getString("innings");
            String sectionJson;

            // An innings value of null, empty or [] hides the score and shows the no-data text.
            if (inningsObj.equals("null") || inningsObj.equals("") || inningsObj.equals("[]")) {
               owner.fragment.scoreLayout.setVisibility(View.GONE);
               owner.fragment.noDataText.setVisibility(View.VISIBLE);
               owner.fragment.loadingBar.setVisibility(View.GONE);
            } else {
               // Fresh static lists keep this innings from adding onto rows from a previous reply.
               ScorecardFragment.batsmenList = new ArrayList<>();
               ScorecardFragment.bowlersList = new ArrayList<>();
               ScorecardFragment.fallOfWicketsList = new ArrayList<>();
               ScorecardFragment.didNotBatList = new ArrayList<>();
               ScorecardFragment.notesList = new ArrayList<>();
               ScorecardFragment.powerPlayNotes = new ArrayList<>();

               JSONArray inningsArray = new JSONArray(inningsObj);
               // Sections hidden for the innings shown before are shown again for this one.
               owner.fragment.scoreSummaryLayout.setVisibility(View.VISIBLE);
               owner.fragment.extrasLayout1.setVisibility(View.VISIBLE);
               owner.fragment.batsmanLayout1.setVisibility(View.VISIBLE);
               owner.fragment.didNotBatLayout1.setVisibility(View.VISIBLE);
               owner.fragment.bowlerLayout1.setVisibility(View.VISIBLE);
               owner.fragment.wicketsLayout1.setVisibility(View.VISIBLE);
               owner.fragment.powerPlayLayout1.setVisibility(View.VISIBLE);
               // isNull is true for a JSON null and also when selectedInnings is past the end of
               // the array. For example, selectedInnings 1 with a single innings skips to the else
               // at the end and hides only the summary.
               if (!inningsArray.isNull(owner.fragment.selectedInnings)) {
                  JSONObject innings = inningsArray.getJSONObject(owner.fragment.selectedInnings);

                  String runs = innings.getString("runs");
                  String overs = innings.getString("overs");
                  String wickets = innings.getString("wickets");
                  // For example, runs 145, wickets 3 and overs 18.2 give "145-3\t(18.2 Ov)".
                  owner.fragment.totalText1.setText(runs + "-" + wickets + "\t(" + overs + " Ov)");


                  // The counts are kept as text and compared with "0" as text, so "0.0" or a JSON
                  // null (read as "null") counts as nonzero.
                  owner.fragment.extras = innings.getString("extras");
                  owner.fragment.wides = innings.getString("wides");
                  owner.fragment.noBalls = innings.getString("noballs");
                  owner.fragment.legByes = innings.getString("legbyes");
                  // The chain stops at the first branch that matches: extras 7 with wides 3 sets
                  // "7\t", and wides is not added. Leg byes are read only when extras, wides and
                  // no-balls are all "0": "0" hides the extras row, and any other value appends ",
                  // lb n" to the text already in extrasText1.
                  if (!owner.fragment.extras.equals("0")) {
                     owner.fragment.extrasText1.setText(owner.fragment.extras + "\t");
                  } else if (!owner.fragment.wides.equals("0")) {
                     owner.fragment.extrasText1.setText(owner.fragment.extrasText1.getText() + " w " + owner.fragment.wides);
                  } else if (!owner.fragment.noBalls.equals("0")) {
                     owner.fragment.extrasText1.setText(owner.fragment.extrasText1.getText() + ", nb " + owner.fragment.noBalls);
                  } else if (owner.fragment.legByes.equals("0")) {
                     owner.fragment.extrasLayout1.setVisibility(View.GONE);
                  } else {
                     owner.fragment.extrasText1.setText(owner.fragment.extrasText1.getText() + ", lb " + owner.fragment.legByes);
                  }

                  // isNull is true for a missing key or a JSON null; either hides the batting
                  // section.
                  if (!innings.isNull("inningBatsmen")) {
                     sectionJson = innings.getString("inningBatsmen");
                     JSONArray batsmen = new JSONArray(sectionJson);

                     for(int i = 0; i < batsmen.length(); ++i) {
                        JSONObject batsman = batsmen.getJSONObject(i);
                        // optString gives "" for a missing player, which new JSONObject rejects
                        // with a JSONException, sending the whole parse to the catch below.
                        String playerJson = batsman.optString("player");
                        JSONObject playerObject = new JSONObject(playerJson);
                        String balls = batsman.getString("balls");
                        String batsmanName = playerObject.getString("longName");
                        String batsmanRuns = batsman.getString("runs");
                        String four = batsman.getString("fours");
                        String six = batsman.getString("sixes");
                        String strikeRate = batsman.getString("strikerate");
                        String playerRoleType = batsman.getString("playerRoleType");
                        String dismissalText = batsman.getString("dismissalText");
                        String status;
                        // A JSON null for dismissalText, or for its long field, leaves the status
                        // empty. Otherwise the long text is the status shown.
                        if (!dismissalText.equals("null") && !(new JSONObject(dismissalText)).getString("long").equals("null")) {
                           status = (new JSONObject(dismissalText)).getString("long");
                           Log.d("i101", i + " ld " + status);
                        } else {
                           status = "";
                        }

                        // A balls value of JSON null, read as "null", puts only the name in the
                        // did-not-bat list.
                        if (balls.equals("null")) {
                           ScorecardFragment.didNotBatList.add(batsmanName);
                        } else {
                           ScorecardFragment.batsmenList.add(new BatsmanInfo(batsmanName, batsmanRuns, balls, four, six, strikeRate, playerRoleType, status));
                        }
                     }

                     int didNotBatCount = ScorecardFragment.didNotBatList.size();
                     StringBuilder didNotBatNames = new StringBuilder();

                     // Comma-separated names of the batsmen without balls faced
                     for(int i = 0; i < didNotBatCount; ++i) {
                        // The separator is skipped for the last index, so [A, B, C] gives "A, B,
                        // C". An empty list gives empty text, and the section is then hidden.
                        didNotBatNames.append(didNotBatCount == i + 1 ? ScorecardFragment.didNotBatList.get(i) : ScorecardFragment.didNotBatList.get(i) + ", ");
                     }

                     owner.fragment.notPlayedText1.setText(didNotBatNames);
                     if (ScorecardFragment.didNotBatList.isEmpty()) {
                        owner.fragment.didNotBatLayout1.setVisibility(View.GONE);
                     }

                     // The adapter gets the static list itself, so when batsmenList is reassigned
                     // at the end of run, the adapter still holds this filled list.
                     owner.fragment.batsmanAdapter1.items = ScorecardFragment.batsmenList;
                     owner.fragment.batsmanAdapter1.notifyDataSetChanged();
                  } else {
                     owner.fragment.batsmanLayout1.setVisibility(View.GONE);
                  }

                  if (!innings.isNull("inningBowlers")) {
                     sectionJson = innings.getString("inningBowlers");
                     JSONArray bowlers = new JSONArray(sectionJson);

                     for(int i = 0; i < bowlers.length(); ++i) {
                        JSONObject bowler = bowlers.getJSONObject(i);
                        String playerJson = bowler.optString("player");
                        JSONObject playerObject = new JSONObject(playerJson);
                        String bowlerName = playerObject.getString("longName");
                        String ovr = bowler.getString("overs");
                        String maiden = bowler.getString("maidens");
                        String run = bowler.getString("conceded");
                        String wicket = bowler.getString("wickets");
                        String economy = bowler.getString("economy");
                        ScorecardFragment.bowlersList.add(new BowlerInfo(bowlerName, ovr, maiden, run, wicket, economy));
                     }

                     owner.fragment.bowlerAdapter1.items = ScorecardFragment.bowlersList;
                     owner.fragment.bowlerAdapter1.notifyDataSetChanged();
                  } else {
                     owner.fragment.bowlerLayout1.setVisibility(View.GONE);
                  }

                  if (!innings.isNull("inningWickets")) {
                     sectionJson = innings.getString("inningWickets");
                     // A string value "null" hides the section as well as a missing key or a JSON
                     // null.
                     if (!sectionJson.equals("null")) {
                        JSONArray fallOfWickets = new JSONArray(sectionJson);

                        for(int i = 0; i < fallOfWickets.length(); ++i) {
                           JSONObject fallOfWicket = fallOfWickets.getJSONObject(i);
                           String playerJson = fallOfWicket.optString("player");
                           JSONObject playerObject = new JSONObject(playerJson);
                           String player = playerObject.getString("longName");
                           String fowWicketNum = fallOfWicket.getString("fowWicketNum");
                           String fowRuns = fallOfWicket.getString("fowRuns");
                           String fowOvers = fallOfWicket.getString("fowOvers");
                           ScorecardFragment.fallOfWicketsList.add(new FallOfWicketInfo(player, fowWicketNum, fowRuns, fowOvers));
                        }

                        owner.fragment.wicketAdapter1.wickets = ScorecardFragment.fallOfWicketsList;
                        owner.fragment.wicketAdapter1.notifyDataSetChanged();
                     } else {
                        owner.fragment.wicketsLayout1.setVisibility(View.GONE);
                     }
                  } else {
                     owner.fragment.wicketsLayout1.setVisibility(View.GONE);
                  }

                  // Notes come from scorecard.notes.groups[i].notes, the group of the innings shown.
                  if (!scorecard.isNull("notes")) {
                     sectionJson = scorecard.getString("notes");
                     JSONObject notesObject = new JSONObject(sectionJson);
                     String noteGroups = notesObject.getString("groups");
                     JSONArray jsonArray = new JSONArray(noteGroups);
                     // isNull is also true when the innings has no group in the array.
                     if (!jsonArray.isNull(owner.fragment.selectedInnings)) {
                        JSONObject jsonObject = jsonArray.getJSONObject(owner.fragment.selectedInnings);
                        if (!jsonObject.isNull("notes")) {
                           String notes = jsonObject.getString("notes");
                           JSONArray jsonArrayNotes = new JSONArray(notes);

                           for(int i = 0; i < jsonArrayNotes.length(); ++i) {
                              // optString stores a JSON null as the text "null", which is then
                              // caught by isNull and by the Powerplay test.
                              ScorecardFragment.notesList.add(jsonArrayNotes.optString(i));
                              // A single null note hides the powerplay section for the whole
                              // innings, even when other notes are powerplays.
                              if (jsonArrayNotes.isNull(i)) {
                                 owner.fragment.powerPlayLayout1.setVisibility(View.GONE);
                              }

                              // get(i) depends on notesList being empty at the start of the
                              // loop, so its indexes line up with jsonArrayNotes.
                              if (ScorecardFragment.notesList.get(i).startsWith("Powerplay")) {
                                 ScorecardFragment.powerPlayNotes.add(ScorecardFragment.notesList.get(i));
                              } else {
                                 // Any note that is not a powerplay hides the section, so it stays
                                 // visible only when every note starts with Powerplay. The
                                 // matching notes still go to the adapter either way.
                                 owner.fragment.powerPlayLayout1.setVisibility(View.GONE);
                              }
                           }

                           owner.fragment.powerPlayAdapter1.items = ScorecardFragment.powerPlayNotes;
                           owner.fragment.powerPlayAdapter1.notifyDataSetChanged();
                        }
                     } else {
                        owner.fragment.powerPlayLayout1.setVisibility(View.GONE);
                     }
                  } else {
                     owner.fragment.powerPlayLayout1.setVisibility(View.GONE);
                  }
               } else {
                  // Only the summary hides when selectedInnings has no innings; the sections made
                  // visible above keep whatever their adapters already held.
                  owner.fragment.scoreSummaryLayout.setVisibility(View.GONE);
               }
            }
         } else {
            owner.fragment.scoreLayout.setVisibility(View.GONE);
            owner.fragment.noDataText.setVisibility(View.VISIBLE);
            owner.fragment.loadingBar.setVisibility(View.GONE);
         }

         // Runs after every branch above, so the loading bar ends hidden and the outer layout is
         // shown even when no data arrived.
         owner.fragment.loadingBar.setVisibility(View.GONE);
         owner.fragment.scoreCardLayout.setVisibility(View.VISIBLE);
         // The static lists are swapped for empty ones while the adapters keep the lists just
         // filled, so the screen is unaffected.
         ScorecardFragment.batsmenList = new ArrayList<>();
         ScorecardFragment.bowlersList = new ArrayList<>();
         ScorecardFragment.fallOfWicketsList = new ArrayList<>();
         ScorecardFragment.didNotBatList = new ArrayList<>();
         ScorecardFragment.notesList = new ArrayList<>();
         ScorecardFragment.powerPlayNotes = new ArrayList<>();
         // The cycle repeats once a second only as long as ScorecardRefreshTask finds the match
         // live.
         owner.fragment.uiHandler.postDelayed(new ScorecardRefreshTask(owner), 1000L);
      } catch (JSONException e) {
         // A malformed reply or a missing key taken with getString lands here. The page is shown
         // with whatever the views already held, and the reload is scheduled as on success.
         ScorecardFragment.batsmenList = new ArrayList<>();
         ScorecardFragment.bowlersList = new ArrayList<>();
         ScorecardFragment.fallOfWicketsList = new ArrayList<>();
         ScorecardFragment.didNotBatList = new ArrayList<>();
         ScorecardFragment.notesList = new ArrayList<>();
         ScorecardFragment.powerPlayNotes = new ArrayList<>();
         e.printStackTrace();
         Log.d("jsonE101", e.getMessage());
         owner.fragment.loadingBar.setVisibility(View.GONE);
         owner.fragment.scoreCardLayout.setVisibility(View.VISIBLE);
         owner.fragment.uiHandler.postDelayed(new ScorecardRefreshTask(owner), 1000L);
      }

   }

   public ScorecardParseTask(ScorecardFragment.ScorecardResponseHandler owner, byte[] body) {
      this.owner = owner;
      this.body = body;
   }
}
