/*
 * Lists players, each row showing the name, a captain marker when the role calls for one, and the
 * playing role. Each bind attaches a PlayerClickListener that uses this adapter's activity,
 * clickCount, prefs and prefsEditor to count taps and open the player detail screen. Those public
 * fields are therefore shared state between the two classes.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.PlayerEntry;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.List;

public class TeamPlayerAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<PlayerEntry> players;
    /**
     * Opened on the "cricket" file, which MatchListAdapter also opens. Taps are stored under the
     * playerDesc key.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * PlayerClickListener increments this for taps on every row of this adapter. A new adapter
     * starts at 0 and overwrites the stored count on its first tap.
     */
    public int clickCount = 0; // Track recent clicks

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.team1player_adapter, parent, false);
        return new TeamPlayerAdapter.TeamPlayerHolder(layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamPlayerAdapter.TeamPlayerHolder playerHolder = (TeamPlayerAdapter.TeamPlayerHolder) holder;

        // Extract player details from the model class
        PlayerEntry player = players.get(position);
        String playerId = player.objectId;
        String role = player.roleType;
        String name = player.name;
        String type = player.playingRole;

        // Handle captain labels and name display
        if (role.equals("C") || role.equals("WC")) {
            playerHolder.teamPlayerName.setText(name + "(" + role + ")");
        } else {
            playerHolder.teamPlayerName.setText(name);
        }

        playerHolder.teamPlayerType.setText(type);

        // Open PlayerDesc activity on click with ad logic for PlayerDesc
        playerHolder.itemView.setOnClickListener(new PlayerClickListener(this, playerId));
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public TeamPlayerAdapter(Activity activity, List<PlayerEntry> players) {
        this.activity = activity;
        this.players = players;
        prefs = activity.getSharedPreferences("cricket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }



    public static class TeamPlayerHolder extends RecyclerView.ViewHolder {
        public TextView teamPlayerName, teamPlayerType;

        public TeamPlayerHolder(View itemView) {
            super(itemView);
            teamPlayerName = itemView.findViewById(R.id.teamPlayerName);
            teamPlayerType = itemView.findViewById(R.id.teamPlayerType);
        }
    }
}
