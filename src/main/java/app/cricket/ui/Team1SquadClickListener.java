/*
 * Handles clicks that rebuild the first team's squad from the squad JSON the response handler
 * kept. It scrolls the page to the top, recolors the two team tabs, and resets both player lists
 * on the activity. It then parses each entry into a PlayerEntry and binds the result to
 * team1Recycler through a new TeamPlayerAdapter.
 */
package app.cricket.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TeamPlayerAdapter;
import app.screens.model.PlayerEntry;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches the squad view to the first team, index 0 of playersJson, and hides the second list.
 */
public final class Team1SquadClickListener implements View.OnClickListener {
    /**
     * Only its activity is read, to reach the scroll view, tabs, recyclers and player lists.
     */
    public final TeamPlayerActivity.SquadResponseHandler responseHandler;
    /**
     * Squad data kept from the response. Its entry 0 must carry a "players" string.
     */
    public final JSONArray playersJson;

    @Override
    public final void onClick(View view) {
        final TeamPlayerActivity activity = responseHandler.activity;
        activity.scrollView.smoothScrollTo(0, 0);
        // FOCUS_UP also makes the scroll view jump to its top.
        activity.scrollView.fullScroll(View.FOCUS_UP);
        try {
            // Both lists are replaced before parsing, so earlier players never carry over.
            activity.team1Players = new ArrayList<>();
            activity.team2Players = new ArrayList<>();
            activity.team2Text.setBackgroundColor(activity.getResources().getColor(R.color.cardBack));
            // The picked tab gets tab1 and the other gets cardBack, the reverse of the second
            // team's handler.
            activity.team1Text.setBackgroundColor(activity.getResources().getColor(R.color.tab1));
            activity.team2Recycler.setVisibility(View.GONE);
            activity.team1Recycler.setVisibility(View.VISIBLE);
            // "players" and each "player" hold JSON encoded as strings, so each is parsed a second
            // time.
            JSONArray players = new JSONArray(playersJson.getJSONObject(0).getString("players"));
            for (int i = 0; i < players.length(); i++) {
                JSONObject entry = players.getJSONObject(i);
                String roleType = entry.getString("playerRoleType");
                JSONObject player = new JSONObject(entry.getString("player"));
                String objectId = player.getString("objectId");
                String name = player.getString("name");
                String playingRole = player.getString("playingRole");
                // PlayerEntry arguments go by position: role type, name, playing role, object id.
                activity.team1Players.add(new PlayerEntry(roleType, name, playingRole, objectId));
            }
        } catch (JSONException e) {
            // A missing key stops the loop, and the players parsed so far are still shown below.
            e.printStackTrace();
        }
        RecyclerView.Adapter adapter = new TeamPlayerAdapter(activity, activity.team1Players);
        activity.team1Recycler.setHasFixedSize(false);
        // The adapter is not attached yet, so this notifies no list. setAdapter on the next line
        // is what makes the list show these players.
        adapter.notifyDataSetChanged();
        activity.team1Recycler.setAdapter(adapter);
    }

    /**
     * Both references are kept as given, and the JSON is parsed again on every click.
     */
    public Team1SquadClickListener(TeamPlayerActivity.SquadResponseHandler responseHandler, JSONArray playersJson) {
        this.responseHandler = responseHandler;
        this.playersJson = playersJson;
    }
}
