/*
 * Fills a scorecard list with one batting row per BatsmanEntry. onCreateViewHolder inflates
 * batsman_adapter_i_p_l, the holder looks up its seven TextViews once, and onBindViewHolder copies
 * the entry at the given position into them. The adapter owns its items list, which starts empty,
 * so getItemCount reports 0 until a caller adds entries to the public items field. Each bind
 * writes every field of the entry, so a recycled row never keeps the previous player's text.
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

import app.screens.model.BatsmanEntry;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class BatsmanIplAdapter extends RecyclerView.Adapter<BatsmanIplAdapter.BatsmanIplViewHolder> {

    /**
     * Read by position on every bind. Entries and their role must be non-null, since role.equals
     * is called directly.
     */
    public List<BatsmanEntry> items;
    public FragmentActivity context;

    public BatsmanIplAdapter(FragmentActivity activity) {
        this.context = activity;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public BatsmanIplViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.batsman_adapter_i_p_l, parent, false);

        return new BatsmanIplViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BatsmanIplViewHolder holder, int position) {

        BatsmanEntry batsmanItem = items.get(position);

        String role = batsmanItem.role;
        String balls = batsmanItem.balls;
        String fours = batsmanItem.fours;
        String name = batsmanItem.name;
        String runs = batsmanItem.runs;
        String sixes = batsmanItem.sixes;
        String strikeRate = batsmanItem.strikeRate;
        String detail = batsmanItem.longData;

        // Captain and wicket-keeper get their role after the name
        if (role.equals("C") || role.equals("WK")) {
            // For example, name "Smith" with role "WK" shows as "Smith(WK)"; any other role,
            // including an empty one, leaves the name bare.
            holder.name.setText(items.get(position).name + "(" + role + ")");

        } else {
            holder.name.setText(name);
        }
        // The detail line is always filled here, unlike LiveBatsmenAdapter, which hides the same
        // view.
        holder.detail.setText(detail);

        holder.runs.setText(runs);
        holder.balls.setText(balls);
        holder.fours.setText(fours);
        holder.sixes.setText(sixes);
        holder.strikeRate.setText(strikeRate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BatsmanIplViewHolder extends RecyclerView.ViewHolder {
        public TextView name, runs, balls, fours, sixes, strikeRate, detail;

        public BatsmanIplViewHolder(@NonNull View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.playerName);
            this.runs = itemView.findViewById(R.id.playerRun);
            this.balls = itemView.findViewById(R.id.playerBal);
            this.fours = itemView.findViewById(R.id.playerFour);
            this.sixes = itemView.findViewById(R.id.playerSix);
            this.strikeRate = itemView.findViewById(R.id.playerSR);
            // Each id is resolved here once per inflated row and reused for every later bind of
            // that holder.
            detail = itemView.findViewById(R.id.longData);
        }
    }
}
