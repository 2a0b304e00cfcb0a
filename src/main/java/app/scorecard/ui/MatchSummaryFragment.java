/*
 * Shows a match summary page with cards for the latest ball commentary, a snapshot of each
 * innings, and venue, toss, points and officials. onViewCreated binds every view field and sets
 * team names and logos from the hosting activity's intent. Each time the page becomes visible to
 * the user, setUserVisibleHint starts a fresh comment list and calls loadSummary, which posts the
 * match and series ids held in AdConfig. The reply is decrypted and parsed section by section into
 * those views. A failed request is retried after a delay, and a JSONException ends the parse and
 * leaves the sections already written on screen.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import app.config.AdConfig;
import app.config.CryptoUtil;
import app.config.RemoteConfigManager;
import app.screens.model.SummaryComment;
import app.ui.adapter.SummaryAdapter;
import app.ads.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are public and stay null until onViewCreated binds them. parseSummary and the
 * delayed runnable in setUserVisibleHint dereference them without null checks, so both depend on
 * the view having been created first.
 */
public class MatchSummaryFragment extends Fragment {
    public CardView matchDetailsCard, detailsCard, card_team1, card_team2;
    public LinearLayout umpire1Layout, umpire2Layout, debutLayout, refereeLayout,
            tossWinnerLayout, pointsLayout, progressLayout, team2DetailsLayout,
            tvUmpireLayout, reserveUmpireLayout;
    public RecyclerView detailsList;
    public TextView team2NameText, team1NameText, team1Batsman1Runs,
            team1Batsman2Runs, team2Batsman1Runs, team2Batsman2Runs,
            team1Batsman1, team1Batsman2, team2Batsman1, team2Batsman2,
            team1Bowler1, team1Bowler2, team2Bowler1, team2Bowler2,
            stadiumText, tossWinnerText, seriesName, teamPoints,
            seasonYear, matchDay, umpire1Name, umpire2Name,
            debutPlayerName, refereeName;
    public ImageView team2Logo, team1Logo, umpire1Image,
            umpire2Image, refereeImage, debutImage, tvUmpireImage, reserveUmpireImage;
    public ProgressBar progressBar;
    /**
     * Shared by the parser and the recycler adapter. Post-ball HTML items are appended first and
     * pre-ball items after them, so the list shows the two groups in that order.
     */
    public List<SummaryComment> comments;
    public ScrollView scrollView;
    /**
     * Kept in fields, not locals, so that parseSummary can write the same names and logos again
     * when it fills the innings cards.
     */
    public String team1Name, team2Name, team1LogoUrl, team2LogoUrl;
    public TextView team1Bowler1Figures, team1Bowler2Figures, team2Bowler1Figures, team2Bowler2Figures, tvUmpireName, reserveUmpireName;

    /**
     * The list is created here so that comments.clear() in onViewCreated never meets a null list,
     * even before any load has run.
     */
    public MatchSummaryFragment() {
        comments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_summary, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Every value comes from the activity's launch intent, so this page reads the same match
        // data as the activity that hosts it.
        team1Name = getActivity().getIntent().getStringExtra("teamName1");
        team2Name = getActivity().getIntent().getStringExtra("teamName2");
        String teamScore1 = getActivity().getIntent().getStringExtra("teamScore1");
        String teamScore2 = getActivity().getIntent().getStringExtra("teamScore2");
        String statusText = getActivity().getIntent().getStringExtra("statusText");
        team1LogoUrl = getActivity().getIntent().getStringExtra("logo1");
        team2LogoUrl = getActivity().getIntent().getStringExtra("logo2");
        String matchId = getActivity().getIntent().getStringExtra("objectID");
        String seriesId = getActivity().getIntent().getStringExtra("objectID2");
        scrollView = view.findViewById(R.id.scroll);
        // Both calls move the scroll view to its top, so the page opens at the team header and not
        // at a position left over from earlier.
        scrollView.smoothScrollTo(0, 0);

        scrollView.fullScroll(View.FOCUS_UP);
        // Places a native ad into the summaryNative container. This runs each time the view is
        // created, separate from the summary request.
        AdLoader.loadNativeAd(getActivity(), view.findViewById(R.id.summaryNative));
        reserveUmpireImage = view.findViewById(R.id.reserveUmpires_img);
        reserveUmpireName = view.findViewById(R.id.reserveUmpires_name);
        tvUmpireName = view.findViewById(R.id.tvUmpire_name);
        tvUmpireImage = view.findViewById(R.id.tvUmpire_img);

        RelativeLayout summary = view.findViewById(R.id.summary);

        card_team1 = view.findViewById(R.id.card_team1);
        card_team2 = view.findViewById(R.id.card_team2);
        matchDetailsCard = view.findViewById(R.id.card_match_details);
        detailsCard = view.findViewById(R.id.card_recyclerView);
        //bowler runs/wicket
        team1Bowler1Figures = view.findViewById(R.id.summary_team1_player1_bowler_run);
        team1Bowler2Figures = view.findViewById(R.id.summary_team1_player2_bowler_run);
        team2Bowler1Figures = view.findViewById(R.id.summary_team2_player1_bowler_run);
        team2Bowler2Figures = view.findViewById(R.id.summary_team2_player2_bowler_run);
        //batsman runs
        team1Batsman1Runs = view.findViewById(R.id.summary_team1_player1_betsMan_run);
        team1Batsman2Runs = view.findViewById(R.id.summary_team1_player2_betsMan_run);
        team2Batsman1Runs = view.findViewById(R.id.summary_team2_player1_betsMan_run);
        team2Batsman2Runs = view.findViewById(R.id.summary_team2_player2_betsMan_run);
        //recycler view commentry
        detailsList = view.findViewById(R.id.summary_recyclerView_Details);
        //batsman team
        team1NameText = view.findViewById(R.id.summary_team1);
        team2NameText = view.findViewById(R.id.summary_team2);
        team1Batsman1 = view.findViewById(R.id.summary_team1_player1_betsMan);
        team1Batsman2 = view.findViewById(R.id.summary_team1_player2_betsMan);
        team2Batsman1 = view.findViewById(R.id.summary_team2_player1_betsMan);
        team2Batsman2 = view.findViewById(R.id.summary_team2_player2_betsMan);
        //bowler team
        team1Bowler1 = view.findViewById(R.id.summary_team1_player1_bowler);
        team1Bowler2 = view.findViewById(R.id.summary_team1_player2_bowler);
        team2Bowler1 = view.findViewById(R.id.summary_team2_player1_bowler);
        team2Bowler2 = view.findViewById(R.id.summary_team2_player2_bowler);
        // team logo image
        team1Logo = view.findViewById(R.id.summary_team1_img);
        team2Logo = view.findViewById(R.id.summary_team2_img);

        stadiumText = view.findViewById(R.id.stadium);

        tossWinnerText = view.findViewById(R.id.toss_win_team);
        seriesName = view.findViewById(R.id.series_name);
        seasonYear = view.findViewById(R.id.season_year);
        matchDay = view.findViewById(R.id.match_day);
        umpire1Name = view.findViewById(R.id.umpire_name1);
        umpire2Name = view.findViewById(R.id.umpire_name2);
        refereeName = view.findViewById(R.id.ref_name2);
        teamPoints = view.findViewById(R.id.team_point);
        umpire1Image = view.findViewById(R.id.umpire_co_img1);
        umpire2Image = view.findViewById(R.id.umpire_co_img2);
        refereeImage = view.findViewById(R.id.ref_co_img1);
        debutImage = view.findViewById(R.id.debut_co_img1);
        debutPlayerName = view.findViewById(R.id.debut_name1);

        // progressLayout wraps the summary content. parseSummary hides it for an empty reply and
        // shows it otherwise, and setUserVisibleHint shows it 4000 ms after a load starts.
        progressLayout = view.findViewById(R.id.summary_prog);
        //linear layout
        tossWinnerLayout = view.findViewById(R.id.lin1);
        LinearLayout venueDetails = view.findViewById(R.id.lin2);
        LinearLayout tossDetails = view.findViewById(R.id.lin3);
        LinearLayout matchDetails = view.findViewById(R.id.lin4);
        debutLayout = view.findViewById(R.id.lin5);
        umpire1Layout = view.findViewById(R.id.lin6);
        umpire2Layout = view.findViewById(R.id.lin7);
        refereeLayout = view.findViewById(R.id.lin8);
        pointsLayout = view.findViewById(R.id.lin9);
        tvUmpireLayout = view.findViewById(R.id.lin10);
        reserveUmpireLayout = view.findViewById(R.id.lin11);

        team2DetailsLayout = view.findViewById(R.id.team2_details);
        LinearLayout matchDetailsLayout = view.findViewById(R.id.match_details);
        LinearLayout team1DetailsLayout = view.findViewById(R.id.team1_details);

        // Clears entries left from an earlier parse so that a recreated view does not show old
        // commentary before the next reply arrives.
        comments.clear();
        team2NameText.setText(team2Name);
        team1NameText.setText(team1Name);

        // The first logo load comes from the intent URLs. parseSummary loads the same URLs again
        // when it fills each innings card.
        Glide.with(getActivity()).load(team1LogoUrl).into(team1Logo);
        Glide.with(getActivity()).load(team2LogoUrl).into(team2Logo);
        //recycler view
        detailsList.setLayoutManager(new SpeedyLinearLayoutManager(getActivity()));
        detailsList.setHasFixedSize(false);
        detailsList.setNestedScrollingEnabled(false);
        // The delayed runnable in setUserVisibleHint hides this bar 4000 ms after each load
        // starts.
        progressBar = view.findViewById(R.id.progressBar);
    }


    /**
     * Each call builds a new client and new parameters and posts MatchId and SeriesId, taken from
     * the static fields of AdConfig, to the home link from RemoteConfigManager. It is called from
     * setUserVisibleHint and again from the retry in onFailure. Calls that overlap are not merged,
     * so two replies can both append to the comments list.
     */
    public void loadSummary() {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();

        params.put("MatchId", AdConfig.matchId);
        params.put("SeriesId", AdConfig.seriesId);
        client.post(RemoteConfigManager.getHomeLink(), params, new ResponseCallback() {
            // Hands the response to PostCallbackTask on a single-thread executor.
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A new single-thread executor is created for each reply. shutdown() right after
                // execute() lets the queued task finish and then ends the thread, so no executor
                // outlives the response it handles.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The handler is bound to the main looper so that the task can send its work back
                // to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new PostCallbackTask(this, handler, responseBody));
                executor.shutdown();
            }

            // parseSummary writes to views, which Android allows only on the main thread, so this
            // method has to be reached from there and not from the executor thread. A response that
            // comes after the page has left its activity is dropped, since parseSummary loads images
            // through that activity.
            public void handleResponse(byte[] body) {
                if (MatchSummaryFragment.this.getActivity() != null) {
                    parseSummary(body);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // String.valueOf turns a missing message into the text "null". Log.d does not
                // accept a null message.
                Log.d("summary101", String.valueOf(error.getMessage()));
                System.out.println(error.getMessage());
                // A failed request is retried 4000 ms later while the page is still shown; once
                // hidden, the page loads again when it becomes visible.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // All three checks must pass. An activity that is gone or finishing stops
                        // the retry loop, and so does a page the user has swiped away from.
                        if (MatchSummaryFragment.this.getActivity() != null && !MatchSummaryFragment.this.getActivity().isFinishing() && MatchSummaryFragment.this.getUserVisibleHint()) {
                            MatchSummaryFragment.this.loadSummary();
                        }
                    }
                }, 4000L);
            }

            private void parseSummary(byte[] responseBody) {
                // Prints today's date to standard output before each parse. It has no effect on
                // the views.
                logTodaysDate();
                try {
                    // new String(byte[]) decodes the body with the platform default charset before
                    // it is decrypted.
                    String decrypted = CryptoUtil.decrypt(new String(responseBody));
                    // These three texts mean there is nothing to show, so the progress layout is
                    // hidden and no other view is touched. Otherwise the layout is shown before
                    // parsing starts.
                    if (decrypted.equals("[]") || decrypted.equals("null") || decrypted.equals("")) {
                        MatchSummaryFragment.this.progressLayout.setVisibility(View.GONE);
                        return;
                    }
                    MatchSummaryFragment.this.progressLayout.setVisibility(View.VISIBLE);
                    // Throughout this parse, getString on a nested object or array returns its
                    // JSON text, and a new JSONObject or JSONArray parses it again. This works
                    // whether the server nests the value directly or sends it as an encoded
                    // string.
                    JSONObject root = new JSONObject(decrypted);
                    JSONObject content = new JSONObject(root.getString("content"));
                    // isNull is true both when the key is missing and when its value is JSON null,
                    // so the two cases are handled the same way.
                    if (!content.isNull("recentBallCommentary")) {
                        JSONObject commentary = new JSONObject(content.getString("recentBallCommentary"));
                        if (!commentary.isNull("ballComments")) {
                            JSONArray ballComments = new JSONArray(commentary.getString("ballComments"));
                            // isNull(0) is also true for an empty array. An empty ballComments
                            // therefore skips this block and sets no adapter, while the card stays
                            // visible.
                            if (!ballComments.isNull(0)) {
                                JSONObject lastBall = ballComments.getJSONObject(0);
                                // The value is discarded, but getString throws when the key is
                                // missing. That makes this line a presence check that ends the
                                // whole parse.
                                lastBall.getString("overNumber");
                                // For a JSON null value, getString returns the text "null", so
                                // this comparison is how a null item list is detected.
                                if (!lastBall.getString("commentPostTextItems").equals("null")) {
                                    JSONArray postTextItems = new JSONArray(lastBall.getString("commentPostTextItems"));
                                    for (int i = 0; i < postTextItems.length(); i++) {
                                        JSONObject postTextItem = postTextItems.getJSONObject(i);
                                        // Only items whose type is HTML become rows; every other
                                        // type is skipped. Each SummaryComment holds the raw html
                                        // text.
                                        if (postTextItem.getString("type").equals("HTML")) {
                                            comments.add(new SummaryComment(postTextItem.getString("html")));
                                        }
                                    }
                                }
                                // The adapter wraps the shared list itself. Setting a new adapter
                                // again after the pre-ball items are added shows both groups.
                                SummaryAdapter summaryAdapter = new SummaryAdapter(MatchSummaryFragment.this.getActivity(), MatchSummaryFragment.this.comments);
                                MatchSummaryFragment.this.detailsList.setAdapter(summaryAdapter);
                            }
                        } else {
                            // Hiding the card here does not stop the preComments branch below.
                            // That branch can still fill the list and set an adapter, but the list
                            // is not made visible again.
                            MatchSummaryFragment.this.detailsCard.setVisibility(View.GONE);
                            MatchSummaryFragment.this.detailsList.setVisibility(View.GONE);
                        }
                        if (!commentary.isNull("preComments")) {
                            JSONArray preComments = new JSONArray(commentary.getString("preComments"));
                            // The first pre-comment entry must exist and carry
                            // commentPreTextItems. Otherwise nothing is added, and the card keeps
                            // its current visibility.
                            if (!preComments.isNull(0) && !preComments.getJSONObject(0).isNull("commentPreTextItems")) {
                                JSONArray preTextItems = new JSONArray(preComments.getJSONObject(0).getString("commentPreTextItems"));
                                for (int i = 0; i < preTextItems.length(); i++) {
                                    JSONObject preTextItem = preTextItems.getJSONObject(i);
                                    if (preTextItem.getString("type").equals("HTML")) {
                                        comments.add(new SummaryComment(preTextItem.getString("html")));
                                    }
                                }
                                SummaryAdapter summaryAdapter2 = new SummaryAdapter(MatchSummaryFragment.this.getActivity(), MatchSummaryFragment.this.comments);
                                MatchSummaryFragment.this.detailsList.setAdapter(summaryAdapter2);
                            }
                        } else {
                            //commentry error
                            MatchSummaryFragment.this.detailsCard.setVisibility(View.GONE);
                            MatchSummaryFragment.this.detailsList.setVisibility(View.GONE);
                        }
                    } else {
                        MatchSummaryFragment.this.detailsCard.setVisibility(View.GONE);
                        MatchSummaryFragment.this.detailsList.setVisibility(View.GONE);
                    }
                    // A missing or null scorecardSummary hides both innings cards. A present
                    // summary with no innings key leaves both cards as they are.
                    if (content.isNull("scorecardSummary")) {
                        // score card summary
                        MatchSummaryFragment.this.card_team1.setVisibility(View.GONE);
                        MatchSummaryFragment.this.card_team2.setVisibility(View.GONE);
                    } else {
                        JSONObject scorecardSummary = new JSONObject(content.getString("scorecardSummary"));

                        if (!scorecardSummary.isNull("innings")) {
                            JSONArray innings = new JSONArray(scorecardSummary.getString("innings"));

                            // Innings 0 fills the first team's card and innings 1 the second. The
                            // first innings needs at least two batsmen. A shorter array makes
                            // getJSONObject(1) throw, which ends the whole parse and skips the match
                            // details. In the first over only one bowler has bowled, and the second
                            // bowler's row stays empty.
                            if (innings.isNull(0)) {
                                MatchSummaryFragment.this.card_team1.setVisibility(View.GONE);
                            } else {
                                JSONObject firstInnings = innings.getJSONObject(0);

                                // Read only so that a missing totalBalls key throws and ends the
                                // parse. The value is not used.
                                firstInnings.getString("totalBalls");

                                JSONArray batsmen = new JSONArray(firstInnings.getString("inningBatsmen"));

                                // A first innings with an empty batsmen array makes
                                // getJSONObject(0) throw, and that ends the parse here.
                                JSONObject batsman1 = batsmen.getJSONObject(0);
                                String batsman1Name = new JSONObject(batsman1.getString("player")).getString("longName");
                                String batsman1Runs = batsman1.getString("runs");
                                String batsman1Balls = batsman1.getString("balls");

                                JSONObject batsman2 = batsmen.getJSONObject(1);
                                String batsman2Name = new JSONObject(batsman2.getString("player")).getString("longName");
                                String batsman2Runs = batsman2.getString("runs");
                                String batsman2Balls = batsman2.getString("balls");

                                JSONArray bowlers = new JSONArray(firstInnings.getString("inningBowlers"));
                                JSONObject bowler1 = bowlers.getJSONObject(0);


                                String bowler1Name = new JSONObject(bowler1.getString("player")).getString("longName");
                                String bowler1Conceded = bowler1.getString("conceded");
                                String bowler1Overs = bowler1.getString("overs");
                                String bowler1Wickets = bowler1.getString("wickets");
                                // When only one bowler is listed, the second bowler's text views
                                // keep whatever they showed before, including text from an earlier
                                // reply.
                                if (!bowlers.isNull(1)) {
                                    JSONObject bowler2 = bowlers.getJSONObject(1);



                                    String bowler2Name = new JSONObject(bowler2.getString("player")).getString("longName");
                                    String bowler2Conceded = bowler2.getString("conceded");
                                    String bowler2Overs = bowler2.getString("overs");
                                    String bowler2Wickets = bowler2.getString("wickets");
                                    MatchSummaryFragment.this.team1Bowler2.setText(bowler2Name);
                                    // Figures read wickets/conceded(overs). For example, 2
                                    // wickets, 31 conceded and 4 overs give "2/31(4)".
                                    MatchSummaryFragment.this.team1Bowler2Figures.setText(bowler2Wickets + "/" + bowler2Conceded + "(" + bowler2Overs + ")");
                                }

                                MatchSummaryFragment.this.team1NameText.setText(MatchSummaryFragment.this.team1Name);
                                // Loads through getActivity(). handleResponse has already checked
                                // that the activity is non-null before the parse starts.
                                Glide.with(MatchSummaryFragment.this.getActivity()).load(MatchSummaryFragment.this.team1LogoUrl).into(MatchSummaryFragment.this.team1Logo);
                                MatchSummaryFragment.this.team1Batsman1.setText(batsman1Name);
                                MatchSummaryFragment.this.team1Batsman2.setText(batsman2Name);
                                MatchSummaryFragment.this.team1Bowler1.setText(bowler1Name);
                                // Batting shows runs(balls). For example, 45 runs off 30 balls
                                // become "45(30)".
                                MatchSummaryFragment.this.team1Batsman1Runs.setText(batsman1Runs + "(" + batsman1Balls + ")");
                                MatchSummaryFragment.this.team1Batsman2Runs.setText(batsman2Runs + "(" + batsman2Balls + ")");
                                MatchSummaryFragment.this.team1Bowler1Figures.setText(bowler1Wickets + "/" + bowler1Conceded + "(" + bowler1Overs + ")");
                            }


                            if (innings.isNull(1)) {
                                MatchSummaryFragment.this.card_team2.setVisibility(View.GONE);
                            } else {
                                // The second innings card is filled the same way as the first. The
                                // differences are that the second batsman is optional here and the
                                // logo is loaded through requireContext().
                                JSONObject secondInnings = innings.getJSONObject(1);
                                secondInnings.getString("totalBalls");
                                JSONArray batsmen = new JSONArray(secondInnings.getString("inningBatsmen"));
                                JSONObject batsman1 = batsmen.getJSONObject(0);

                                String batsman1Name = new JSONObject(batsman1.getString("player")).getString("longName");
                                String batsman1Runs = batsman1.getString("runs");
                                String batsman1Balls = batsman1.getString("balls");

                                // Unlike the first innings, a second batsman is optional here. A
                                // second bowler is optional in both.
                                if (!batsmen.isNull(1)) {
                                    JSONObject batsman2 = batsmen.getJSONObject(1);

                                    String batsman2Name = new JSONObject(batsman2.getString("player")).getString("longName");
                                    String batsman2Runs = batsman2.getString("runs");
                                    String batsman2Balls = batsman2.getString("balls");

                                    MatchSummaryFragment.this.team2Batsman2.setText(batsman2Name);
                                    MatchSummaryFragment.this.team2Batsman2Runs.setText(batsman2Runs + "(" + batsman2Balls + ")");
                                }


                                JSONArray bowlers = new JSONArray(secondInnings.getString("inningBowlers"));
                                JSONObject bowler1 = bowlers.getJSONObject(0);

                                String bowler1Name = new JSONObject(bowler1.getString("player")).getString("longName");
                                String bowler1Conceded = bowler1.getString("conceded");
                                String bowler1Overs = bowler1.getString("overs");
                                String bowler1Wickets = bowler1.getString("wickets");
                                if (!bowlers.isNull(1)) {
                                    JSONObject bowler2 = bowlers.getJSONObject(1);

                                    String bowler2Name = new JSONObject(bowler2.getString("player")).getString("longName");
                                    String bowler2Conceded = bowler2.getString("conceded");
                                    String bowler2Overs = bowler2.getString("overs");
                                    String bowler2Wickets = bowler2.getString("wickets");
                                    MatchSummaryFragment.this.team2Bowler2.setText(bowler2Name);
                                    MatchSummaryFragment.this.team2Bowler2Figures.setText(bowler2Wickets + "/" + bowler2Conceded + "(" + bowler2Overs + ")");
                                }

                                MatchSummaryFragment.this.team2NameText.setText(MatchSummaryFragment.this.team2Name);
                                // requireContext() throws IllegalStateException when the fragment
                                // has no context. The activity check in handleResponse makes that
                                // unlikely during a parse.
                                Glide.with(MatchSummaryFragment.this.requireContext()).load(MatchSummaryFragment.this.team2LogoUrl).into(MatchSummaryFragment.this.team2Logo);

                                // A JSON null name arrives as the text "null" and hides the whole
                                // second team details block. The text views below are still
                                // written, but their container stays hidden.
                                if (batsman1Name.equals("null")) {
                                    MatchSummaryFragment.this.team2DetailsLayout.setVisibility(View.GONE);
                                }

                                MatchSummaryFragment.this.team2Batsman1.setText(batsman1Name);
                                MatchSummaryFragment.this.team2Bowler1.setText(bowler1Name);
                                MatchSummaryFragment.this.team2Batsman1Runs.setText(batsman1Runs + "(" + batsman1Balls + ")");
                                MatchSummaryFragment.this.team2Bowler1Figures.setText(bowler1Wickets + "/" + bowler1Conceded + "(" + bowler1Overs + ")");
                            }
                        }
                    }
                    // The match object is read whether or not the commentary and scorecard
                    // sections were present. A null ground hides the details card and returns
                    // early, so no officials, points or debut rows are written.
                    JSONObject match = new JSONObject(root.getString("match"));
                    if (match.isNull("ground")) {
                        MatchSummaryFragment.this.matchDetailsCard.setVisibility(View.GONE);
                        return;
                    }

                    String ground = match.getString("ground");
                    String tossWinnerTeamId = match.getString("tossWinnerTeamId");
                    // Only the value "1" means batting first. Any other value, including "2" or a
                    // JSON null, is shown as fielding first.
                    String tossChoice = match.getString("tossWinnerChoice").equals("1") ? ", Selected to bat first" : ", Selected to field first";

                    JSONObject series = new JSONObject(match.getString("series"));
                    String seriesLongName = series.getString("longName");
                    String season = series.getString("season");
                    // For example, daysInfo "Day 1" and scheduledOvers 20 give "Day 1(20 over)".
                    String matchDayText = match.getString("daysInfo") + "(" + match.getString("scheduledOvers") + " over)";
                    JSONArray teamsList = new JSONArray(match.getString("teams"));

                    for (int i = 0; i < teamsList.length(); i++) {
                        JSONObject team = new JSONObject(teamsList.getJSONObject(i).getString("team"));
                        String teamId = team.getString("id");

                        if (!team.isNull("points")) {


                            String teamPointsValue = team.getString("points");

                            MatchSummaryFragment.this.teamPoints.setText(teamPointsValue);
                        } else {

                            MatchSummaryFragment.this.pointsLayout.setVisibility(View.GONE);
                        }


                        // Team ids are compared as strings. For team "Team A" and choice "1", the
                        // text becomes "Team A , Selected to bat first", with a space before the
                        // comma because tossChoice begins with ", ".
                        if (teamId.equals(tossWinnerTeamId)) {
                            String teamLongName = team.getString("longName");
                            if (!teamLongName.equals("null")) {
                                MatchSummaryFragment.this.tossWinnerText.setText(teamLongName + " " + tossChoice);
                            } else {
                                MatchSummaryFragment.this.tossWinnerLayout.setVisibility(View.GONE);
                            }
                        }
                    }


                    // ground holds the JSON text of the venue object, so it is parsed again here
                    // to read its longName.
                    MatchSummaryFragment.this.stadiumText.setText(new JSONObject(ground).getString("longName"));
                    MatchSummaryFragment.this.seriesName.setText(seriesLongName);
                    MatchSummaryFragment.this.seasonYear.setText(season);
                    MatchSummaryFragment.this.matchDay.setText(matchDayText);

                    String umpires = match.getString("umpires"); // its a list of jsonobject
                    // When umpires is "null" or empty, this whole block is skipped. Both umpire
                    // rows keep their current visibility instead of being hidden.
                    if (!umpires.equals("null") && !umpires.equals("")) {
                        JSONArray umpiresArray = new JSONArray(match.getString("umpires"));
                        if (!umpiresArray.isNull(0)) {

                            JSONObject umpire1 = umpiresArray.getJSONObject(0);

                            String team = umpire1.getString("team");
                            String image = new JSONObject(team).getString("image");
                            String url = new JSONObject(image).getString("url");
                            String player = umpire1.getString("player");
                            String name = new JSONObject(player).getString("longName");

                            MatchSummaryFragment.this.umpire1Name.setText(name);

                            // The image URL joins the team logo base from RemoteConfigManager with
                            // the relative url from the official's team image. The same scheme is
                            // used for the TV umpire, reserve umpire, referee and debut player.
                            Glide.with(MatchSummaryFragment.this.requireContext()).load(RemoteConfigManager.getTeamLogoLink() + url).into(MatchSummaryFragment.this.umpire1Image);
                        } else {
                            MatchSummaryFragment.this.umpire1Layout.setVisibility(View.GONE);
                        }
                        if (!umpiresArray.isNull(1)) {

                            JSONObject umpire2 = umpiresArray.getJSONObject(1);
                            String team2 = umpire2.getString("team");
                            String image2 = new JSONObject(team2).getString("image");
                            String url2 = new JSONObject(image2).getString("url");
                            String player2 = umpire2.getString("player");
                            String name2 = new JSONObject(player2).getString("longName");
                            MatchSummaryFragment.this.umpire2Name.setText(name2);
                            Glide.with(MatchSummaryFragment.this.requireContext()).load(RemoteConfigManager.getTeamLogoLink() + url2).into(MatchSummaryFragment.this.umpire2Image);
                        } else {
                            MatchSummaryFragment.this.umpire2Layout.setVisibility(View.GONE);
                        }
                    }
                    // teamPoints is cleared and rebuilt from the first two teams, replacing the
                    // text written by the loop above. pointsLayout is not made visible again here,
                    // so a layout the loop hid stays hidden.
                    MatchSummaryFragment.this.teamPoints.setVisibility(View.VISIBLE);
                    MatchSummaryFragment.this.teamPoints.setText("");
                    String teams = match.getString("teams");//its a list of jsonobject
                    if (!teams.equals("null") && !teams.equals("")) {

                        JSONArray teamsArray = new JSONArray(match.getString("teams"));

                        // At least two teams must be present. With only one, getJSONObject(1)
                        // below throws, and the TV umpire, reserve umpire, referee and debut rows
                        // are never reached.
                        JSONObject firstTeam = teamsArray.getJSONObject(0);
                        String points = firstTeam.getString("points");
                        String team1 = firstTeam.getString("team");
                        String longName1 = new JSONObject(team1).getString("longName");

                        MatchSummaryFragment.this.teamPoints.setText(longName1 + " " + points);

                        JSONObject secondTeam = teamsArray.getJSONObject(1);
                        String points2 = secondTeam.getString("points");
                        String team2 = secondTeam.getString("team");
                        String longName2 = new JSONObject(team2).getString("longName");

                        // Adds the second team on a new line. For example, points 4 and 0 give
                        // "Team A 4" followed by "Team B 0".
                        MatchSummaryFragment.this.teamPoints.setText(MatchSummaryFragment.this.teamPoints.getText() + "\n" + longName2 + " " + points2);

                    } else {
                        MatchSummaryFragment.this.pointsLayout.setVisibility(View.GONE);
                    }
                    // Unlike the field umpires, a "null" or empty value here hides the TV umpire
                    // row. Only the first entry is shown.
                    String tvUmpires = match.getString("tvUmpires");
                    if (!tvUmpires.equals("null") && !tvUmpires.equals("")) {

                        JSONArray tvUmpiresArray = new JSONArray(match.getString("tvUmpires"));
                        if (!tvUmpiresArray.isNull(0)) {

                            JSONObject tvUmpiresData = tvUmpiresArray.getJSONObject(0);
                            String team = tvUmpiresData.getString("team");
                            String image = new JSONObject(team).getString("image");
                            String url = new JSONObject(image).getString("url");
                            String player = tvUmpiresData.getString("player");
                            String name = new JSONObject(player).getString("longName");

                            MatchSummaryFragment.this.tvUmpireName.setText(name);

                            Glide.with(MatchSummaryFragment.this.requireContext()).load(RemoteConfigManager.getTeamLogoLink() + url).into(MatchSummaryFragment.this.tvUmpireImage);
                        } else {
                            MatchSummaryFragment.this.tvUmpireLayout.setVisibility(View.GONE);
                        }
                    } else {
                        MatchSummaryFragment.this.tvUmpireLayout.setVisibility(View.GONE);
                    }


                    // Follows the same rules as the TV umpires: a "null" or empty value, or a
                    // missing first entry, hides the row.
                    String reserveUmpires = match.getString("reserveUmpires");
                    if (!reserveUmpires.equals("null") && !reserveUmpires.equals("")) {

                        JSONArray reserveUmpiresArray = new JSONArray(match.getString("reserveUmpires"));
                        if (!reserveUmpiresArray.isNull(0)) {

                            JSONObject reserveUmpireData = reserveUmpiresArray.getJSONObject(0);
                            String team = reserveUmpireData.getString("team");
                            String image = new JSONObject(team).getString("image");
                            String url = new JSONObject(image).getString("url");
                            String player = reserveUmpireData.getString("player");
                            String name = new JSONObject(player).getString("longName");

                            MatchSummaryFragment.this.reserveUmpireName.setText(name);

                            Glide.with(MatchSummaryFragment.this.requireContext()).load(RemoteConfigManager.getTeamLogoLink() +url).into(MatchSummaryFragment.this.reserveUmpireImage);
                        } else {
                            MatchSummaryFragment.this.reserveUmpireLayout.setVisibility(View.GONE);
                        }
                    } else {
                        MatchSummaryFragment.this.reserveUmpireLayout.setVisibility(View.GONE);
                    }

                    String refereeUrl;
                    String matchReferees = match.getString("matchReferees");//list
                    if (!matchReferees.equals("null") && !matchReferees.equals("") && !matchReferees.equals("[]")) {
                        // Only the first referee is shown. An empty array "[]" hides the row as
                        // a null does.
                        JSONObject matchRefereeData = new JSONArray(match.getString("matchReferees")).getJSONObject(0);
                        String team = matchRefereeData.getString("team");
                        String image = new JSONObject(team).getString("image");
                        refereeUrl = new JSONObject(image).getString("url");
                        String player = matchRefereeData.getString("player");
                        String name = new JSONObject(player).getString("longName");

                        MatchSummaryFragment.this.refereeName.setText(name);

                        Glide.with(MatchSummaryFragment.this.requireContext()).load(RemoteConfigManager.getTeamLogoLink() +refereeUrl).into(MatchSummaryFragment.this.refereeImage);
                    } else {
                        MatchSummaryFragment.this.refereeLayout.setVisibility(View.GONE);
                    }
                    String debutPlayers = match.getString("debutPlayers");//list
                    if (!debutPlayers.equals("null") && !debutPlayers.equals("") && !debutPlayers.equals("[]")) {
                        JSONArray debutPlayersArray = new JSONArray(match.getString("debutPlayers"));
                        // The row is set visible again because an earlier reply may have hidden it
                        // and the views persist between parses. Of all the rows, only this one is
                        // reset this way.
                        MatchSummaryFragment.this.debutLayout.setVisibility(View.VISIBLE);

                        // Only the first debut player is shown, and an empty array hides the row
                        // just as it does for the referee.
                        JSONObject debutPlayerData = debutPlayersArray.getJSONObject(0);


                        String team = debutPlayerData.getString("team");
                        String image = new JSONObject(team).getString("image");
                        String url = new JSONObject(image).getString("url");
                        String player = debutPlayerData.getString("player");
                        String name = new JSONObject(player).getString("longName");

                        MatchSummaryFragment.this.debutPlayerName.setText(name);

                        Glide.with(MatchSummaryFragment.this.requireContext()).load(RemoteConfigManager.getTeamLogoLink() +url).into(MatchSummaryFragment.this.debutImage);
                    } else {
                        MatchSummaryFragment.this.debutLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // The stack trace is printed. Views written before the error stay as they are,
                    // and every later section is skipped for this reply.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Formats the current time as yyyy-MM-dd, using the default time zone and locale, and prints
     * it to standard output. A new formatter is created on each call.
     */
    private void logTodaysDate() {
        Calendar calendar = Calendar.getInstance();

// Format the date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + sdf.format(calendar.getTime()));

    }

    /**
     * Called when the page gains or loses visibility to the user. Only a change to visible starts
     * a load; becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A new list is used instead of clearing the old one. Adapters from an earlier load
            // keep the previous instance, so this parse appends only to the fresh list.
            this.comments = new ArrayList<>();
            loadSummary();
            // new Handler() binds to the calling thread's looper, which is the main thread here.
            // After 4000 ms the runnable hides the progress bar and shows the content, whether or
            // not a reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MatchSummaryFragment.this.progressBar.setVisibility(View.GONE);
                    // This also overrides an empty reply handled within those 4000 ms. For
                    // example, a parse at 1000 ms that hid progressLayout is shown again at 4000
                    // ms.
                    MatchSummaryFragment.this.progressLayout.setVisibility(View.VISIBLE);
                }
            }, 4000L);
        }
    }
}
