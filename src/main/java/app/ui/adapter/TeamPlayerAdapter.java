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

/**
 * Lists a team's players and hands taps to PlayerClickListener, which reads this adapter's prefs
 * and clickCount.
 */
public class TeamPlayerAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<PlayerEntry> team1Player;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Starts at zero for each adapter, so the ad cadence restarts whenever the adapter is
     * recreated. It is stored under "playerDesc".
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
        PlayerEntry player = team1Player.get(position);
        String playerId = player.objectId;
        // Local names differ from the fields they hold: captainName is player.roleType and capAndPl is
        // player.name.
        String captainName = player.roleType;
        String capAndPl = player.name;
        String type = player.playingRole;

        // Handle captain labels and name display
        if (captainName.equals("C") || captainName.equals("WC")) {
            // Roles "C" and "WC" are appended with no space, as in "Name(C)"; any other role shows
            // the name alone. role must be non-null.
            playerHolder.teamPlayerName.setText(capAndPl + "(" + captainName + ")");
        } else {
            playerHolder.teamPlayerName.setText(capAndPl);
        }

        playerHolder.teamPlayerType.setText(type);

        // Open PlayerDesc activity on click with ad logic for PlayerDesc
        playerHolder.itemView.setOnClickListener(new PlayerClickListener(this, playerId));
    }

    @Override
    public int getItemCount() {
        return team1Player.size();
    }

    /**
     * Shares the "cricket" preferences file with MatchListAdapter. The player list is held by
     * reference.
     */
    public TeamPlayerAdapter(Activity mainActivity, List<PlayerEntry> team1Player) {
        this.activity = mainActivity;
        this.team1Player = team1Player;
        prefs = mainActivity.getSharedPreferences("cricket", Context.MODE_PRIVATE);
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
