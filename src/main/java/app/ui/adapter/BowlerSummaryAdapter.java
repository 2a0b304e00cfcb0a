/*
 * Renders BowlerEntry items as bowling rows. onCreateViewHolder inflates the shared
 * bowlers_adapter layout, the holder finds the six figure views once, and onBindViewHolder writes
 * the entry at each position into them. The constructor creates the list empty and getItemCount
 * reads it directly, so whatever a caller puts into items decides what is shown.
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

import app.screens.model.BowlerEntry;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same bowling row as BowlerAdapter but fed by BowlerEntry items. Both inflate bowlers_adapter,
 * so the two must keep the same ids.
 */
public class BowlerSummaryAdapter extends RecyclerView.Adapter<BowlerSummaryAdapter.BowlerSummaryViewHolder> {

    /**
     * Each entry is read field by field, with no formatting, so its strings appear exactly as
     * stored.
     */
    public List<BowlerEntry> items;
    public FragmentActivity activity;

    public BowlerSummaryAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public BowlerSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bowlers_adapter, parent, false);

        return new BowlerSummaryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BowlerSummaryViewHolder holder, int position) {
        // position lies between 0 and items.size() - 1, the range reported by getItemCount.
        BowlerEntry item = items.get(position);

        String name = item.name;
        String runs = item.runs;
        String economy = item.economy;
        String maidens = item.maidens;
        String overs = item.overs;
        String wickets = item.wickets;

        // Every view is rewritten on each bind, which keeps recycled holders from showing an
        // earlier bowler's figures.
        holder.name.setText(name);
        holder.overs.setText(overs);
        holder.maidens.setText(maidens);
        holder.runs.setText(runs);
        holder.wickets.setText(wickets);
        holder.economy.setText(economy);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BowlerSummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView name, overs, maidens, runs, wickets, economy;

        public BowlerSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Same id lookups as BowlerAdapter's holder, since both read one layout.
            name = itemView.findViewById(R.id.bowler_name);
            overs = itemView.findViewById(R.id.bowler_overs);
            maidens = itemView.findViewById(R.id.bowler_maidens);
            runs = itemView.findViewById(R.id.bowler_runs);
            wickets = itemView.findViewById(R.id.bowler_wickets);
            economy = itemView.findViewById(R.id.bowler_economy);
        }
    }
}
