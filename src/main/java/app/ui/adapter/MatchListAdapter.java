/*
 * Shows each MatchItem as a row with both teams, scores, logos, date, status and a trophy beside
 * the winner, and opens a detail screen for a chosen match. onBindViewHolder fills the row and
 * attaches an ItemClickListener that holds the adapter, the position, the raw status text and the
 * state. openDetail builds the detail Intent for a position and counts taps in the "cricket"
 * preferences. On every recent_clk-th tap, read from remote config, it shows an ad first and opens
 * the screen from the ad callback; on other taps it opens the screen directly. Every path sends
 * the same extras.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.scorecard.ui.MatchListFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchListAdapter extends RecyclerView.Adapter {

    /**
     * Backing rows, held by reference. The list starts empty, and rows appear only after entries
     * are added and the adapter is notified.
     */
    public List<MatchItem> matches;
    public Activity mainActivity;
    /**
     * Compared with "recent" when the status checks below would otherwise hide the status. In that
     * mode the status text is still written.
     */
    public String mode;
    /**
     * Opened on the "cricket" file, which TeamPlayerAdapter also opens. This adapter uses only the
     * RecentCount key.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Counts taps per adapter instance. A new adapter starts again from 0 and overwrites the
     * stored RecentCount on its first tap.
     */
    public int recentClicks = 0; // Track recent clicks for ad logic

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mainActivity).inflate(R.layout.mainadapter, parent, false);
        return new MatchViewHolder(layout);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MatchViewHolder matchHolder = (MatchViewHolder) holder;
        // HIGH priority is applied to both logo loads, so Glide fetches them ahead of requests at
        // normal priority.
        Priority priority = Priority.HIGH;

        // MatchItem model bind karna
        MatchItem item = matches.get(position);
        // Fields are expected non-null. An absent value arrives as the literal string "null",
        // which the checks below treat like an empty one.
        String state = item.state;
        String matchDate = item.date;
        String matchTime = item.time;
        String matchTitle = item.title;
        String statusText = item.statusText;
        String winner = item.winner;
        String team1Result = item.teamScore1;
        String team2Result = item.teamScore2;
        String team1Id = item.team1Id;
        String team1Logo = item.logo1;
        String team2Logo = item.logo2;
        String team1 = item.teamName1;
        String team2 = item.teamName2;

        matchHolder.statusText.setClickable(true);


        matchHolder.teamDate.setText(matchDate + "\t" + matchTime);

        if (matchTitle.equals("null") || matchTitle.equals("")) {
            matchHolder.title.setVisibility(View.GONE);
        } else {
            matchHolder.title.setVisibility(View.VISIBLE);
            matchHolder.title.setText(matchTitle);
        }

        // The start-time placeholder counts as empty, so an unfilled template never reaches the
        // result view.
        if (state.equals("null") || state.equals("") || state.equals("{{MATCH_START_TIME}}")) {
            matchHolder.result.setVisibility(View.GONE);
        } else {
            matchHolder.result.setVisibility(View.VISIBLE);
            matchHolder.result.setText(state);
        }

        // The unfilled countdown template is replaced by the match time held in matchTime.
        if (statusText.equals("Match starts in {{MATCH_START_HOURS}} {{MATCH_START_MINS}}")) {
            matchHolder.statusText.setVisibility(View.VISIBLE);
            matchHolder.statusText.setText("Match Starts in " + matchTime);
        } else if (!statusText.equals("null") && !statusText.equals("No result") && !statusText.equals("Match yet to begin")) {
            matchHolder.statusText.setVisibility(View.VISIBLE);
            matchHolder.statusText.setText(statusText);
        } else if (mode.equals("recent")) {
            matchHolder.statusText.setText(statusText);
        } else {
            matchHolder.statusText.setVisibility(View.GONE);
        }

        // winner holds a team id. Only an exact match with team1Id puts the trophy on team 1; any
        // other value that is not "null" puts it on team 2. INVISIBLE rather than GONE keeps the
        // icon's space in the layout.
        if (!winner.equals("null")) {
            matchHolder.team2Won.setVisibility(View.VISIBLE);
            matchHolder.team1Won.setVisibility(View.VISIBLE);
            if (team1Id.equals(winner)) {
                matchHolder.team1Won.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.trophy));
                matchHolder.team2Won.setVisibility(View.INVISIBLE);
            } else {
                matchHolder.team1Won.setVisibility(View.INVISIBLE);
                matchHolder.team2Won.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.trophy));
            }
        } else {
            matchHolder.team1Won.setVisibility(View.INVISIBLE);
            matchHolder.team2Won.setVisibility(View.INVISIBLE);
        }

        // A trailing bracket marks a tag after the name. For example, "Team (W)" has "(" at 5 and
        // ")" at 7, giving name "Team " and tag "W". A ")" without "(" makes indexOf return -1,
        // and substring throws. manWoman shows only for a tagged name.
        if (team1.endsWith(")")) {
            matchHolder.manWoman.setVisibility(View.VISIBLE);
            int bracketIndexOpen = team1.indexOf("(");
            int bracketIndexClosed = team1.indexOf(")");
            String teamName1 = team1.substring(0, bracketIndexOpen);
            String womanGender = team1.substring(bracketIndexOpen + 1, bracketIndexClosed);
            matchHolder.team1Name.setText(teamName1);
            matchHolder.manWoman.setText(womanGender);
        } else {
            matchHolder.team1Name.setText(team1);
            // manWoman is hidden for an untagged name, so a recycled row does not keep an earlier
            // item's tag.
            matchHolder.manWoman.setVisibility(View.GONE);
        }

        matchHolder.team1Score.setText(team1);

        // A "null" score shows as empty text rather than the literal word.
        if (team1Result.equals("null")) {
            matchHolder.team1Score.setText("");
        } else {
            matchHolder.team1Score.setText(team1Result);
        }

        // A "null" logo URL loads the bundled default drawable; any other value is loaded as a
        // URL. The same drawable serves as placeholder while loading and as fallback on error.
        // DiskCacheStrategy.ALL caches both the downloaded data and the resized result, and
        // Glide.with(mainActivity) ties the request to the activity's lifecycle.
        RequestBuilder<Drawable> team1LogoRequest =
                team1Logo.equals("null")
                        ? Glide.with(mainActivity).load(R.drawable.defult_logo)
                        : Glide.with(mainActivity).load(team1Logo);

        team1LogoRequest
                .placeholder(R.drawable.defult_logo)
                .error(R.drawable.defult_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(priority)
                .into(matchHolder.team1Logo);

        // Team 2 uses the same bracket split as team 1 but drops the tag, because manWoman is set
        // only from team 1. For example, "Team (W)" shows as "Team ".
        if (team2.endsWith(")")) {
            int bracketIndexOpen = team2.indexOf("(");
            String teamName2 = team2.substring(0, bracketIndexOpen);
            matchHolder.team2Name.setText(teamName2);
        } else {
            matchHolder.team2Name.setText(team2);
        }

        if (team2Result.equals("null")) {
            matchHolder.team2Score.setText("");
        } else {
            matchHolder.team2Score.setText(team2Result);
        }

        RequestBuilder<Drawable> team2LogoRequest =
                team2Logo.equals("null")
                        ? Glide.with(mainActivity).load(R.drawable.defult_logo)
                        : Glide.with(mainActivity).load(team2Logo);

        team2LogoRequest
                .placeholder(R.drawable.defult_logo)
                .error(R.drawable.defult_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(priority)
                .into(matchHolder.team2Logo);

        // A new listener is attached on every bind and replaces the one from the row's previous
        // item. It receives this row's position and its raw statusText and state.
        matchHolder.itemView.setOnClickListener(new ItemClickListener(this, position, statusText, state));
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * prefsEditor is created once here, and every openDetail call reuses it.
     */
    public MatchListAdapter(Activity mainActivity, String mode) {
        this.mainActivity = mainActivity;
        this.mode = mode;
        this.matches = new ArrayList<>();
        prefs = mainActivity.getSharedPreferences("cricket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * target is the activity class to open. The tap count is written with apply and then read
     * straight back. apply updates the in-memory preferences at once, so count equals recentClicks
     * at this point. Example: after three taps, count is 3.
     */
    public void openDetail(int position, Class target) {
        Date currentTime = null;
        Date firstTime = null;
        recentClicks++;
        prefsEditor.putInt("RecentCount", recentClicks);
        prefsEditor.apply();
        int count = prefs.getInt("RecentCount", 0);

        try {
            Calendar calendar = Calendar.getInstance();
            // "h:mm a" keeps only the clock time, so both parsed dates fall on the same epoch day
            // and only times of day compare. A start just after midnight therefore counts as
            // earlier than a late-evening now. AM/PM is English, like the stored start time.
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
            // A start time that does not match "h:mm a" throws ParseException on the next line.
            // The catch then leaves firstTime null, while currentTime keeps the value it already
            // parsed.
            currentTime = timeFormat.parse(timeFormat.format(calendar.getTime()));
            firstTime = timeFormat.parse(matches.get(position).time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The anonymous callback can capture only effectively final locals. currentTime and
        // firstTime are reassigned above, so the callback gets final copies.
        final Date matchStart = firstTime;
        final Date now = currentTime;

        // Check if ad should be shown
        if (RemoteConfigManager.getUnityShow() != 0) {
            int unityRemainder = count % RemoteConfigManager.getUnityShow();
        }
        // Initialisation is ensured before configInstance is read on the next line.
        RemoteConfigManager.ensureInitialized();



        // recent_clk must parse to a non-zero integer: a non-numeric value throws
        // NumberFormatException and zero throws ArithmeticException. Example: with recent_clk set
        // to 3, taps 3, 6 and 9 go through the ad and the other taps open the screen directly.
        if (count % Integer.parseInt(RemoteConfigManager.configInstance.getString("recent_clk")) == 0) {
            // Set up the ad callback
            AdConfig.adCallback = new AdConfig.AdCallback() {
                @Override
                public void onAdReady() {
                    Intent i = new Intent(mainActivity, target);
                    i.putExtra("teamName1", matches.get(position).teamName1);
                    i.putExtra("teamScore1", matches.get(position).teamScore1);
                    i.putExtra("teamName2", matches.get(position).teamName2);
                    i.putExtra("teamScore2", matches.get(position).teamScore2);
                    i.putExtra("statusText", matches.get(position).statusText);
                    i.putExtra("objectID", matches.get(position).objectId);
                    i.putExtra("objectID2", matches.get(position).objectId2);
                    i.putExtra("objectID3", matches.get(position).objectId3);
                    i.putExtra("logo1", matches.get(position).logo1);
                    i.putExtra("logo2", matches.get(position).logo2);
                    i.putExtra("abbreviation", matches.get(position).abbreviation);
                    i.putExtra("abbreviation2", matches.get(position).abbreviation2);
                    // longName and longName2 carry the same values as teamName1 and teamName2.
                    i.putExtra("longName", matches.get(position).teamName1);
                    i.putExtra("longName2", matches.get(position).teamName2);
                    i.putExtra("over1", matches.get(position).over1);
                    i.putExtra("over2", matches.get(position).over2);


                    // "recent" is chosen for a RESULT state. Otherwise "live" is added only when
                    // the current clock time is earlier than the start time, for example now 6:30
                    // PM against a 7:30 PM start. When neither case holds, no "text" extra is
                    // added.
                    if (matches.get(position).state.equals("RESULT")) {
                        i.putExtra("text", "recent");
                    } else if (now != null && now.before(matchStart)) {
                        i.putExtra("text", "live");
                    }
                    mainActivity.startActivity(i);
                }

                @Override
                public void onDismiss() {
                    Intent i = new Intent(mainActivity, target);
                    i.putExtra("teamName1", matches.get(position).teamName1);
                    i.putExtra("teamScore1", matches.get(position).teamScore1);
                    i.putExtra("teamName2", matches.get(position).teamName2);
                    i.putExtra("teamScore2", matches.get(position).teamScore2);
                    i.putExtra("statusText", matches.get(position).statusText);
                    i.putExtra("objectID", matches.get(position).objectId);
                    i.putExtra("objectID2", matches.get(position).objectId2);
                    i.putExtra("objectID3", matches.get(position).objectId3);
                    i.putExtra("logo1", matches.get(position).logo1);
                    i.putExtra("logo2", matches.get(position).logo2);
                    i.putExtra("abbreviation", matches.get(position).abbreviation);
                    i.putExtra("abbreviation2", matches.get(position).abbreviation2);
                    i.putExtra("longName", matches.get(position).teamName1);
                    i.putExtra("longName2", matches.get(position).teamName2);
                    i.putExtra("over1", matches.get(position).over1);
                    i.putExtra("over2", matches.get(position).over2);


                    if (matches.get(position).state.equals("RESULT")) {
                        i.putExtra("text", "recent");
                    } else if (now != null && now.before(matchStart)) {
                        i.putExtra("text", "live");
                    }
                    mainActivity.startActivity(i);
                }
            };
            // Show the ad; the callback opens the target activity
            AdLoader.showAd(mainActivity, AdConfig.adCallback);
        } else {
            // Directly start the target activity
            Intent i = new Intent(mainActivity, target);
            i.putExtra("teamName1", matches.get(position).teamName1);
            i.putExtra("teamScore1", matches.get(position).teamScore1);
            i.putExtra("teamName2", matches.get(position).teamName2);
            i.putExtra("teamScore2", matches.get(position).teamScore2);
            i.putExtra("statusText", matches.get(position).statusText);
            i.putExtra("objectID", matches.get(position).objectId);
            i.putExtra("objectID2", matches.get(position).objectId2);
            i.putExtra("objectID3", matches.get(position).objectId3);
            i.putExtra("logo1", matches.get(position).logo1);
            i.putExtra("logo2", matches.get(position).logo2);
            i.putExtra("abbreviation", matches.get(position).abbreviation);
            i.putExtra("abbreviation2", matches.get(position).abbreviation2);
            i.putExtra("longName", matches.get(position).teamName1);
            i.putExtra("longName2", matches.get(position).teamName2);
            i.putExtra("over1", matches.get(position).over1);
            i.putExtra("over2", matches.get(position).over2);

            // Makes the same choice as the callbacks, but reads currentTime and firstTime directly
            // because nothing here needs the final copies.
            if (matches.get(position).state.equals("RESULT")) {
                i.putExtra("text", "recent");
            } else if (currentTime != null && currentTime.before(firstTime)) {
                i.putExtra("text", "live");
            }
            mainActivity.startActivity(i);
        }
    }

    /**
     * Caches the row's views once per inflated layout, so binds avoid repeated findViewById
     * lookups.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView team1Score, team1Name, team2Name, team2Score, manWoman;
        public ImageView team1Logo, team2Logo;
        public TextView teamDate, statusText, title, result;
        public ImageView team1Won, team2Won;

        public MatchViewHolder(View itemView) {
            super(itemView);
            team1Score = itemView.findViewById(R.id.team1_score);
            team1Name = itemView.findViewById(R.id.team1_name);
            team2Name = itemView.findViewById(R.id.team2_name);
            team2Score = itemView.findViewById(R.id.team2_score);
            team1Logo = itemView.findViewById(R.id.team1_logo);
            team2Logo = itemView.findViewById(R.id.team2_logo);
            teamDate = itemView.findViewById(R.id.team_date);
            statusText = itemView.findViewById(R.id.statusText);
            title = itemView.findViewById(R.id.title);
            result = itemView.findViewById(R.id.result);
            manWoman = itemView.findViewById(R.id.man_woman);
            team1Won = itemView.findViewById(R.id.team1_won);
            team2Won = itemView.findViewById(R.id.team2_won);
        }
    }
}
