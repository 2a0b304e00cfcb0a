/*
 * Binds a list of FallOfWicketInfo to rows of the wicket_adapter layout, one row per entry, in
 * list order. The adapter keeps no copy of the list: the row count and every bind read the public
 * wickets field at the time they run, so a change shows only after a notify call or a rebind. Each
 * bind reads the four strings of one entry and writes three text views, merging score and wicket
 * number into one.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;
import java.util.List;

import app.screens.model.FallOfWicketInfo;

/**
 * Lists one fall of wicket per row: the batsman out, the score-wicket figure and the overs.
 */
public class FallOfWicketAdapter extends RecyclerView.Adapter {

    /**
     * Read at every bind and count, so replacing or changing it takes effect on the next notify.
     */
    public List<FallOfWicketInfo> wickets;
    /**
     * Used here only to get a LayoutInflater.
     */
    public FragmentActivity context;

    public FallOfWicketAdapter(FragmentActivity context) {
        // Starts empty. Rows appear only after callers fill the public wickets list.
        this.wickets = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.wicket_adapter, parent, false);
        return new WicketHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a WicketHolder.
        WicketHolder wicketHolder = (WicketHolder) holder;
        // RecyclerView passes a position below getItemCount, which is the current size of this
        // list.
        FallOfWicketInfo wicket = wickets.get(position);
        String wicketNumber = wicket.wicketNumber;
        String overs = wicket.overs;
        String score = wicket.score;
        String batsman = wicket.batsman;

        wicketHolder.nameView.setText(batsman);
        // The score comes first, then the wicket's number. For example, the second wicket at 32
        // shows as "32-2".
        wicketHolder.scoreView.setText(score + "-" + wicketNumber);
        wicketHolder.overView.setText(overs);
    }

    @Override
    public int getItemCount() {
        return wickets.size();
    }

    /**
     * Holds the three text views found once per inflated row.
     */
    public static class WicketHolder extends RecyclerView.ViewHolder {
        public TextView nameView, scoreView, overView;

        public WicketHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.wicket_playerName);
            scoreView = itemView.findViewById(R.id.wicket_playerScore);
            overView = itemView.findViewById(R.id.wicket_playerOver);
        }
    }
}
