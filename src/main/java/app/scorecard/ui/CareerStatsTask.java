/*
 * Decrypts a career-stats response and parses its stats array, which sits under content,
 * careerAverages and stats, each level stored as a JSON string that must be parsed again. BATTING
 * entries become CareerStat rows in the parent's careerList, BOWLING entries become
 * BowlingCareerStat rows in bowlingList, and other types are skipped. Both recyclers then get
 * fresh adapters over those lists, and mainLayout, progressBar and noDataText are switched to show
 * either the lists or the no-data text. It changes views, so it must run on the thread that owns
 * them, which is why CareerPostTask posts it through a Handler.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.CryptoUtil;
import app.screens.model.CareerStat;
import app.screens.model.BowlingCareerStat;
import app.ui.adapter.CareerAdapter;
import app.ui.adapter.CareerStatsAdapter;

public final class CareerStatsTask implements Runnable {
   public final BattingAvgResponseHandler target;
   public final byte[] body;

   public CareerStatsTask(BattingAvgResponseHandler target, byte[] body) {
      this.target = target;
      this.body = body;
   }

   public final void run() {
      Objects.requireNonNull(target);

      try {
         // The bytes become text with the platform default charset before decryption.
         String decryptedData = CryptoUtil.decrypt(new String(body));
         // The texts "null", "" and "[]" count as no data and go to the else branch, which hides
         // the content and shows noDataText.
         if (!decryptedData.equals("null") && !decryptedData.equals("") && !decryptedData.equals("[]")) {
            JSONObject jsonResponse = new JSONObject(decryptedData);
            // getString throws JSONException when a key is missing, so any absent level ends in
            // the catch block rather than a partial display.
            String contentObject = jsonResponse.getString("content");
            JSONObject contentJson = new JSONObject(contentObject);
            String careerAverages = contentJson.getString("careerAverages");
            JSONObject careerJson = new JSONObject(careerAverages);
            String statsObject = careerJson.getString("stats");
            JSONArray statsArray = new JSONArray(statsObject);

            for(int i = 0; i < statsArray.length(); ++i) {
               JSONObject object = statsArray.getJSONObject(i);
               String type = object.getString("type");
               if (type.equals("BATTING")) {
                  String batting_Average = object.getString("avg");
                  String bl = object.getString("bl");
                  String ct = object.getString("ct");
                  String fo = object.getString("fo");
                  String ft = object.getString("ft");
                  String hn = object.getString("hn");
                  String highScore = object.getString("hs");
                  String battingMatchType = object.getString("cl");
                  String inning = object.getString("in");
                  String match = object.getString("mt");
                  String notOut = object.getString("no");
                  String runs = object.getString("rn");
                  String si = object.getString("si");
                  String strikeRate = object.getString("sr");
                  String st = object.getString("st");
                  // Rows are appended to the parent's existing list; nothing here clears it first,
                  // so rows already there stay.
                  List battingList = target.parent.careerList;
                  CareerStat stat = new CareerStat(match, inning, notOut, runs, highScore, batting_Average, bl, strikeRate, hn, ft, fo, si, ct, st, battingMatchType);
                  battingList.add(stat);
               } else if (type.equals("BOWLING")) {
                  String bowling_Average = object.getString("avg");
                  String bbi = object.getString("bbi");
                  String bbm = object.getString("bbm");
                  String bl = object.getString("bl");
                  String bwe = object.getString("bwe");
                  String fw = object.getString("fw");
                  String fwk = object.getString("fwk");
                  String inning = object.getString("in");
                  String match = object.getString("mt");
                  String runs = object.getString("rn");
                  String strikeRate = object.getString("sr");
                  String tw = object.getString("tw");
                  String wk = object.getString("wk");
                  String bowlingMatchType = object.getString("cl");
                  List bowlingList = target.parent.bowlingList;
                  // The argument order follows BowlingCareerStat's constructor.
                  BowlingCareerStat detail = new BowlingCareerStat(match, inning, bl, runs, wk, bbi, bbm, bowling_Average, bwe, strikeRate, fwk, fw, tw, bowlingMatchType);
                  bowlingList.add(detail);
               }
            }

            CareerStatsAdapter battingAdapter = new CareerStatsAdapter(target.parent.getActivity(), target.parent.careerList);
            target.parent.testRecycler.setAdapter(battingAdapter);
            CareerAdapter bowlingAdapter = new CareerAdapter(target.parent.getActivity(), target.parent.bowlingList);
            target.parent.bowlingRecycler.setAdapter(bowlingAdapter);
            // One row in either list is enough to show the content and return before noDataText is
            // shown; for example two batting rows and no bowling rows still show mainLayout.
            if (!target.parent.careerList.isEmpty() || !target.parent.bowlingList.isEmpty()) {
               target.parent.mainLayout.setVisibility(View.VISIBLE);
               target.parent.progressBar.setVisibility(View.GONE);
               return;
            }

            // Both lists empty, as when the stats array is empty or holds only other types, falls
            // through to show noDataText.
            target.parent.mainLayout.setVisibility(View.GONE);
            target.parent.progressBar.setVisibility(View.GONE);
         } else {
            target.parent.mainLayout.setVisibility(View.GONE);
            target.parent.progressBar.setVisibility(View.GONE);
         }

         target.parent.noDataText.setVisibility(View.VISIBLE);
      } catch (JSONException e) {
         target.parent.mainLayout.setVisibility(View.GONE);
         target.parent.progressBar.setVisibility(View.GONE);
         Log.e("error105", e.getMessage());
         target.parent.noDataText.setVisibility(View.VISIBLE);
         e.printStackTrace();
      }

   }
}
