/*
 * Draws the recent-deliveries strip. For each BallItem it chooses between a run count, a coloured
 * 4, 6 or W badge, a dot image or a blank cell, and decides whether to add an over-end marker.
 * Every branch of onBindViewHolder sets the visibility of all three views, so a recycled cell
 * never keeps the previous ball's look. The items list starts empty and is filled through its
 * public field. Every string in an item must be non-null, since equals is called on each.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import app.screens.model.BallItem;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentBallAdapter extends RecyclerView.Adapter<RecentBallAdapter.RecentBallViewHolder> {

    public List<BallItem> items;
    public FragmentActivity context;

    public RecentBallAdapter(FragmentActivity context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecentBallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recentballadapter, parent, false);

        return new RecentBallViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull RecentBallViewHolder holder, int position) {
        BallItem ballItem = items.get(position);

        String overEnd = ballItem.overEnd;
        String isFour = ballItem.isFour;
        String isSix = ballItem.isSix;
        String isWicket = ballItem.isWicket;
        String ball = ballItem.ball;

        // 1 to 3 runs are shown as plain text; a dot ball shows the dot image
        if (ball.equals("1") || ball.equals("2") || ball.equals("3")) {
            holder.dot.setVisibility(View.GONE);
            holder.overEnd.setVisibility(View.GONE);

            holder.ball.setVisibility(View.VISIBLE);

            holder.ball.setText(ball);
            // Text is reset to black on a transparent background because a recycled view may still
            // carry the white text and badge drawable of a boundary or wicket.
            holder.ball.setTextColor(context.getResources().getColor(R.color.black));
            holder.ball.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        } else {

            // A flag counts only when it is exactly "true", and the flags are tried in the order
            // four, six, wicket. For example, ball "0" with isSix "true" shows a "6" on six_back.
            if (isFour.equals("true")) {
                holder.dot.setVisibility(View.GONE);
                holder.overEnd.setVisibility(View.GONE);
                holder.ball.setVisibility(View.VISIBLE);
                holder.ball.setTextColor(context.getResources().getColor(R.color.white));
                holder.ball.setText("4");
                holder.ball.setBackground(context.getResources().getDrawable(R.drawable.four_back));

            } else if (isSix.equals("true")) {
                holder.dot.setVisibility(View.GONE);
                holder.overEnd.setVisibility(View.GONE);
                holder.ball.setVisibility(View.VISIBLE);

                holder.ball.setText("6");
                holder.ball.setTextColor(context.getResources().getColor(R.color.white));
                holder.ball.setBackground(context.getResources().getDrawable(R.drawable.six_back));


            } else if (isWicket.equals("true")) {
                holder.dot.setVisibility(View.GONE);
                holder.overEnd.setVisibility(View.GONE);
                holder.ball.setVisibility(View.VISIBLE);
                holder.ball.setTextColor(context.getResources().getColor(R.color.white));
                holder.ball.setText("W");
                holder.ball.setBackground(context.getResources().getDrawable(R.drawable.wicket_back));

            } else {
                // A "0" with no flag set shows only the dot. Any other value with no flag shows an
                // empty cell, as the layout has it.
                if (ball.equals("0")) {
                    // Only a "0" whose three flags are all something other than "true" reaches
                    // this branch. The text cell is hidden entirely rather than emptied.
                    holder.dot.setVisibility(View.VISIBLE);
                    holder.overEnd.setVisibility(View.GONE);
                    holder.ball.setVisibility(View.GONE);
                } else {
                    holder.dot.setVisibility(View.GONE);
                    holder.overEnd.setVisibility(View.GONE);
                    holder.ball.setVisibility(View.VISIBLE);
                    holder.ball.setText("");
                    // Removing the background clears any badge left from an earlier bind of this
                    // view.
                    holder.ball.setBackground(null);
                }
            }
        }

        // Runs after every branch, and each branch has already hidden the marker. So the marker
        // shows only for overEnd "1" and sits beside whatever the ball cell displays, with 10
        // pixels of padding on the left and right.
        if (overEnd.equals("1")) {
            holder.overEnd.setVisibility(View.VISIBLE);
            holder.overEnd.setPadding(10, 0, 10, 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RecentBallViewHolder extends RecyclerView.ViewHolder {
        public TextView ball, overEnd;
        public ImageView dot;

        public RecentBallViewHolder(@NonNull View itemView) {
            super(itemView);
            ball = itemView.findViewById(R.id.recent_boll);
            overEnd = itemView.findViewById(R.id.overEnd);
            dot = itemView.findViewById(R.id.blackDot);
        }
    }
}
