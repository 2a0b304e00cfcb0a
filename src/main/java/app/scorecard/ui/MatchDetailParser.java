/*
 * Turns one encrypted match-detail response body into screen content for an InfoFragment. The
 * bytes are decoded as a String with the platform default charset, passed through
 * CryptoUtil.decrypt, and parsed as JSON. That JSON's "match" and "content" members are each read
 * as text and parsed again. The "match" part fills the venue, toss, series, umpire, referee and
 * debut views. The "content" part fills team1Players and sets click listeners on both team names,
 * so each tab rebuilds its own list from the same parsed teams array.
 */
package app.scorecard.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.PlayerEntry;
import app.ui.adapter.TeamPlayerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one match-detail response and fills the InfoFragment's views and team player lists. It
 * sets views directly, so it must run on the main thread. The first JSONException ends the parse,
 * and views not reached yet keep their earlier state, but the progress bar is still hidden and the
 * main layout shown. A response that comes after the fragment has left its activity is dropped,
 * since the views load images through that activity.
 */
public class MatchDetailParser implements Runnable {
    /**
     * Its fragment field is the InfoFragment whose views and player lists are changed here.
     */
    public final MatchDetailResponseHandler responseHandler;
    /**
     * Raw response body, still encrypted.
     */
    public final byte[] responseData;
    /**
     * Used only as the Glide context for the referee and debut logos; the umpire logos and the
     * player adapters use the fragment's current activity instead.
     */
    public final Activity activity;

    public MatchDetailParser(MatchDetailResponseHandler responseHandler, byte[] responseData, Activity activity) {
        this.responseHandler = responseHandler;
        this.responseData = responseData;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The attachment test is made once, at the start; getActivity is not checked again during
        // the rest of run.
        if (responseHandler.fragment.getActivity() == null) {
            return;
        }
        try {
            String decryptedData = CryptoUtil.decrypt(new String(responseData));

            JSONObject jsonObject = new JSONObject(decryptedData);
            // Both members are read with getString, which returns nested JSON text or a
            // stringified object, so each is parsed again below; a missing key throws and goes
            // straight to the catch.
            String content = jsonObject.getString("content");
            String match = jsonObject.getString("match");

            JSONObject matchJson = new JSONObject(match);

            // A null or missing ground is read as no match details: the whole card is hidden and
            // parsing moves on to the player lists.
            if (!matchJson.isNull("ground")) {

                String ground = matchJson.getString("ground");
                String tossWinnerTeamId = matchJson.getString("tossWinnerTeamId");
                String choice = matchJson.getString("tossWinnerChoice");
                String tossChoice;

                // Only the string "1" means bat first; any other value, including "0" or "null",
                // gives the field-first text.
                if (choice.equals("1")){
                    tossChoice = ", Selected to bat first";
                }
                else {
                    tossChoice = ", Selected to field first";
                }

                String seriesJson = matchJson.getString("series");
                String daysInfo = matchJson.getString("daysInfo");
                String scheduledOvers = matchJson.getString("scheduledOvers");

                JSONObject seriesObject = new JSONObject(seriesJson);
                String longName = seriesObject.getString("longName");
                String season = seriesObject.getString("season");

                String teams = matchJson.getString("teams");
                JSONArray teamsObject = new JSONArray(teams);

                // Stays empty when no team id matches; a matched team whose longName is JSON null
                // yields the text "null".
                String tossWinTeamName = "";

                // Every team with a non-null points value writes to the one teamPoint view, so the
                // last such team in array order wins.
                for (int i = 0; i < teamsObject.length(); i++) {

                    JSONObject jsonObject1 = teamsObject.getJSONObject(i);
                    String team = jsonObject1.getString("team");

                    JSONObject teamJsonObject = new JSONObject(team);
                    String teamId = teamJsonObject.getString("id");

                    if (!teamJsonObject.isNull("points")){
                        String points = teamJsonObject.getString("points");
                        responseHandler.fragment.teamPoint.setText(points);
                    }

                    // Ids are compared as the strings getString returns, so a numeric id 123 and a
                    // tossWinnerTeamId of 123 both become "123" and match.
                    if (teamId.equals(tossWinnerTeamId)){
                        tossWinTeamName = teamJsonObject.getString("longName");
                    }

                }

                JSONObject groundObject = new JSONObject(ground);
                String stadium = groundObject.getString("longName");

                responseHandler.fragment.stadiumText.setText(stadium);

                // For example, daysInfo "Day 1" and scheduledOvers "20" give "Day 1(20 over)",
                // with no space before the bracket.
                daysInfo = daysInfo + "(" + scheduledOvers + " over)";

                // Only a JSON null name skips the view; an empty name from no match still passes,
                // and the text becomes a space followed by tossChoice.
                if (!tossWinTeamName.equals("null")) {
                    // tossChoice already starts with a comma, so "Team A" with choice "1" shows
                    // "Team A , Selected to bat first".
                    responseHandler.fragment.tossWinTeam.setText(tossWinTeamName + " " + tossChoice);
                }

                responseHandler.fragment.seriesName.setText(longName);
                responseHandler.fragment.seasonYear.setText(season);
                responseHandler.fragment.matchDay.setText(daysInfo);

                // A JSON null comes back here as the text "null", which the next check catches. An
                // empty array does not match it, and is then handled by the isNull checks on
                // indexes 0 and 1.
                String umpires = matchJson.getString("umpires");

                if (!umpires.equals("null")) {

                    JSONArray umpiresObject = new JSONArray(umpires);

                    // isNull is true for an index past the end of the array, so a list with one
                    // umpire fills only the first slot and leaves the second slot's views as they
                    // were.
                    if (!umpiresObject.isNull(0)) {
                        JSONObject jsonObject1 = umpiresObject.getJSONObject(0);
                        // A JSON null team, image or player arrives as the text "null" and fails
                        // to parse as an object, which ends the whole parse. Only a null url is
                        // allowed; it falls back to the default logo.
                        String team = jsonObject1.getString("team");

                        JSONObject teamJsonObject = new JSONObject(team);
                        String image = teamJsonObject.getString("image");

                        JSONObject imageJsonObject = new JSONObject(image);
                        String teamLogo1 = imageJsonObject.getString("url");

                        String player = jsonObject1.getString("player");

                        JSONObject playerJsonObject = new JSONObject(player);
                        String playerName = playerJsonObject.getString("longName");

                        responseHandler.fragment.umpireName1.setText(playerName);

                        if (!teamLogo1.equals("null")) {

                            // The url is appended to the remote-config logo base exactly as given,
                            // with no separator added; both the placeholder and the error image
                            // are the default logo.
                            Glide.with(responseHandler.fragment.getActivity()).load(RemoteConfigManager.getTeamLogoLink() + teamLogo1).placeholder(R.drawable.defult_logo).error(R.drawable.defult_logo).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH).into(responseHandler.fragment.umpireCoImg1);
                        }else {
                            // Going through Glide here also clears any earlier Glide request on
                            // this view.
                            Glide.with(responseHandler.fragment.getActivity()).load(R.drawable.defult_logo).placeholder(R.drawable.defult_logo).error(R.drawable.defult_logo).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH).into(responseHandler.fragment.umpireCoImg1);
                        }

                    }

                    // Same steps as the first umpire, using index 1 and the second set of views.
                    if (!umpiresObject.isNull(1)) {
                        JSONObject jsonObject2 = umpiresObject.getJSONObject(1);
                        String team2 = jsonObject2.getString("team");

                        JSONObject teamJsonObject2 = new JSONObject(team2);
                        String image2 = teamJsonObject2.getString("image");

                        JSONObject imageJsonObject2 = new JSONObject(image2);
                        String teamLogo2 = imageJsonObject2.getString("url");

                        String player2 = jsonObject2.getString("player");

                        JSONObject playerJsonObject2 = new JSONObject(player2);
                        String playerName2 = playerJsonObject2.getString("longName");

                        responseHandler.fragment.umpireName2.setText(playerName2);

                        if (!teamLogo2.equals("null")) {

                            Glide.with(responseHandler.fragment.getActivity()).load(RemoteConfigManager.getTeamLogoLink() + teamLogo2).placeholder(R.drawable.defult_logo).error(R.drawable.defult_logo).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH).into(responseHandler.fragment.umpireCoImg2);

                        }else {

                            Glide.with(responseHandler.fragment.getActivity()).load(R.drawable.defult_logo).placeholder(R.drawable.defult_logo).error(R.drawable.defult_logo).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH).into(responseHandler.fragment.umpireCoImg2);

                        }
                    }

                } else {

                    // Both umpire layouts are hidden only when umpires is JSON null; an empty
                    // array leaves them visible with whatever they showed before.
                    responseHandler.fragment.sectionLayout6.setVisibility(View.GONE);
                    responseHandler.fragment.sectionLayout7.setVisibility(View.GONE);
                }

                String referee = matchJson.getString("matchReferees");

                if (!referee.equals("null") && !referee.equals("[]")) {

                    JSONArray refereeObject = new JSONArray(referee);
                    // Only the first referee is shown. An empty array hides the section as a null
                    // does.
                    JSONObject jsonreferee = refereeObject.getJSONObject(0);

                    // The same team, image and player chain as for the umpires is required, and a
                    // JSON null at any level ends the parse.
                    String team = jsonreferee.getString("team");

                    JSONObject teamJsonObject = new JSONObject(team);
                    String image = teamJsonObject.getString("image");

                    JSONObject imageJsonObject = new JSONObject(image);
                    String teamlogo1 = imageJsonObject.getString("url");

                    String player = jsonreferee.getString("player");

                    JSONObject playerJsonObject = new JSONObject(player);
                    String playerName = playerJsonObject.getString("longName");

                    responseHandler.fragment.refName2.setText(playerName);

                    // Loaded through the stored activity with no placeholder, error or cache
                    // settings, and with no "null" test on the url, unlike the umpire logos.
                    Glide.with(activity).load(RemoteConfigManager.getTeamLogoLink() + teamlogo1).into(responseHandler.fragment.refCoImg1);

                } else {

                    responseHandler.fragment.sectionLayout8.setVisibility(View.GONE);
                }

                String debutPlayers = matchJson.getString("debutPlayers");

                if (!debutPlayers.equals("null") && !debutPlayers.equals("[]")) {

                    JSONArray debutObject = new JSONArray(debutPlayers);
                    // Only the first debut player is shown. An empty array hides the section just
                    // like the referee case.
                    JSONObject jsondebut = debutObject.getJSONObject(0);

                    String team = jsondebut.getString("team");

                    JSONObject teamJsonObject = new JSONObject(team);
                    String image = teamJsonObject.getString("image");

                    JSONObject imageJsonObject = new JSONObject(image);
                    String teamlogo2 = imageJsonObject.getString("url");

                    String player = jsondebut.getString("player");

                    JSONObject playerJsonObject = new JSONObject(player);
                    String playerName2 = playerJsonObject.getString("longName");

                    // The debut name and logo follow the referee's steps, writing to debutName1
                    // and debutCoImg1.
                    responseHandler.fragment.debutName1.setText(playerName2);

                    Glide.with(activity).load(RemoteConfigManager.getTeamLogoLink() + teamlogo2).into(responseHandler.fragment.debutCoImg1);

                } else {

                    responseHandler.fragment.sectionLayout5.setVisibility(View.GONE);
                }
            }else {

                // With no ground, the umpire, referee and debut views are left alone, and only the
                // card is hidden.
                responseHandler.fragment.matchDetailsCard.setVisibility(View.GONE);

            }

            // content is parsed only after the match part is done, so a JSONException in the match
            // part leaves the player lists and tab listeners untouched.
            JSONObject jsonContent = new JSONObject(content);

            // Both branches hide progressBar and show mainLayout. When matchPlayers is null, as
            // before the squads are named, playerDescLayout is hidden too.
            if (!jsonContent.isNull("matchPlayers")){

                String matchPlayer = jsonContent.getString("matchPlayers");

                JSONObject matchPlayerJsonObject = new JSONObject(matchPlayer);
                String matchTeam = matchPlayerJsonObject.getString("teamPlayers");
                JSONArray teamsArray = new JSONArray(matchTeam);
                // Team 1 is the first tab shown; team 2's recycler stays hidden until its name is
                // tapped.
                responseHandler.fragment.team2DetailsRecycler.setVisibility(View.GONE);
                responseHandler.fragment.team1DetailsRecycler.setVisibility(View.VISIBLE);

                // An empty teamPlayers array throws here, so the tab listeners below are set only
                // when at least the first team is present.
                JSONObject obj = teamsArray.getJSONObject(0);
                String matchPlayerData = obj.getString("players");
                JSONArray playerArray = new JSONArray(matchPlayerData);

                for (int i = 0; i < playerArray.length(); i++) {
                    JSONObject jsonObject1 = playerArray.getJSONObject(i);
                    String role = jsonObject1.getString("playerRoleType");
                    String player = jsonObject1.getString("player");

                    JSONObject playerJsonObject = new JSONObject(player);
                    String name = playerJsonObject.getString("name");
                    String objectId = playerJsonObject.getString("objectId");
                    // Overwritten on every pass, so after the loop it holds the objectId of team
                    // 1's last listed player.
                    AdConfig.playerId = playerJsonObject.getString("objectId");
                    String playingRole = playerJsonObject.getString("playingRole");

                    PlayerEntry playerEntry = new PlayerEntry(role, name, playingRole, objectId);
                    // Entries are appended to the fragment's current team1Players, which is not
                    // emptied here. A repeated parse adds to the earlier entries.
                    responseHandler.fragment.team1Players.add(playerEntry);
                }

                // A new adapter replaces whatever the recycler held from an earlier parse or tap.
                RecyclerView.Adapter front_adapter = new TeamPlayerAdapter(responseHandler.fragment.getActivity(), responseHandler.fragment.team1Players);
                front_adapter.notifyDataSetChanged();

                responseHandler.fragment.team1DetailsRecycler.setAdapter(front_adapter);

                // Each tap on team 1 shows an ad, swaps the tab colours and re-reads team 1 from
                // teamsArray, which this lambda keeps from the parse that created it.
                responseHandler.fragment.team1Name.setOnClickListener(view -> {

                    try {
                        AdConfig.adCallback = new NoOpAdCallback(responseHandler.fragment);
                        AdLoader.showAd(responseHandler.fragment.getActivity(), AdConfig.adCallback);
                        // Both lists are replaced rather than added to, so a tap never appends to
                        // entries from the first parse or from an earlier tap.
                        responseHandler.fragment.team1Players = new ArrayList<>();
                        responseHandler.fragment.team2Players = new ArrayList<>();
                        responseHandler.fragment.team2Name.setBackgroundColor(responseHandler.fragment.getResources().getColor(R.color.cardBack));
                        responseHandler.fragment.team1Name.setBackgroundColor(responseHandler.fragment.getResources().getColor(R.color.tab1));
                        responseHandler.fragment.team2DetailsRecycler.setVisibility(View.GONE);
                        responseHandler.fragment.team1DetailsRecycler.setVisibility(View.VISIBLE);

                        // A later response sets new listeners that hold their own array, so a tap
                        // always reads the latest parsed teams.
                        JSONObject obj1 = teamsArray.getJSONObject(0);
                        String team1PlayersJson = obj1.getString("players");
                        JSONArray team1PlayerArray = new JSONArray(team1PlayersJson);

                        for (int i = 0; i < team1PlayerArray.length(); i++) {
                            JSONObject jsonObject1 = team1PlayerArray.getJSONObject(i);
                            String role = jsonObject1.getString("playerRoleType");
                            String player = jsonObject1.getString("player");

                            JSONObject playerJsonObject = new JSONObject(player);
                            String name = playerJsonObject.getString("name");
                            String objectId = playerJsonObject.getString("objectId");
                            String playingRole = playerJsonObject.getString("playingRole");

                            PlayerEntry playerEntry = new PlayerEntry(role, name, playingRole, objectId);
                            responseHandler.fragment.team1Players.add(playerEntry);

                        }
                    } catch (JSONException e) {
                        // A failure stops the loop early, and the entries added before it are
                        // still shown by the adapter built below.
                        e.printStackTrace();
                    }

                    // Built outside the try, so the recycler is refreshed even after a parse
                    // error, which may leave it showing an empty or partial list.
                    RecyclerView.Adapter front_adapter1 = new TeamPlayerAdapter(responseHandler.fragment.getActivity(), responseHandler.fragment.team1Players);
                    responseHandler.fragment.team1DetailsRecycler.setHasFixedSize(false);
                    front_adapter1.notifyDataSetChanged();
                    responseHandler.fragment.team1DetailsRecycler.setAdapter(front_adapter1);

                });

                // Team 2 entries go into team2Players, not team1Players. If teamsArray has only
                // one team, getJSONObject(1) throws inside the try and the list stays empty.
                responseHandler.fragment.team2Name.setOnClickListener(view -> {

                    try {
                        // Same flow as team 1's tab, with the colours and recyclers swapped and
                        // the players read from index 1.
                        AdConfig.adCallback = new NoOpAdCallback(responseHandler.fragment);
                        AdLoader.showAd(responseHandler.fragment.getActivity(), AdConfig.adCallback);
                        responseHandler.fragment.team1Name.setBackgroundColor(responseHandler.fragment.getResources().getColor(R.color.cardBack));
                        responseHandler.fragment.team2Name.setBackgroundColor(responseHandler.fragment.getResources().getColor(R.color.tab1));
                        responseHandler.fragment.team2Players = new ArrayList<>();
                        responseHandler.fragment.team1Players = new ArrayList<>();

                        responseHandler.fragment.team1DetailsRecycler.setVisibility(View.GONE);
                        responseHandler.fragment.team2DetailsRecycler.setVisibility(View.VISIBLE);

                        JSONObject obj2 = teamsArray.getJSONObject(1);
                        String team2PlayersJson = obj2.getString("players");
                        JSONArray team2PlayerArray = new JSONArray(team2PlayersJson);

                        for (int i = 0; i < team2PlayerArray.length(); i++) {
                            JSONObject jsonObject1 = team2PlayerArray.getJSONObject(i);
                            String role = jsonObject1.getString("playerRoleType");
                            String player = jsonObject1.getString("player");

                            JSONObject playerJsonObject = new JSONObject(player);
                            String name = playerJsonObject.getString("name");
                            String objectId = playerJsonObject.getString("objectId");
                            String playingRole = playerJsonObject.getString("playingRole");

                            PlayerEntry playerEntry = new PlayerEntry(role, name, playingRole, objectId);
                            responseHandler.fragment.team2Players.add(playerEntry);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RecyclerView.Adapter front_adapter2 = new TeamPlayerAdapter(responseHandler.fragment.getActivity(), responseHandler.fragment.team2Players);
                    responseHandler.fragment.team2DetailsRecycler.setHasFixedSize(false);
                    front_adapter2.notifyDataSetChanged();
                    responseHandler.fragment.team2DetailsRecycler.setAdapter(front_adapter2);

                });

                // Reached only when every team 1 player parsed; otherwise the outer catch does
                // these same two steps.
                responseHandler.fragment.progressBar.setVisibility(View.GONE);
                responseHandler.fragment.mainLayout.setVisibility(View.VISIBLE);

            } else {

                responseHandler.fragment.playerDescLayout.setVisibility(View.GONE);
                responseHandler.fragment.progressBar.setVisibility(View.GONE);
                responseHandler.fragment.mainLayout.setVisibility(View.VISIBLE);

            }

        } catch (JSONException e) {

            // Views already filled keep their values, and the ones filled so far are shown.
            e.printStackTrace();
            responseHandler.fragment.progressBar.setVisibility(View.GONE);
            responseHandler.fragment.mainLayout.setVisibility(View.VISIBLE);
        }
    }
}
