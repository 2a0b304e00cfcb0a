/*
 * Builds a career-statistics table in which each CareerStat becomes one row for a match format.
 * onBindViewHolder stripes rows by position, turns the numeric type code into a short format
 * label, and writes fourteen figures. Any figure that is the string "null" or empty is replaced by
 * a dash. Unlike the other adapters here, the list is handed in by the constructor and kept as
 * given, so the caller's list and this adapter share the same entries and size.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import app.screens.model.CareerStat;

import java.util.List;

public class CareerStatsAdapter extends RecyclerView.Adapter<CareerStatsAdapter.CareerViewHolder> {

    /**
     * Must be non-null before the first layout, since getItemCount calls size on it.
     */
    public List<CareerStat> items;
    /**
     * Supplies both the inflater context and the resources for the stripe colours.
     */
    public Activity activity;

    public CareerStatsAdapter(Activity activity, List<CareerStat> items) {
        this.activity = activity;
        this.items = items;
    }


    @NonNull
    @Override
    public CareerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.careeradapter1, parent, false);

        return new CareerViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CareerViewHolder holder, int position) {

        // Even positions are painted white, odd ones the layout's card colour.
        if (position % 2 == 0) {
            // Both branches set a colour, so a recycled row that was bound earlier at a position
            // of the other parity loses its old stripe. Position 0 is white, 1 is cardBack, 2 is
            // white again.
            holder.line.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.line.setBackgroundColor(activity.getResources().getColor(R.color.cardBack));
        }

        // Every field read below must be non-null, because the switch and the equals checks call
        // methods on them; only the text "null" counts as missing.
        String type = items.get(position).type;
        String average = items.get(position).average;
        String catches = items.get(position).catches;
        String highestScore = items.get(position).highestScore;
        String sixes = items.get(position).sixes;

        String stumpings = items.get(position).stumpings;
        String balls = items.get(position).balls;
        String fours = items.get(position).fours;
        String fifties = items.get(position).fifties;
        String strikeRate = items.get(position).strikeRate;
        String hundreds = items.get(position).hundreds;
        String innings = items.get(position).innings;
        String runs = items.get(position).runs;
        String matches = items.get(position).matches;
        String notOuts = items.get(position).notOuts;

        // Format code to its label
        switch (type) {
            case "1":
                holder.type.setText("Test");
                break;

            case "2":
                holder.type.setText("ODI");
                break;

            case "3":
                holder.type.setText("T20I");
                break;
            case "4":
                holder.type.setText("FC");
                break;
            case "5":
                holder.type.setText("List A");
                break;
            case "6":
                holder.type.setText("T20");
                break;
            case "8":
                holder.type.setText("WTEST");
                break;
            case "9":
                holder.type.setText("WODI");
                break;
            case "10":
                holder.type.setText("WT20I");
                break;
            default:
                holder.type.setText("");
                break;
        }

        // Missing values ("null" or empty) are shown as a dash
        if (matches.equals("null") || matches.equals("")) {
            holder.matches.setText("-");
        } else {
            holder.matches.setText(matches);
        }


        // The same rule is applied to each figure on its own, so one row can mix dashes and
        // values.
        if (catches.equals("null") || catches.equals("")) {
            holder.catches.setText("-");
        } else {
            holder.catches.setText(catches);
        }

        if (average.equals("null") || average.equals("")) {
            holder.average.setText("-");
        } else {
            holder.average.setText(average);
        }

        if (highestScore.equals("null") || highestScore.equals("")) {
            holder.highestScore.setText("-");
        } else {
            holder.highestScore.setText(highestScore);
        }

        if (innings.equals("null") || innings.equals("")) {
            holder.innings.setText("-");
        } else {
            holder.innings.setText(innings);
        }

        if (notOuts.equals("null") || notOuts.equals("")) {
            holder.notOuts.setText("-");
        } else {
            holder.notOuts.setText(notOuts);
        }

        if (runs.equals("null") || runs.equals("")) {
            holder.runs.setText("-");
        } else {
            holder.runs.setText(runs);
        }

        if (sixes.equals("null") || sixes.equals("")) {
            holder.sixes.setText("-");
        } else {
            holder.sixes.setText(sixes);
        }

        if (fifties.equals("null") || fifties.equals("")) {
            holder.fifties.setText("-");
        } else {
            holder.fifties.setText(fifties);
        }

        if (fours.equals("null") || fours.equals("")) {
            holder.fours.setText("-");
        } else {
            holder.fours.setText(fours);
        }

        if (hundreds.equals("null") || hundreds.equals("")) {
            holder.hundreds.setText("-");
        } else {
            holder.hundreds.setText(hundreds);
        }
        if (strikeRate.equals("null") || strikeRate.equals("")) {
            holder.strikeRate.setText("-");
        } else {
            holder.strikeRate.setText(strikeRate);
        }

        if (balls.equals("null") || balls.equals("")) {
            holder.balls.setText("-");
        } else {
            holder.balls.setText(balls);
        }

        // No figure depends on another, so the order of these blocks does not change what the row
        // shows.
        if (stumpings.equals("null") || stumpings.equals("")) {
            holder.stumpings.setText("-");
        } else {
            holder.stumpings.setText(stumpings);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds fifteen TextViews and the row container line, found once per inflated careeradapter1
     * row.
     */
    public static class CareerViewHolder extends RecyclerView.ViewHolder {
        public TextView type, matches, catches, highestScore, innings, notOuts, runs, average, balls;
        public TextView strikeRate, hundreds, fifties, fours, sixes, stumpings;
        public LinearLayout line;

        public CareerViewHolder(@NonNull View itemView) {
            super(itemView);

            matches = itemView.findViewById(R.id.Mat);
            innings = itemView.findViewById(R.id.Inns);
            notOuts = itemView.findViewById(R.id.NO);
            runs = itemView.findViewById(R.id.Runs);
            highestScore = itemView.findViewById(R.id.Hs);
            average = itemView.findViewById(R.id.Ave);
            balls = itemView.findViewById(R.id.BF);
            strikeRate = itemView.findViewById(R.id.SR);
            hundreds = itemView.findViewById(R.id.s100);
            fifties = itemView.findViewById(R.id.s50);
            fours = itemView.findViewById(R.id.s4);
            sixes = itemView.findViewById(R.id.s6);
            catches = itemView.findViewById(R.id.Ct);
            stumpings = itemView.findViewById(R.id.St);
            type = itemView.findViewById(R.id.typ);
            // line is the view whose background carries the stripe, so lin must be a LinearLayout
            // in the layout.
            line = itemView.findViewById(R.id.lin);
        }
    }

}
