/*
 * Shows bowling figures in a RecyclerView. onCreateViewHolder inflates bowlers_adapter, the holder
 * caches the six TextViews, and onBindViewHolder copies one BowlerInfo's name, overs, maidens,
 * runs, wickets and economy into them. The items list starts empty and belongs to the adapter;
 * callers fill the public field, and getItemCount follows its size.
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

import app.screens.model.BowlerInfo;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bowling figures, one row per BowlerInfo item. Values are shown exactly as given, with no
 * substitute for missing ones.
 */
public class BowlerAdapter extends RecyclerView.Adapter<BowlerAdapter.BowlerViewHolder> {

    public List<BowlerInfo> items;
    /**
     * Used only as the context for LayoutInflater when rows are created.
     */
    public FragmentActivity activity;

    public BowlerAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public BowlerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(activity).inflate(R.layout.bowlers_adapter, parent, false);

        return new BowlerViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BowlerViewHolder holder, int position) {
        BowlerInfo item = items.get(position);

        String name = item.name;
        String runs = item.runs;
        String economy = item.economy;
        String maidens = item.maidens;
        String overs = item.overs;
        String wickets = item.wickets;

        // All six views are set on every bind, so a recycled row shows no stale figures from an
        // earlier bowler.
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

    public static class BowlerViewHolder extends RecyclerView.ViewHolder {
        public TextView name, overs, maidens, runs, wickets, economy;

        public BowlerViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must match bowlers_adapter, and BowlerSummaryAdapter looks up the same
            // ones.
            name = itemView.findViewById(R.id.bowler_name);
            overs = itemView.findViewById(R.id.bowler_overs);
            maidens = itemView.findViewById(R.id.bowler_maidens);
            runs = itemView.findViewById(R.id.bowler_runs);
            wickets = itemView.findViewById(R.id.bowler_wickets);
            economy = itemView.findViewById(R.id.bowler_economy);
        }
    }
}
