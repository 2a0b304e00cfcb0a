/*
 * Lists bowlers one BowlerStats per row with eight figures: the six of the bowling row plus fours
 * and sixes. onCreateViewHolder inflates live_bowlers_adapter, the holder resolves its views once,
 * and onBindViewHolder copies the entry's strings straight across. The list starts empty and is
 * filled through the public items field.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import app.screens.model.BowlerStats;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveBowlersAdapter extends RecyclerView.Adapter<LiveBowlersAdapter.LiveBowlerViewHolder> {

    public List<BowlerStats> items;
    public FragmentActivity activity;

    public LiveBowlersAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public LiveBowlerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.live_bowlers_adapter, parent, false);

        return new LiveBowlerViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LiveBowlerViewHolder holder, int position) {
        BowlerStats item = items.get(position);

        String name = item.name;
        String fours = item.fours;
        String overs = item.overs;
        String maidens = item.maidens;
        String runs = item.runs;
        String wickets = item.wickets;
        String economy = item.economy;
        String sixes = item.sixes;

        // All eight views are written on each bind, so a reused row keeps nothing from the bowler
        // shown before.
        holder.name.setText(name);
        holder.overs.setText(overs);
        holder.maidens.setText(maidens);
        holder.runs.setText(runs);
        holder.wickets.setText(wickets);
        holder.economy.setText(economy);
        // Appending "" leaves a non-null string unchanged but turns a null sixes into the text
        // "null". The other fields are passed to setText as they are.
        holder.sixes.setText(sixes + "");
        holder.fours.setText(fours);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LiveBowlerViewHolder extends RecyclerView.ViewHolder {
        public TextView name, overs, maidens, runs, wickets, economy, fours, sixes;

        public LiveBowlerViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bowler_name);
            overs = itemView.findViewById(R.id.bowler_overs);
            maidens = itemView.findViewById(R.id.bowler_maidens);
            runs = itemView.findViewById(R.id.bowler_runs);
            wickets = itemView.findViewById(R.id.bowler_wickets);
            economy = itemView.findViewById(R.id.bowler_economy);
            // Besides the ids shared with the bowling rows, the layout must also define
            // bowler_four and bowler_sixes.
            fours = itemView.findViewById(R.id.bowler_four);
            sixes = itemView.findViewById(R.id.bowler_sixes);
        }
    }
}
