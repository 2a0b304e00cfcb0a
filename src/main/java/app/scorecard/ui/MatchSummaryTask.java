/*
 * Parses a match-summary JSON body, which unlike the career response is read as is without
 * decryption, and fills the parent's summary views. Debut names under Notes go into summaryItems
 * and a fresh adapter; Matchdetail supplies the result, player of the match, venue, toss, series
 * and officials, and a null Venue hides the whole details card instead. The toss text needs the
 * Teams object, looked up by the Tosswonby key, to turn that key into a full team name. It changes
 * views, so it must run on the thread that owns them, which is why SummaryPostTask posts it
 * through a Handler.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.screens.model.MatchNote;
import app.ui.adapter.IplSummaryAdapter;

public final class MatchSummaryTask implements Runnable {
   public final SummaryResponseHandler target;
   public final byte[] body;

   public MatchSummaryTask(SummaryResponseHandler target, byte[] body) {
      this.target = target;
      this.body = body;
   }

   public final void run() {
      Objects.requireNonNull(target);

      try {
         // The texts "[]", "null" and "" count as an empty summary and take the else branch.
         if (!(new String(body)).equals("[]") && !(new String(body)).equals("null") && !(new String(body)).equals("")) {
            target.parent.summaryProgressLayout.setVisibility(View.VISIBLE);
            JSONObject summary = new JSONObject(new String(body));
            // Read before the isNull check: a JSON null comes back as the text "null" and is never
            // parsed, but a missing key throws and ends in the catch block.
            String notes = summary.getString("Notes");
            // These locals are reused for unrelated values below; tossChoice first holds an award
            // type, and teamUmpire holds a toss key, then a team name, a series type and a
            // referee.
            String json = "";
            String name = "";
            String tossChoice = "";
            String refName = "";
            String teamUmpire = "";
            if (!summary.isNull("Notes")) {
               // Names are appended to summaryItems without clearing it first.
               JSONObject debutsByTeam = new JSONObject(notes);
               // Names under keys "1" and "2" are both added to the same summaryItems list.
               if (!debutsByTeam.isNull("1")) {
                  String debut = debutsByTeam.getString("1");
                  JSONArray players = new JSONArray(debut);

                  for(int i = 0; i < players.length(); ++i) {
                     String playername = players.getString(i);
                     target.parent.summaryItems.add(new MatchNote(playername));
                  }
               }

               if (!debutsByTeam.isNull("2")) {
                  String debut2 = debutsByTeam.getString("2");
                  JSONArray players2 = new JSONArray(debut2);

                  for(int i = 0; i < players2.length(); ++i) {
                     String playername = players2.getString(i);
                     target.parent.summaryItems.add(new MatchNote(playername));
                  }
               }

               IplSummaryAdapter adapter = new IplSummaryAdapter(target.parent.getActivity(), target.parent.summaryItems);
               target.parent.summaryRecyclerView.setAdapter(adapter);
            } else {
               target.parent.recyclerViewCard.setVisibility(View.GONE);
               target.parent.summaryRecyclerView.setVisibility(View.GONE);
            }

            json = summary.getString("Matchdetail");
            JSONObject matchDetail = new JSONObject(json);
            if (matchDetail.isNull("Venue")) {
               target.parent.matchDetailsCard.setVisibility(View.GONE);
            } else {
               String result = matchDetail.getString("Result");
               target.parent.resultView.setText(result);
               String awardsJson = matchDetail.getString("Awards");
               JSONArray awards = new JSONArray(awardsJson);

               // The loop stops at the first award of type "1", the player of the match.
               for(int i = 0; i < awards.length(); ++i) {
                  JSONObject award = awards.getJSONObject(i);
                  name = award.getString("Player_Name");
                  tossChoice = award.getString("Award_Type");
                  if (tossChoice.equals("1")) break;
               }

               // Checked again because without a match the loop leaves name and type from the last
               // award; with types "2" and "3" only, nothing is shown, and an empty Awards array
               // leaves tossChoice empty.
               if (tossChoice.equals("1")) {
                  target.parent.playerOfTheMatchView.setText(name);
               }

               json = matchDetail.getString("Venue");
               JSONObject venue = new JSONObject(json);
               refName = venue.getString("Name");
               target.parent.stadiumView.setText(refName);
               // The Tosswonby value is used as a key into "Teams". Before the toss it is null or
               // empty, or names no team there, which reads as "null".
               teamUmpire = matchDetail.getString("Tosswonby");
               tossChoice = matchDetail.getString("Toss_elected_to");
               json = summary.getString("Teams");
               JSONObject teams = new JSONObject(json);
               json = teams.optString(teamUmpire, "null");
               // The text "null" means the team entry is a JSON null or missing, and the toss view
               // is hidden.
               if (!json.equals("null")) {
                  teamUmpire = (new JSONObject(json)).getString("Name_Full");
                  // Shows "<full team name> won the toss and select <choice>".
                  target.parent.tossWinTeamView.setText(teamUmpire + " won the toss and select " + tossChoice);
               } else {
                  target.parent.lin1Layout.setVisibility(View.GONE);
               }

               json = matchDetail.getString("Series");
               JSONObject series = new JSONObject(json);
               refName = series.getString("Name");
               teamUmpire = series.getString("Series_type");
               target.parent.seriesNameView.setText(refName);
               target.parent.seasonYearView.setText(teamUmpire);
               json = matchDetail.getString("Officials");
               // Officials given as the text "null" or empty hides lin6Layout instead of filling
               // the umpire and referee views.
               if (!json.equals("null") && !json.equals("")) {
                  JSONObject officials = new JSONObject(json);
                  refName = officials.getString("Umpires");
                  teamUmpire = officials.getString("Referee");
                  target.parent.umpireNameView.setText(refName);
                  target.parent.refereeNameView.setText(teamUmpire);
               } else {
                  target.parent.lin6Layout.setVisibility(View.GONE);
               }
            }

            // summaryProgressBar always ends hidden and summaryProgressLayout always ends visible,
            // whichever branch ran.
            target.parent.summaryProgressBar.setVisibility(View.GONE);
            target.parent.summaryProgressLayout.setVisibility(View.VISIBLE);
         } else {
            // After these three calls summaryProgressLayout is visible and the bar hidden, the
            // same end state as the non-empty branch.
            target.parent.summaryProgressLayout.setVisibility(View.GONE);
            target.parent.summaryProgressBar.setVisibility(View.GONE);
            target.parent.summaryProgressLayout.setVisibility(View.VISIBLE);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         Log.d("summary101", e.getMessage());
      }

   }
}
