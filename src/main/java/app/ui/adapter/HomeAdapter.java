/*
 * Feeds a RecyclerView of MatchItem rows. Items with viewType 1 become native ad rows, and all
 * others become match cards showing title, series, status line, scores, overs, live dots and
 * logos. setMatches replaces the list and redraws it, and each bound card gets a
 * MatchItemClickListener built from this adapter, its position and its status. openMatch counts
 * clicks in the "cricket" preferences. When the count is a multiple of the remote "home_clk" value
 * it shows an ad through AdLoader and opens the target screen from the ad callback; otherwise it
 * opens the screen at once. AdViewHolder reads the static activity field, so an adapter must exist
 * before any ad row is created.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every position lookup in this class. setMatches swaps in a new list rather
     * than editing this one, and the openMatch ad callbacks read it only when they fire, so they
     * see whichever list is current then.
     */
    public ArrayList<MatchItem> matches;
    /**
     * Static so the static AdViewHolder can reach it. Each new HomeAdapter overwrites it for every
     * instance, and inflation, resources, Glide and startActivity all go through it.
     */
    public static Activity activity;
    /**
     * Click counter for openMatch. It starts at 0 for each adapter and is written to preferences
     * but never read back here, so counting restarts with every new adapter.
     */
    public int homeCount = 0;
    public SharedPreferences prefs;
    /**
     * One editor is taken in the constructor and reused for every openMatch write.
     */
    public SharedPreferences.Editor editor;

    /**
     * Any viewType other than 1, including unexpected values, yields 0 and so the match card
     * layout.
     */
    @Override
    public int getItemViewType(int position) {

        // view type 1 marks a native ad row
        if (matches.get(position).viewType == 1) {
            return 1;
        } else {
            return 0;
        }


    }


    /**
     * Sets the static activity that onCreateViewHolder and AdViewHolder depend on. The list starts
     * empty, so no rows show until setMatches is called.
     */
    public HomeAdapter(Activity activity) {
        HomeAdapter.activity = activity;
        this.matches = new ArrayList<MatchItem>();
        prefs = activity.getSharedPreferences("cricket", Activity.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only type 0 gets the match card; every other type gets the native ad layout. That holder
     * starts its ad load in its constructor, so one load happens per created ad holder, not per
     * bind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(activity).inflate(R.layout.homeadapter, parent, false);
            return new MatchViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.nativead, parent, false);
            return new AdViewHolder(v);
        }
    }

    /**
     * Fields are read up front for every row, but only viewType 0 rows are bound. Missing values
     * arrive as the literal text "null", and the fields compared with equals below (status,
     * statusText, playing flags, scores, overs, logos, international) must be non-null Strings,
     * since equals on a real null throws.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // One priority shared by both logo requests below.
        final Priority priority = Priority.HIGH;
        final String status = matches.get(position).status;
        final String series = matches.get(position).series;
        final String date = matches.get(position).date;
        final String time = matches.get(position).time;
        final String title = matches.get(position).title;
        final String statusText = matches.get(position).statusText;
        final String team1Playing = matches.get(position).team1Playing;
        final String team2Playing = matches.get(position).team2Playing;
        final String name1 = matches.get(position).abbreviation;
        final String name2 = matches.get(position).abbreviation2;
        final String over1 = matches.get(position).over1;
        final String score1 = matches.get(position).teamScore1;
        final String score2 = matches.get(position).teamScore2;
        final String over2 = matches.get(position).over2;
        final String logo1 = matches.get(position).logo1;
        final String logo2 = matches.get(position).logo2;
        final String isInternational = matches.get(position).international;

        // Every view touched below gets its visibility or text set on every path, because holders
        // are recycled and would otherwise keep the previous match's state.
        if (matches.get(position).viewType == 0) {
            final MatchViewHolder viewHolder = (MatchViewHolder) holder;
            viewHolder.title.setText(title);
            viewHolder.date.setSelected(true);

            // The result line shows status in black unless status is "null" or the unfilled
            // "{{MATCH_START_TIME}}" template. In that case it shows "Not Covered Live" in red
            // when statusText says so, and is hidden otherwise.
            if (!status.equals("null") && !status.equals("{{MATCH_START_TIME}}")) {
                viewHolder.result.setVisibility(View.VISIBLE);
                viewHolder.result.setText(status);
                viewHolder.result.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                if (statusText.equals("Not Covered Live")) {
                    viewHolder.result.setVisibility(View.VISIBLE);
                    viewHolder.result.setText(statusText);
                    viewHolder.result.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    viewHolder.result.setVisibility(View.GONE);
                }
            }

            // The countdown template is not filled in here; the row shows the item's time field
            // after the fixed "Match Starts in " prefix instead.
            if (statusText.equals("Match starts in {{MATCH_START_HOURS}} {{MATCH_START_MINS}}")) {
                viewHolder.date.setVisibility(View.VISIBLE);
                viewHolder.date.setText("Match Starts in " + this.matches.get(position).time);
            } else {
                // An empty statusText is excluded here so the next branch can hide the date.
                // "null", "No result" and "Match yet to begin" instead show date and time separated
                // by two tabs.
                if (!statusText.equals("null") && !statusText.equals("No result") && !statusText.equals("Match yet to begin") && !statusText.equals("")) {
                    viewHolder.date.setVisibility(View.VISIBLE);
                    viewHolder.date.setText(statusText);
                } else {
                    if (statusText.equals("")) {
                        viewHolder.date.setVisibility(View.GONE);
                    } else {
                        viewHolder.date.setVisibility(View.VISIBLE);
                        viewHolder.date.setText(date + "\t\t" + time);
                    }
                }
            }

            viewHolder.teamTitle1.setText(series);
            // Only the exact text "true" counts as international; "null", "false" or any other
            // value shows "National".
            if (isInternational.equals("true")) {
                viewHolder.domesticLabel.setText("International");
            } else {
                viewHolder.domesticLabel.setText("National");
            }
            viewHolder.team1Name.setText(name1);
            // A "null" score or over clears the view. A real over value is bracketed, so "18.4"
            // shows "(18.4)".
            if (!score1.equals("null")) {
                viewHolder.team1Score.setText(score1);
            } else {
                viewHolder.team1Score.setText("");
            }
            if (!over1.equals("null")) {
                viewHolder.team1Over.setText("(" + over1 + ")");
            } else {
                viewHolder.team1Over.setText("");
            }

            // During Stumps, Lunch or a rain delay the batting team gets a red dot; at any other
            // status a "true" team1Playing gives a green dot. Either way a shown dot also turns
            // the result text red, overriding the black set above.
            if (status.equals("Stumps") || status.equals("Lunch") || status.equals("Match delayed by rain")) {
                if (team1Playing.equals("true")) {
                    viewHolder.team1Playing.setVisibility(View.VISIBLE);
                    viewHolder.result.setTextColor(activity.getResources().getColor(R.color.red));
                    viewHolder.team1Playing.setImageDrawable(activity.getResources().getDrawable(R.drawable.red_dot));
                } else {
                    viewHolder.team1Playing.setVisibility(View.GONE);
                }
            } else {
                if (!team1Playing.equals("true")) {
                    viewHolder.team1Playing.setVisibility(View.GONE);
                } else {
                    viewHolder.result.setTextColor(activity.getResources().getColor(R.color.red));
                    viewHolder.team1Playing.setVisibility(View.VISIBLE);
                    viewHolder.team1Playing.setImageDrawable(activity.getResources().getDrawable(R.drawable.green_dot));
                }
            }
            // A "null" logo loads the default drawable directly. The same drawable is the
            // placeholder while a URL loads and the fallback if it fails, and
            // DiskCacheStrategy.ALL caches both the fetched and the transformed image.
            RequestBuilder<Drawable> request1;
            if (!logo1.equals("null")) {
                request1 = Glide.with(activity).load(logo1);
            } else {
                request1 = Glide.with(activity).load(R.drawable.defult_logo);
            }
            request1.placeholder(R.drawable.defult_logo).error(R.drawable.defult_logo).diskCacheStrategy(DiskCacheStrategy.ALL).priority(priority).into(viewHolder.team1Logo);
            viewHolder.team2Name.setText(name2);
            if (!score2.equals("null")) {
                viewHolder.team2Score.setText(score2);
            } else {
                viewHolder.team2Score.setText("");
            }
            if (!over2.equals("null")) {
                viewHolder.team2Over.setText("(" + over2 + ")");
            } else {
                viewHolder.team2Over.setText("");
            }

            // Unlike team 1, outside the break statuses team 2 gets its green dot only when status
            // is exactly "Live" and team2Playing is "true".
            if (status.equals("Stumps") || status.equals("Lunch") || status.equals("Match delayed by rain")) {
                if (team2Playing.equals("true")) {

                    viewHolder.result.setTextColor(activity.getResources().getColor(R.color.red));
                    viewHolder.team2Playing.setVisibility(View.VISIBLE);
                    viewHolder.team2Playing.setImageDrawable(activity.getResources().getDrawable(R.drawable.red_dot));
                } else {
                    viewHolder.team2Playing.setVisibility(View.GONE);
                }
            } else {
                if (status.equals("Live") && team2Playing.equals("true")) {
                    viewHolder.result.setTextColor(activity.getResources().getColor(R.color.red));
                    viewHolder.team2Playing.setVisibility(View.VISIBLE);
                    viewHolder.team2Playing.setImageDrawable(activity.getResources().getDrawable(R.drawable.green_dot));
                } else {
                    viewHolder.team2Playing.setVisibility(View.GONE);
                }
            }

            RequestBuilder<Drawable> request2;
            if (!logo2.equals("null")) {
                request2 = Glide.with(activity).load(logo2);
            } else {
                request2 = Glide.with(activity).load(R.drawable.defult_logo);
            }
            request2.placeholder(R.drawable.defult_logo).error(R.drawable.defult_logo).diskCacheStrategy(DiskCacheStrategy.ALL).priority(priority).into(viewHolder.team2Logo);

            // A new listener is made on every bind, holding this bind's position and status.
            viewHolder.card.setOnClickListener(new MatchItemClickListener(this, position, status));
        }
    }

    /**
     * Copies the incoming items into a fresh list, so later additions or removals on the caller's
     * list don't reach the adapter, then rebinds every row. An empty list clears the view.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMatches(List<MatchItem> matchesNew) {
        matches = new ArrayList<>();
        matches.addAll(matchesNew);
        notifyDataSetChanged();
    }


    /**
     * Counts one click, then starts target either from the ad callbacks or directly. Every path
     * passes the same extras: names, scores, abbreviations and overs of both teams, statusText,
     * the three object ids, both logos, longName copies of the team names, and "text", which is
     * "recent" only when status is exactly "RESULT" and "live" otherwise.
     */
    public void openMatch(final int position, Class target) {
        homeCount++;
        editor.putInt("homeCount", homeCount);
        editor.apply();
        // apply() updates the in-memory preferences immediately, so this read returns the value
        // just put. That means count equals homeCount.
        int count = prefs.getInt("homeCount", 0);
        if (RemoteConfigManager.getUnityShow() != 0) {
            int unityCount = count % RemoteConfigManager.getUnityShow();
        }

        // Runs before configInstance is read so that home_clk comes from an initialized config.
        RemoteConfigManager.ensureInitialized();
        // home_clk must parse as a nonzero integer. With "3" the ad path runs on clicks 3, 6, 9
        // and so on; with "1" it runs on every click.
        int clickInterval = Integer.parseInt(RemoteConfigManager.configInstance.getString("home_clk"));
        boolean showAd = count % clickInterval == 0;
        if (showAd) {
            // The callback is stored in the static AdConfig.adCallback and handed to
            // AdLoader.showAd. onAdReady and onDismiss each start target with the same extras,
            // reading matches and position when they fire rather than now.
            AdConfig.adCallback = new AdConfig.AdCallback() {
                @Override
                public void onAdReady() {
                    Intent intent = new Intent(activity, target);
                    intent.putExtra("teamName1", matches.get(position).teamName1);
                    intent.putExtra("teamScore1", matches.get(position).teamScore1);
                    intent.putExtra("teamName2", matches.get(position).teamName2);
                    intent.putExtra("teamScore2", matches.get(position).teamScore2);
                    intent.putExtra("statusText", matches.get(position).statusText);
                    intent.putExtra("objectID", matches.get(position).objectId);
                    intent.putExtra("objectID2", matches.get(position).objectId2);
                    intent.putExtra("objectID3", matches.get(position).objectId3);
                    intent.putExtra("logo1", matches.get(position).logo1);
                    intent.putExtra("logo2", matches.get(position).logo2);
                    intent.putExtra("abbreviation", matches.get(position).abbreviation);
                    intent.putExtra("abbreviation2", matches.get(position).abbreviation2);
                    intent.putExtra("longName", matches.get(position).teamName1);
                    intent.putExtra("longName2", matches.get(position).teamName2);
                    intent.putExtra("over1", matches.get(position).over1);
                    intent.putExtra("over2", matches.get(position).over2);

                    String type = "live";
                    if (matches.get(position).status.equals("RESULT")) {
                        type = "recent";
                    }
                    intent.putExtra("text", type);
                    activity.startActivity(intent);
                }

                @Override
                public void onDismiss() {
                    Intent intent = new Intent(activity, target);
                    intent.putExtra("teamName1", matches.get(position).teamName1);
                    intent.putExtra("teamScore1", matches.get(position).teamScore1);
                    intent.putExtra("teamName2", matches.get(position).teamName2);
                    intent.putExtra("teamScore2", matches.get(position).teamScore2);
                    intent.putExtra("statusText", matches.get(position).statusText);
                    intent.putExtra("objectID", matches.get(position).objectId);
                    intent.putExtra("objectID2", matches.get(position).objectId2);
                    intent.putExtra("objectID3", matches.get(position).objectId3);
                    intent.putExtra("logo1", matches.get(position).logo1);
                    intent.putExtra("logo2", matches.get(position).logo2);
                    intent.putExtra("abbreviation", matches.get(position).abbreviation);
                    intent.putExtra("abbreviation2", matches.get(position).abbreviation2);
                    intent.putExtra("longName", matches.get(position).teamName1);
                    intent.putExtra("longName2", matches.get(position).teamName2);
                    intent.putExtra("over1", matches.get(position).over1);
                    intent.putExtra("over2", matches.get(position).over2);
                    String type = "live";
                    if (matches.get(position).status.equals("RESULT")) {
                        type = "recent";
                    }
                    intent.putExtra("text", type);
                    activity.startActivity(intent);
                }
            };
            AdLoader.showAd(activity, AdConfig.adCallback);
        } else {
            Intent intent = new Intent(activity, target);
            intent.putExtra("teamName1", matches.get(position).teamName1);
            intent.putExtra("teamScore1", matches.get(position).teamScore1);
            intent.putExtra("teamName2", matches.get(position).teamName2);
            intent.putExtra("teamScore2", matches.get(position).teamScore2);
            intent.putExtra("statusText", matches.get(position).statusText);
            intent.putExtra("objectID", matches.get(position).objectId);
            intent.putExtra("objectID2", matches.get(position).objectId2);
            intent.putExtra("objectID3", matches.get(position).objectId3);
            intent.putExtra("logo1", matches.get(position).logo1);
            intent.putExtra("logo2", matches.get(position).logo2);
            intent.putExtra("abbreviation", matches.get(position).abbreviation);
            intent.putExtra("abbreviation2", matches.get(position).abbreviation2);
            intent.putExtra("longName", matches.get(position).teamName1);
            intent.putExtra("longName2", matches.get(position).teamName2);
            intent.putExtra("over1", matches.get(position).over1);
            intent.putExtra("over2", matches.get(position).over2);

            String type = "live";
            if (matches.get(position).status.equals("RESULT")) {
                type = "recent";
            }
            intent.putExtra("text", type);
            activity.startActivity(intent);
        }


    }


    /**
     * Ad rows are entries in matches, so they count toward the size just as match rows do.
     */
    @Override
    public int getItemCount() {

        return matches.size();

    }

    /**
     * Looks up every view of the homeadapter layout once per inflated card, so binds only set
     * content.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder {

        public ImageView team1Logo, team2Logo,team1Playing,team2Playing;
        public TextView team1Name, team2Name, title, teamTitle1, team1Score, team2Score, domesticLabel;
        public CardView card;
        public TextView result, date,team1Over,team2Over;

        public MatchViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.home_card);
            team1Name = v.findViewById(R.id.team1_name);
            team2Name = v.findViewById(R.id.team2_name);
            team1Logo = v.findViewById(R.id.team1_logo);
            team2Logo = v.findViewById(R.id.team2_logo);
            title = v.findViewById(R.id.title);
            teamTitle1 = v.findViewById(R.id.team_title1);
            team1Score = v.findViewById(R.id.team1_score);
            team2Score = v.findViewById(R.id.team2_score);
            domesticLabel = v.findViewById(R.id.domestic);

            date = v.findViewById(R.id.team_date);
            result = v.findViewById(R.id.team_result);
            team1Over=v.findViewById(R.id.team1_over);
            team2Over =v.findViewById(R.id.team2_over);
            team1Playing =v.findViewById(R.id.team1_playing);
            team2Playing =v.findViewById(R.id.team2_playing);


        }
    }

    /**
     * Static, so it reaches the activity through HomeAdapter.activity. The native ad loads into
     * the TemplateView once when the holder is created, and rebinding a recycled ad holder loads
     * no other.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
            TemplateView template = view.findViewById(R.id.my_template);
            AdLoader.loadNativeAd(activity, template);
        }
    }
}
