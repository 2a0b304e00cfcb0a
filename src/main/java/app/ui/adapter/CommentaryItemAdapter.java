/*
 * Turns each IplCommentaryBall into a result badge, using the ballType field to spot extras
 * instead of the separate extra counters read by CommentaryBallAdapter. ItemViewHolder caches
 * three views, and onBindViewHolder picks the badge from ballType, runs, boundary and wicket in a
 * fixed order. The comment and dismissal views of the shared layout are never touched here, so
 * they keep whatever the layout declares.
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

import app.screens.model.IplCommentaryBall;
import app.util.CommentaryStyles;
import androidx.fragment.app.FragmentActivity;

/**
 * Uses the same commentary_adapter2 layout as CommentaryBallAdapter but reads IplCommentaryBall rows.
 * Only the over, the badge and the title are written.
 */
public class CommentaryItemAdapter extends RecyclerView.Adapter {
    /**
     * Filled by callers. getItemCount reports 0 if this is set to null, so no bind happens in that
     * state.
     */
    public List<IplCommentaryBall> items;
    public FragmentActivity activity;


    public CommentaryItemAdapter(FragmentActivity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView overView;
        public TextView wicketView;
        public TextView titleView;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            overView = itemView.findViewById(R.id.commentary_over);
            wicketView = itemView.findViewById(R.id.commentary_wicket);
            titleView = itemView.findViewById(R.id.commentary_title);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentary_adapter2, parent, false);
        return new ItemViewHolder(v);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        ItemViewHolder ballViewHolder = (ItemViewHolder) holder;


        IplCommentaryBall info = items.get(position);

        String over = info.over;
        String ballRun = info.runs;
        String strTitle = info.title;
        String boundary = info.boundary;
        String ballType = info.ballType;
        String wicket = info.wicket;
        String extraRuns = info.extraRuns;


        // Any ball type other than empty or a wicket is shown as an extra
        if (!ballType.equals("") && !ballType.equals("W")) {
            // The text is CommentaryStyles.concat with extraRuns first and ballType second.
            // extraRuns itself is never tested, so an extra badge appears even when it is "0".
            CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
            CommentaryStyles.applyBackground(activity, R.drawable.extra_back, ballViewHolder.wicketView);
            ballViewHolder.wicketView.setText(CommentaryStyles.concat(extraRuns, ballType));
        } else {
            // Runs 1 to 3 outrank everything except extras, so a wicket ball with runs "1" shows
            // "1".
            if (ballRun.equals("1") || ballRun.equals("2") || ballRun.equals("3")) {
                CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                CommentaryStyles.applyBackground(activity, R.drawable.run_back, ballViewHolder.wicketView);
                ballViewHolder.wicketView.setText(ballRun);
            } else {

                // A boundary badge needs both the run value and boundary "true". Example: runs
                // "4", boundary "false", ballType "" and wicket "false" fails every test and ends
                // with an empty badge.
                if (ballRun.equals("4") && boundary.equals("true")) {
                    CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                    ballViewHolder.wicketView.setBackground(activity.getResources().getDrawable(R.drawable.four_back));
                    ballViewHolder.wicketView.setText("4");
                } else {
                    if (ballRun.equals("6") && boundary.equals("true")) {
                        CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                        ballViewHolder.wicketView.setBackground(activity.getResources().getDrawable(R.drawable.six_back));
                        ballViewHolder.wicketView.setText("6");
                    } else {
                        // A wicket badge needs both the flag and ballType "W". With ballType "W",
                        // wicket not "true" and runs "0", the badge shows "0".
                        if (wicket.equals("true") && ballType.equals("W")) {
                            CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                            CommentaryStyles.applyBackground(activity, R.drawable.wicket_back, ballViewHolder.wicketView);
                            ballViewHolder.wicketView.setText("W");
                        } else {
                            if (ballRun.equals("0")) {
                                CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                                ballViewHolder.wicketView.setBackground(activity.getResources().getDrawable(R.drawable.run_back));
                                ballViewHolder.wicketView.setText("0");
                            } else {
                                // This reset is needed because holders are recycled. Without it,
                                // an earlier ball's badge could stay on this row.
                                ballViewHolder.wicketView.setText("");
                                ballViewHolder.wicketView.setBackground(null);
                            }
                        }
                    }
                }
            }
        }
        // Over and title are set as raw text, unlike CommentaryBallAdapter, which passes them
        // through HtmlCompat.fromHtml.
        ballViewHolder.overView.setText(over);
        ballViewHolder.titleView.setText(strTitle);



    }

    @Override
    public int getItemCount() {
        // Null-safe here, while onBindViewHolder reads items without a check.
        if (items == null)
            return 0;
        else return items.size();
    }
}
