/*
 * Binds each PlayerTeam to a row inflated from playerdesc_adapter, whose PlayerTeamHolder keeps
 * the name view and logo view. onBindViewHolder sets the name and loads the logo with Glide, using
 * the bundled default logo as placeholder and error image, and as the image itself when the logo
 * path is null.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.List;

import app.config.RemoteConfigManager;
import app.screens.model.PlayerTeam;

/**
 * Shows one row per PlayerTeam: the team name, and a logo loaded from the remote-config logo base
 * followed by the item's logo path.
 */
public class PlayerDescAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<PlayerTeam> items;

    public PlayerDescAdapter(Activity activity, List<PlayerTeam> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.playerdesc_adapter, parent, false);
        return new PlayerTeamHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlayerTeamHolder teamHolder = (PlayerTeamHolder) holder;
        Priority priority = Priority.HIGH;
        PlayerTeam team = items.get(position);
        String name = team.name;
        // A null logo still concatenates, giving the base followed by the text "null", which the
        // check below catches.
        String imageUrl = RemoteConfigManager.getTeamLogoLink() + team.logo;

        teamHolder.teamNameView.setText(name);

        // The load below targets the same view, and Glide clears a view's earlier request when a
        // new one is started into it, so the later load is the one shown.
        Glide.with(activity).load(imageUrl)
                .into(teamHolder.teamImageView);

        // String.valueOf turns a null logo into "null", so both a null reference and the literal
        // text "null" choose the default drawable.
        if (String.valueOf(team.logo).equals("null")) {
            Glide.with(activity).load(R.drawable.defult_logo)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(priority)
                    .into(teamHolder.teamImageView);
        } else {
            Glide.with(activity).load(imageUrl)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(priority)
                    .into(teamHolder.teamImageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from items, so the list must not be null.
        return items.size();
    }

    public static class PlayerTeamHolder extends RecyclerView.ViewHolder {
        public TextView teamNameView;
        public ImageView teamImageView;

        public PlayerTeamHolder(View itemView) {
            super(itemView);
            teamNameView = itemView.findViewById(R.id.playerTeamName);
            teamImageView = itemView.findViewById(R.id.playerTeam);
        }
    }
}
