/*
 * Shows the fall-of-wicket list in a RecyclerView, one row per entry with the batsman's name, the
 * score joined to the wicket number, and the overs. The items list starts empty, is filled by
 * callers and is not copied, so callers notify the adapter after changing it.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.FallOfWicketEntry;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;
import java.util.List;

public class WicketAdapter extends RecyclerView.Adapter {

    public List<FallOfWicketEntry> items;
    public androidx.fragment.app.FragmentActivity context;

    public WicketAdapter(androidx.fragment.app.FragmentActivity context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates wicket_adapter without attaching it to parent; RecyclerView attaches the
        // holder's view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.wicket_adapter,parent,false);
        return new WicketViewHolder(view);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WicketViewHolder viewHolder =(WicketViewHolder) holder;
        FallOfWicketEntry curItem = items.get(position);

        String batsman = curItem.batsman;
        String wicketNumber = curItem.wicketNumber;
        String overs = curItem.overs;
        String score = curItem.score;

        viewHolder.nameText.setText(batsman);
        // Joins score and wicket number with a hyphen: score "87" and wicketNumber "3" show
        // "87-3". A null part prints as the text "null" because string concatenation converts it.
        viewHolder.scoreText.setText(score+"-"+wicketNumber);
        viewHolder.overText.setText(overs);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A static holder; its three views are found once and reused on every bind.
     */
    public static class WicketViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, scoreText, overText;
        public WicketViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.wicket_playerName);
            scoreText = itemView.findViewById(R.id.wicket_playerScore);
            overText = itemView.findViewById(R.id.wicket_playerOver);
        }
    }
}
