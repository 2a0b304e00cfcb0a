/*
 * Draws one row per over: the over number, the over score, a run total and a strip of ball badges
 * built in code. Data comes from the static ballsByOver map, keyed by over strings, and from
 * overKeys, which maps each adapter position to one of those keys. Both must be filled before
 * binding, and overKeys needs at least as many entries as the map. Each list must be non-empty,
 * because its first ball supplies the score and run total. A tap on the row, the last badge or the
 * last spacer opens CommentaryIPlActivity with the row position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.HashMap;
import java.util.List;

import app.screens.model.IplCommentaryBall;
import app.util.CommentaryStyles;
import androidx.fragment.app.FragmentActivity;

public class OverGroupAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every OverGroupAdapter instance shares this one map. Each constructor call
     * replaces it with a new empty map.
     */
    public static HashMap<String, List<IplCommentaryBall>> ballsByOver;
    // Keys of ballsByOver, one per adapter position
    public String[] overKeys;
    public FragmentActivity activity;


    public OverGroupAdapter(FragmentActivity activity) {
        this.activity = activity;
        // Assigns the static field through this, so any map an earlier instance filled is dropped.
        this.ballsByOver = new HashMap<>();
    }

    @Override
    public int getItemCount() {
        // The count comes from the map, not from overKeys. Because position indexes overKeys, a
        // shorter array throws ArrayIndexOutOfBoundsException.
        return ballsByOver.size();
    }

    public static class OverViewHolder extends RecyclerView.ViewHolder {
        public TextView overView;
        public TextView runView;
        public LinearLayout ballsLayout;
        public TextView titleView;


        public OverViewHolder(@NonNull View itemView) {
            super(itemView);

            overView = itemView.findViewById(R.id.over);
            runView = itemView.findViewById(R.id.run);
            ballsLayout = itemView.findViewById(R.id.lin);
            titleView = itemView.findViewById(R.id.title);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentary, parent, false);
        return new OverViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        OverViewHolder overViewHolder = (OverViewHolder) holder;

        String over = overKeys[position];

        // The key is parsed as an int and shown plus one, so key "0" becomes "1 ov". A non-numeric
        // key throws NumberFormatException.
        overViewHolder.overView.setText(Integer.parseInt(over) + 1 + " ov");

        // The first ball of the over carries the over-level score. An empty list throws at get(0).
        overViewHolder.titleView.setText(CommentaryStyles.newBuilder("Over score ") + ballsByOver.get(over).get(0).overScore);
        // The string "null" means no run total. runView is then left empty.
        if (!ballsByOver.get(over).get(0).overRuns.equals("null")) {
            overViewHolder.runView.setText(ballsByOver.get(over).get(0).overRuns + " runs");
        } else {
            overViewHolder.runView.setText("");
        }


        // The strip is rebuilt on every bind, so the badges from the holder's previous binding
        // must be removed first.
        overViewHolder.ballsLayout.removeAllViews();
        TextView badgeView = null;
        TextView spacerView = null;

        // One badge per ball, each followed by a spacer view
        for (int q = 0; q < ballsByOver.get(over).size(); q++) {
            IplCommentaryBall info = ballsByOver.get(over).get(q);

            String ballRun = info.runs;
            String boundary = info.boundary;
            String ballType = info.ballType;
            String wicket = info.wicket;
            String extraRuns = info.extraRuns;


            badgeView = new TextView(activity);
            // setHeight and setWidth take pixels while setTextSize uses sp. The badge's pixel size
            // therefore does not follow screen density.
            badgeView.setHeight(80);
            badgeView.setWidth(80);
            badgeView.setTextSize(10);
            // The badge font is set from API 23 on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                badgeView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_regular));
            }
            badgeView.setGravity(Gravity.CENTER);

            spacerView = new TextView(activity);
            spacerView.setHeight(80);
            spacerView.setWidth(30);
            spacerView.setGravity(Gravity.CENTER);

            // Uses the same order as CommentaryItemAdapter, but the extra text is plain string
            // concatenation. A ball matching no case leaves the fresh TextView blank with no
            // background, so no reset is needed.
            if (!ballType.equals("") && !ballType.equals("W")) {
                CommentaryStyles.applyTextColor(activity, R.color.white, badgeView);
                badgeView.setBackground(activity.getResources().getDrawable(R.drawable.extra_back));
                badgeView.setText(extraRuns + ballType);
            } else {
                if (ballRun.equals("1") || ballRun.equals("2") || ballRun.equals("3")) {
                    CommentaryStyles.applyTextColor(activity, R.color.white, badgeView);
                    badgeView.setBackground(activity.getResources().getDrawable(R.drawable.run_back));
                    badgeView.setText(ballRun);
                } else {
                    if (ballRun.equals("4") && boundary.equals("true")) {
                        CommentaryStyles.applyTextColor(activity, R.color.white, badgeView);
                        badgeView.setBackground(activity.getResources().getDrawable(R.drawable.four_back));
                        badgeView.setText("4");
                    } else {
                        if (ballRun.equals("6") && boundary.equals("true")) {
                            CommentaryStyles.applyTextColor(activity, R.color.white, badgeView);
                            badgeView.setBackground(activity.getResources().getDrawable(R.drawable.six_back));
                            badgeView.setText("6");
                        } else {
                            if (wicket.equals("true") && ballType.equals("W")) {
                                CommentaryStyles.applyTextColor(activity, R.color.white, badgeView);
                                badgeView.setBackground(activity.getResources().getDrawable(R.drawable.wicket_back));
                                badgeView.setText("W");
                            } else {
                                if (ballRun.equals("0")) {
                                    CommentaryStyles.applyTextColor(activity, R.color.white, badgeView);
                                    badgeView.setBackground(activity.getResources().getDrawable(R.drawable.run_back));
                                    badgeView.setText("0");
                                }
                            }
                        }
                    }
                }
            }
            // Each badge is followed by its spacer, so the strip always ends with a spacer.
            overViewHolder.ballsLayout.addView(badgeView);
            overViewHolder.ballsLayout.addView(spacerView);
        }

        // badgeView and spacerView still point to the views from the last loop pass, so only the
        // final badge and final spacer get these listeners. All three listeners carry the row
        // position, not a ball index.
        badgeView.setOnClickListener(new BallClickListener(this, position));
        spacerView.setOnClickListener(new BallSlotClickListener(this, position));
        overViewHolder.itemView.setOnClickListener(new OverClickListener(this, position));
    }
}
