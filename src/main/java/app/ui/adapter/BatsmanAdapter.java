/*
 * Renders one RecyclerView row per batsman from the public items list, which starts empty and is
 * filled by callers directly. getItemCount reports the list's current size, so callers notify the
 * adapter after changing it. Each row shows the name with an optional role tag, runs, balls,
 * fours, sixes, strike rate and the longData text, all as received strings.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.BatsmanInfo;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;
import java.util.List;

public class BatsmanAdapter extends RecyclerView.Adapter {

    /**
     * Public and filled from outside; the adapter holds this list by reference and never copies
     * it.
     */
    public List<BatsmanInfo> items;
    public FragmentActivity context;

    public BatsmanAdapter(FragmentActivity context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.batsman_adapter,parent,false);
        return new BatsmanViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BatsmanViewHolder viewHolder =(BatsmanViewHolder) holder;
        BatsmanInfo curItem = items.get(position);

        String role = curItem.role;
        String runs = curItem.runs;
        String balls = curItem.balls;
        String fours = curItem.fours;
        String name = curItem.name;
        String sixes = curItem.sixes;
        String strikeRate = curItem.strikeRate;
        String longData = curItem.longData;

        // Only the exact strings "C" and "WK" add a tag: name "A. Batter" with role "WK" shows "A.
        // Batter(WK)". Any other role, including "", shows the bare name, and a null role throws
        // NullPointerException here.
        if (role.equals("C") || role.equals("WK"))
        {
            viewHolder.playerName.setText(items.get(position).name + "("+role+")");
        }
        else
        {
            viewHolder.playerName.setText(name);
        }
        viewHolder.longData.setText(longData);
        viewHolder.runs.setText(runs);
        viewHolder.balls.setText(balls);
        viewHolder.fours.setText(fours);
        viewHolder.sixes.setText(sixes);
        viewHolder.strikeRate.setText(strikeRate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BatsmanViewHolder extends RecyclerView.ViewHolder {

        public TextView playerName, runs, balls, fours, sixes, strikeRate,longData;
        /**
         * Each TextView is looked up once per holder, so binding a recycled row only sets text.
         */
        public BatsmanViewHolder(View itemView) {
            super(itemView);
            playerName = itemView.findViewById(R.id.playerName);
            runs = itemView.findViewById(R.id.playerRun);
            balls = itemView.findViewById(R.id.playerBal);
            fours = itemView.findViewById(R.id.playerFour);
            sixes = itemView.findViewById(R.id.playerSix);
            strikeRate = itemView.findViewById(R.id.playerSR);
            longData = itemView.findViewById(R.id.longData);
        }
    }
}
