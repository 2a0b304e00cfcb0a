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

import app.screens.model.QuadInfoU;

/**
 * Lists one bowler per row: name, runs-wickets figure and overs.
 */
public class WicketAdapter2 extends RecyclerView.Adapter {

    public List<QuadInfoU> wickets;
    public FragmentActivity context;

    public WicketAdapter2(FragmentActivity context) {
        // Starts empty. Rows appear only after callers fill the public wickets list.
        this.wickets = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wicket_adapter, parent, false);
        return new WicketHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WicketHolder h = (WicketHolder) holder;
        QuadInfoU player = wickets.get(position);
        String playerWickets = player.second;
        String playerOver = player.fourth;
        String playerRun = player.third;
        String playerName = player.first;

        h.nameView.setText(playerName);
        // Runs come first, then wickets. For example, 32 runs and 2 wickets show as "32-2".
        String score = playerRun + "-" + playerWickets;
        h.scoreView.setText(score);
        h.overView.setText(playerOver);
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
