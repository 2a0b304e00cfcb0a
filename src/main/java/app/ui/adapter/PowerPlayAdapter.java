/*
 * Binds PowerPlay objects into the shared power_adapter rows. Each holder looks up its three
 * TextViews once, and each bind writes the entry's overs, a fixed label, and its runs and wickets
 * into them. The list starts empty and is a public field with no setter, so code that fills or
 * replaces it must also notify the adapter for rows to change.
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

import java.util.ArrayList;
import java.util.List;

import app.screens.model.PowerPlay;

/**
 * One row per PowerPlay, using the same row layout as OverSummaryAdapter. The label is always
 * "Power Play", and runs and wickets join with " - ". For example, runs 52 and wickets 1 display
 * "52 - 1".
 */
public class PowerPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public androidx.fragment.app.FragmentActivity context;
    public List<PowerPlay> items;

    public PowerPlayAdapter(androidx.fragment.app.FragmentActivity context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.power_adapter, parent, false);
        return new PowerPlayViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PowerPlayViewHolder viewHolder = (PowerPlayViewHolder) holder;
        // overs is shown exactly as stored, with no parsing, unlike OverSummaryAdapter, which cuts
        // its range out of a longer string.
        viewHolder.powerOver.setText(items.get(position).overs);
        viewHolder.powerPlay.setText("Power Play");
        viewHolder.powerRuns.setText(items.get(position).runs + " - " + items.get(position).wickets);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PowerPlayViewHolder extends RecyclerView.ViewHolder {
        public TextView powerOver, powerPlay, powerRuns;

        public PowerPlayViewHolder(View view) {
            super(view);
            powerPlay = view.findViewById(R.id.power_play);
            powerOver = view.findViewById(R.id.power_over);
            powerRuns = view.findViewById(R.id.power_runs);
        }
    }
}
