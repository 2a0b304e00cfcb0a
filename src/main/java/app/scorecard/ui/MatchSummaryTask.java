package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.screens.model.SingleName;
import app.ui.adapter.IplSummaryAdapter;

/**
 * Fills the match summary from the raw reply: debut players, result, award, venue, toss, series
 * and officials. It changes views, so it must run on the UI thread.
 */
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
         // A reply of "[]", "null" or "" counts as empty.
         if (!(new String(body)).equals("[]") && !(new String(body)).equals("null") && !(new String(body)).equals("")) {
            target.parent.summaryProgressLayout.setVisibility(View.VISIBLE);
            JSONObject temp = new JSONObject(new String(body));
            // The "Notes" key must exist even when its value is null. A missing key throws here,
            // before the isNull check runs.
            String ok = temp.getString("Notes");
            String venue = "";
            String name = "";
            String tossChoice = "";
            String refName = "";
            String teamUmpire = "";
            if (!temp.isNull("Notes")) {
               JSONObject debutArray = new JSONObject(ok);
               // Names under keys "1" and "2" are both added to the same debutName1 list.
               if (!debutArray.isNull("1")) {
                  String debut = debutArray.getString("1");
                  JSONArray players = new JSONArray(debut);

                  for(int i = 0; i < players.length(); ++i) {
                     String playername = players.getString(i);
                     target.parent.summaryItems.add(new SingleName(playername));
                  }
               }

               if (!debutArray.isNull("2")) {
                  String debut2 = debutArray.getString("2");
                  JSONArray players2 = new JSONArray(debut2);

                  for(int i = 0; i < players2.length(); ++i) {
                     String playername = players2.getString(i);
                     target.parent.summaryItems.add(new SingleName(playername));
                  }
               }

               IplSummaryAdapter adapter = new IplSummaryAdapter(target.parent.getActivity(), target.parent.summaryItems);
               target.parent.summaryRecyclerView.setAdapter(adapter);
            } else {
               target.parent.recyclerViewCard.setVisibility(View.GONE);
               target.parent.summaryRecyclerView.setVisibility(View.GONE);
            }

            // "Matchdetail" is required. If it is missing, the parse stops, and the view changes
            // already made stay.
            venue = temp.getString("Matchdetail");
            JSONObject v = new JSONObject(venue);
            if (v.isNull("Venue")) {
               target.parent.matchDetailsCard.setVisibility(View.GONE);
            } else {
               String th = v.getString("Result");
               target.parent.resultView.setText(th);
               String awardsJson = v.getString("Awards");
               JSONArray awards = new JSONArray(awardsJson);

               // The loop stops at the first award of type "1", the player of the match.
               for(int i = 0; i < awards.length(); ++i) {
                  JSONObject elem = awards.getJSONObject(i);
                  name = elem.getString("Player_Name");
                  tossChoice = elem.getString("Award_Type");
                  if (tossChoice.equals("1")) break;
               }

               if (tossChoice.equals("1")) {
                  target.parent.playerOfTheMatchView.setText(name);
               }

               venue = v.getString("Venue");
               JSONObject mProgress = new JSONObject(venue);
               refName = mProgress.getString("Name");
               target.parent.stadiumView.setText(refName);
               // The Tosswonby value is used as a key into "Teams". Before the toss it is null or
               // empty, or names no team there, which reads as "null".
               teamUmpire = v.getString("Tosswonby");
               tossChoice = v.getString("Toss_elected_to");
               venue = temp.getString("Teams");
               JSONObject teams = new JSONObject(venue);
               venue = teams.optString(teamUmpire, "null");
               // The text "null" means the team entry is a JSON null or missing, and the toss view
               // is hidden.
               if (!venue.equals("null")) {
                  teamUmpire = (new JSONObject(venue)).getString("Name_Full");
                  target.parent.tossWinTeamView.setText(teamUmpire + " won the toss and select " + tossChoice);
               } else {
                  target.parent.lin1Layout.setVisibility(View.GONE);
               }

               venue = v.getString("Series");
               JSONObject os = new JSONObject(venue);
               refName = os.getString("Name");
               teamUmpire = os.getString("Series_type");
               target.parent.seriesNameView.setText(refName);
               target.parent.seasonYearView.setText(teamUmpire);
               venue = v.getString("Officials");
               // When Officials is null or empty, its section is hidden instead of parsed.
               if (!venue.equals("null") && !venue.equals("")) {
                  JSONObject off = new JSONObject(venue);
                  refName = off.getString("Umpires");
                  teamUmpire = off.getString("Referee");
                  target.parent.umpireNameView.setText(refName);
                  target.parent.refereeNameView.setText(teamUmpire);
               } else {
                  target.parent.lin6Layout.setVisibility(View.GONE);
               }
            }

            // teamTwoName always ends hidden and refCoImg1 always ends visible, whichever branch
            // ran.
            target.parent.summaryProgressBar.setVisibility(View.GONE);
            target.parent.summaryProgressLayout.setVisibility(View.VISIBLE);
         } else {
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
