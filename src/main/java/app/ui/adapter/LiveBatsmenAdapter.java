/*
 * Shows live batsmen, one BatsmanStats per row of the batsman_adapter layout, in list order. Each
 * bind copies the item's text fields into views cached by the holder, adds the role to the name
 * for captain or wicket-keeper, and hides the detail line. The public items list is the only data
 * source and is read at each bind and count, so callers change it and then notify the adapter.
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

import app.screens.model.BatsmanStats;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Batting rows built from BatsmanStats items, drawn without the detail line.
 */
public class LiveBatsmenAdapter extends RecyclerView.Adapter<LiveBatsmenAdapter.BatsmanViewHolder> {

    /**
     * Held without copying; the count and every bind follow whatever list this field refers to at
     * the time.
     */
    public List<BatsmanStats> items;
    public FragmentActivity activity;

    public LiveBatsmenAdapter(FragmentActivity activity) {
        this.activity = activity;
        // Starts empty. Callers fill items and notify the adapter before rows appear.
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public BatsmanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity and the parent but does not attach, so RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.batsman_adapter, parent, false);

        return new BatsmanViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BatsmanViewHolder holder, int position) {
        BatsmanStats item = items.get(position);

        String balls = item.balls;
        String fours = item.fours;
        String name = item.name;
        String sixes = item.sixes;
        String runs = item.runs;
        // role must be non-null because equals() is called on it.
        String role = item.role;
        String strikeRate = item.strikeRate;

        // Captain and wicket-keeper get their role after the name
        if (role.equals("C") || role.equals("WK")) {
            // For example, name "X" with role "C" shows as "X(C)", with no space before the
            // bracket.
            holder.name.setText(name + "(" + role + ")");

        } else {
            // Any other role, including an empty one, shows the bare name. Setting the text here
            // matters because a recycled view would otherwise keep an earlier row's role suffix.
            holder.name.setText(name);
        }
        // The layout's detail view is hidden on every bind, so rows in this list never show it.
        holder.detail.setVisibility(View.GONE);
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

    /**
     * Finds the seven views once per inflated row so that binds skip findViewById.
     */
    public static class BatsmanViewHolder extends RecyclerView.ViewHolder {
        public TextView name, runs, balls, fours, sixes, strikeRate, detail;

        public BatsmanViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playerName);
            runs = itemView.findViewById(R.id.playerRun);
            balls = itemView.findViewById(R.id.playerBal);
            fours = itemView.findViewById(R.id.playerFour);
            sixes = itemView.findViewById(R.id.playerSix);
            strikeRate = itemView.findViewById(R.id.playerSR);
            detail = itemView.findViewById(R.id.longData);
        }
    }
}
