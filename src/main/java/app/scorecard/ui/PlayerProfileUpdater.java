/*
 * Decrypts a player-profile response and fills the PlayerDescFragment reached through
 * handler.fragment. A decrypted text that looks empty shows the no-data view. Otherwise each
 * profile field either sets its text view or hides its row, and the birth date also yields an age
 * from PlayerDescFragment.calculateAge. The profile layout is shown and the spinner hidden only
 * after every row has been decided. A JSONException is only logged, so the views keep whatever
 * state they had when it was thrown.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import app.config.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerProfileUpdater implements Runnable {

    public final PlayerResponseHandler handler;
    public final byte[] body;

    public PlayerProfileUpdater(PlayerResponseHandler handler, byte[] body) {
        this.handler = handler;
        this.body = body;
    }

    @Override
    public void run() {

        try {
            String newBody = new String(body);
            // The decrypted text, not the raw body, is what gets tested against the empty markers
            // and parsed.
            String response = CryptoUtil.decrypt(newBody);
            boolean cond = response.equals("{}") || response.equals("") || response.equals("null") || response.equals("[]");
            if (cond) {
                handler.fragment.playerDescLayout.setVisibility(View.GONE);
                handler.fragment.progressBar.setVisibility(View.GONE);
                handler.fragment.noDataView.setVisibility(View.VISIBLE);
            } else {
                String playerBody = new JSONObject(response).getString("player");
                JSONObject json = new JSONObject(playerBody);
                // All eight fields are read with getString before any view is touched. One missing
                // key therefore throws and skips every row.
                String fullName = json.getString("fullName");
                String birth = json.getString("dateOfBirth");
                String birthPlace = json.getString("placeOfBirth");
                String nickName = json.getString("nickNames");
                String longBattingStyles = json.getString("longBattingStyles");
                String longBowlingStyles = json.getString("longBowlingStyles");
                String playingRole = json.getString("playingRoles");
                String education = json.getString("education");

                // getString turns a JSON null into the text "null", so the isNull test is what
                // hides a null value. The same pattern is used for each field below.
                if (!json.isNull("fullName") && !fullName.equals("")) {
                    handler.fragment.fullNameView.setText(fullName);
                } else
                    handler.fragment.fullNameLayout.setVisibility(View.GONE);

                if (!json.isNull("nickNames") && !nickName.equals("")) {
                    handler.fragment.nicknameView.setText(nickName);

                } else handler.fragment.nicknameLayout.setVisibility(View.GONE);


                if (!json.isNull("placeOfBirth") && !birthPlace.equals("")) {
                    handler.fragment.birthPlaceView.setText(birthPlace);

                } else {
                    handler.fragment.birthPlaceLayout.setVisibility(View.GONE);
                }

                if (!json.isNull("education") && !education.equals("")) {
                    handler.fragment.educationView.setText(education);
                } else {
                    handler.fragment.educationLayout.setVisibility(View.GONE);

                }
                if (json.isNull("dateOfBirth") || birth.equals("")) {
                    handler.fragment.ageLayout.setVisibility(View.GONE);
                    handler.fragment.birthLayout.setVisibility(View.GONE);
                } else {

                    // Any exception here is printed and ignored, including a JSONException from
                    // the nested object or a NumberFormatException from parseInt, and the
                    // remaining rows still fill. Example: date "5", month "7", year "1990" shows
                    // "5/7/1990".
                    try {
                        JSONObject jsonBirth = new JSONObject(birth);
                        String date = jsonBirth.getString("date");
                        String month = jsonBirth.getString("month");
                        String year = jsonBirth.getString("year");
                        handler.fragment.ageLayout.setVisibility(View.VISIBLE);
                        handler.fragment.birthLayout.setVisibility(View.VISIBLE);
                        handler.fragment.birthView.setText(date + "/" + month + "/" + year);
                        handler.fragment.ageView.setText(PlayerDescFragment.calculateAge(handler.fragment, Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the first role is shown. Example: ["Batsman","Wicketkeeper"] displays
                // "Batsman".
                if (!json.isNull("playingRoles") && !playingRole.equals("") && !playingRole.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(playingRole);
                    String playingRoleString = jsonArray.getString(0);

                    handler.fragment.playingRoleView.setText(playingRoleString);
                } else handler.fragment.playingLayout.setVisibility(View.GONE);


                // Visibility and the text both come from
                // "longBattingStyles".
                if (!json.isNull("longBattingStyles") && !longBattingStyles.equals("") && !longBattingStyles.equals("[]")) {
                    JSONArray jsonArray1 = new JSONArray(longBattingStyles);
                    String battingStyleString = jsonArray1.getString(0);

                    handler.fragment.battingStyleView.setText(battingStyleString);
                } else handler.fragment.battingLayout.setVisibility(View.GONE);

                // Visibility and the text both come from "longBowlingStyles", and a
                // null first entry also hides the row.
                if (!json.isNull("longBowlingStyles") && !longBowlingStyles.equals("")) {
                    JSONArray array = new JSONArray(longBowlingStyles);


                    if (!array.isNull(0)) {
                        String bowlingStyleString = array.getString(0);

                        handler.fragment.bowlingStyleView.setText(bowlingStyleString);
                    } else handler.fragment.bowlingLayout.setVisibility(View.GONE);
                } else handler.fragment.bowlingLayout.setVisibility(View.GONE);


                // These views change only here at the end, after every row has been set or hidden.
                handler.fragment.playerDescLayout.setVisibility(View.VISIBLE);
                handler.fragment.progressBar.setVisibility(View.GONE);
                handler.fragment.noDataView.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("error101", e.getMessage());
        }
    }

}
