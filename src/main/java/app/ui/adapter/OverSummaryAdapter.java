/*
 * Shows each summary string as a row of label, over range and runs. The pieces are cut out at
 * fixed offsets from the string's first colon, bracket and comma instead of being split on
 * separators. The six characters after the first colon select " Overs" or " Balls" parsing; any
 * other text leaves the over range empty and writes no runs. Strings that don't follow this layout
 * can throw StringIndexOutOfBoundsException while binding.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;
import java.util.List;

public class OverSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity context;
    public List<String> items;

    public OverSummaryAdapter(FragmentActivity context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.power_adapter, parent, false);
        return new OverViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverViewHolder viewHolder = (OverViewHolder) holder;

        // Items must be at least 12 characters long. The 12-character prefix is kept only if it
        // ends in ':', so "Powerplay 1: Overs ..." gives "Powerplay 1:". Otherwise the first 10
        // characters are used without a colon check, so "Powerplay: Overs ..." gives "Powerplay:".
        String powerplay = items.get(position).substring(0, 12);
        if (!powerplay.endsWith(":")) {
            powerplay = items.get(position).substring(0, 10);
        }
        viewHolder.powerPlay.setText(powerplay);

        int colonIndex = items.get(position).indexOf(":");
        // Takes the 6 characters right after the first colon. In "Powerplay 1: Overs ..." the
        // colon is at index 11, so text is indexes 12 to 17, " Overs".
        String text = items.get(position).substring((colonIndex + 1), (colonIndex + 7));
        int openIndex = items.get(position).indexOf("(");
        int closeIndex = items.get(position).indexOf(")");
        int commaIndex = items.get(position).indexOf(",");
        int iIndex = items.get(position).indexOf("i");

        String power = "";
        String powerRuns1 = "";
        String powerRuns2 = "";

        switch (text) {

            case " Overs":
                power = items.get(position);
                // Also taken when there is no '(' (openIndex is -1). Fields are then cut around
                // the first comma: the first value is the 4 characters after it.
                if (openIndex < 10) {
                    power = items.get(position).substring((colonIndex + 7), (commaIndex));
                    powerRuns1 = items.get(position).substring((commaIndex + 1), (commaIndex + 5));
                    powerRuns2 = items.get(position).substring((commaIndex + 10), (iIndex - 1));

                    viewHolder.powerRuns.setText(powerRuns1 + "-" + powerRuns2);
                } else {
                    text = items.get(position).substring((openIndex + 1), (closeIndex));
                    int start = text.indexOf("-");
                    int end = text.indexOf("s");
                    int wicket = text.indexOf("w");
                    // Bracketed text of 10 characters or fewer yields only the over range, and the
                    // runs view is left empty.
                    if (text.trim().length() <= 10) {
                        power = items.get(position).substring((colonIndex + 7), (openIndex));
                        viewHolder.powerRuns.setText("");
                    } else {
                        power = items.get(position).substring((colonIndex + 7), (openIndex));
                        // runs1 spans from just after the first '-' to three characters before the
                        // first 's', and runs2 from just after that 's' up to the first 'w'.
                        // Bracket text "0-52 runs 1w" gives "52 " and " 1".
                        powerRuns1 = text.substring((start + 1), (end - 3));
                        powerRuns2 = text.substring((end + 1), (wicket));
                        viewHolder.powerRuns.setText(powerRuns1 + "-" + powerRuns2);
                    }
                }
                break;
            case " Balls":
                text = items.get(position);
                if (openIndex >= 0) {
                    text = text.substring((openIndex + 1), (closeIndex));
                    int start = text.indexOf("-");
                    int end = text.indexOf("s");
                    int wicket = text.indexOf("w");
                    power = items.get(position).substring((colonIndex + 7), (openIndex));
                    powerRuns1 = text.substring((start + 1), (end - 3));
                    // Here runs2 starts two characters after the first 's', not one as in the
                    // Overs branch.
                    powerRuns2 = text.substring((end + 2), (wicket));
                } else {
                    // With no bracket, the over range is everything between " Balls" and the first
                    // comma, and the runs are cut around that comma as in the Overs branch.
                    power = text.substring((colonIndex + 7), (commaIndex));
                    powerRuns1 = items.get(position).substring((commaIndex + 1), (commaIndex + 5));
                    powerRuns2 = items.get(position).substring((commaIndex + 10), (iIndex - 1));
                }
                viewHolder.powerRuns.setText(powerRuns1 + "-" + powerRuns2);

                break;
        }
        viewHolder.powerOver.setText(power);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OverViewHolder extends RecyclerView.ViewHolder {
        public TextView powerOver, powerPlay, powerRuns;

        public OverViewHolder(View view) {
            super(view);
            powerPlay = view.findViewById(R.id.power_play);
            powerOver = view.findViewById(R.id.power_over);
            powerRuns = view.findViewById(R.id.power_runs);
        }
    }
}
