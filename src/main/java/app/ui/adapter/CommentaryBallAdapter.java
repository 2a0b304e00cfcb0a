/*
 * Turns each CommentaryBall into a row with a colored result badge, the over and title rendered as
 * HTML, and optional comment and dismissal lines. onCreateViewHolder inflates commentary_adapter2
 * for every view type, and BallViewHolder caches its five TextViews. onBindViewHolder reads items
 * at the given position and sets the badge text and background in every branch, plus the
 * visibility of both optional lines, so a recycled holder does not show an earlier ball.
 * getItemCount follows items.size(), and the adapter never calls a notify method itself when the
 * list changes.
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

import app.screens.model.CommentaryBall;
import app.util.CommentaryStyles;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows one ball per row from CommentaryBall items. The list starts empty and callers fill the public
 * items list directly.
 */
public class CommentaryBallAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order, read by position in onBindViewHolder. The list must hold at least
     * getItemCount() entries at bind time.
     */
    public List<CommentaryBall> items;
    /**
     * Context handed to CommentaryStyles to resolve colors and backgrounds for the badge.
     */
    public FragmentActivity activity;


    public CommentaryBallAdapter(FragmentActivity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    public static class BallViewHolder extends RecyclerView.ViewHolder {

        public TextView overView;
        public TextView wicketView;
        public TextView titleView;
        public TextView dismissalView;
        public TextView commentView;


        public BallViewHolder(@NonNull View itemView) {
            super(itemView);

            overView = itemView.findViewById(R.id.commentary_over);
            wicketView = itemView.findViewById(R.id.commentary_wicket);
            titleView = itemView.findViewById(R.id.commentary_title);
            commentView = itemView.findViewById(R.id.commentary_comment);
            // dismissalView is bound to commentary_wicketDisk, which shows the dismissal text.
            dismissalView = itemView.findViewById(R.id.commentary_wicketDisk);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentary_adapter2, parent, false);
        return new BallViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BallViewHolder.
        BallViewHolder ballViewHolder = (BallViewHolder) holder;


        CommentaryBall info = items.get(position);

        // Every field read here is later compared with equals, so a Java null in any of them
        // throws NullPointerException. Absence is signaled by the string "0" for the counters and
        // "null" for comment and dismissal.
        String over = info.over;
        String ballRun = info.runs;
        String strTitle = info.title;
        String isWicket = info.wicket;
        String dismissal = info.dismissal;
        String fourtext = info.four;
        String sixtext = info.six;
        String byes = info.byes;
        String wide = info.wides;
        String legByes = info.legByes;
        String strcomment = info.comment;
        String noBalls = info.noBalls;


        // Extras take precedence over the ball's own result in the badge
        if (!wide.equals("0")) {
            CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
            CommentaryStyles.applyBackground(activity, R.drawable.extra_back, ballViewHolder.wicketView);
            // The text is the result of CommentaryStyles.newBuilder(wide) joined with "w". The
            // no-ball branch below appends "nb" to the raw string instead.
            ballViewHolder.wicketView.setText(CommentaryStyles.newBuilder(wide) + "w");
        } else {
            if (!legByes.equals("0")) {
                CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                CommentaryStyles.applyBackground(activity, R.drawable.extra_back, ballViewHolder.wicketView);
                ballViewHolder.wicketView.setText(CommentaryStyles.newBuilder(legByes) + "lb");
            } else {
                // This test is inverted compared with its siblings, and the byes badge sits in the
                // else at the bottom. Byes still outrank no-balls and everything after them.
                if (byes.equals("0")) {
                    if (!noBalls.equals("0")) {
                        CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                        CommentaryStyles.applyBackground(activity, R.drawable.extra_back, ballViewHolder.wicketView);
                        ballViewHolder.wicketView.setText(noBalls + "nb");
                    } else {
                        if (ballRun.equals("1") || ballRun.equals("2") || ballRun.equals("3")) {
                            CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                            CommentaryStyles.applyBackground(activity, R.drawable.run_back, ballViewHolder.wicketView);
                            ballViewHolder.wicketView.setText(ballRun);
                        } else {
                            // A four is recognised by the four flag, not by runs. Runs "4" with
                            // four, six and wicket all not "true" falls through to the empty
                            // badge.
                            if (fourtext.equals("true")) {
                                CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                                CommentaryStyles.applyBackground(activity, R.drawable.four_back, ballViewHolder.wicketView);
                                ballViewHolder.wicketView.setText("4");
                            } else {
                                if (sixtext.equals("true")) {
                                    CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                                    CommentaryStyles.applyBackground(activity, R.drawable.six_back, ballViewHolder.wicketView);
                                    ballViewHolder.wicketView.setText("6");
                                } else {
                                    if (isWicket.equals("true")) {
                                        CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                                        CommentaryStyles.applyBackground(activity, R.drawable.wicket_back, ballViewHolder.wicketView);
                                        ballViewHolder.wicketView.setText("W");
                                    } else {
                                        if (ballRun.equals("0")) {
                                            CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                                            CommentaryStyles.applyBackground(activity, R.drawable.run_back, ballViewHolder.wicketView);
                                            ballViewHolder.wicketView.setText("0");
                                        } else {
                                            // This reset is needed because holders are recycled.
                                            // Without it, a row could keep a badge from an earlier
                                            // ball. The text color is not reset here.
                                            ballViewHolder.wicketView.setText("");
                                            ballViewHolder.wicketView.setBackground(null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    CommentaryStyles.applyTextColor(activity, R.color.white, ballViewHolder.wicketView);
                    CommentaryStyles.applyBackground(activity, R.drawable.extra_back, ballViewHolder.wicketView);
                    ballViewHolder.wicketView.setText(CommentaryStyles.newBuilder(byes) + "b");
                }
            }
        }
        // Over and title are parsed as HTML in legacy mode, so markup in them is rendered instead
        // of shown literally.
        ballViewHolder.overView.setText(HtmlCompat.fromHtml(over, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ballViewHolder.titleView.setText(HtmlCompat.fromHtml(strTitle, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // The literal string "null", not a Java null, hides the line. Visibility is set in both
        // branches so a recycled holder does not keep its previous state.
        if (!strcomment.equals("null")) {
            ballViewHolder.commentView.setText(HtmlCompat.fromHtml(strcomment, HtmlCompat.FROM_HTML_MODE_LEGACY));
            ballViewHolder.commentView.setVisibility(View.VISIBLE);
        } else {
            ballViewHolder.commentView.setVisibility(View.GONE);
        }
        if (!dismissal.equals("null")) {
            ballViewHolder.dismissalView.setText(HtmlCompat.fromHtml(dismissal, HtmlCompat.FROM_HTML_MODE_LEGACY));
            ballViewHolder.dismissalView.setVisibility(View.VISIBLE);
        } else {
            ballViewHolder.dismissalView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
