/*
 * Turns one encrypted live-match response into screen updates and schedules the next poll. run
 * decrypts the bytes with CryptoUtil and parses the JSON. It then writes the status text, both
 * team scores (static views on MainActivity2), the commentary, bowler, batsman and recent-ball
 * rows, and the partnership and review text into callback.fragment. Because it touches views, it
 * has to run on their UI thread, which is why MatchDataDispatcher posts it through a handler. Both
 * normal completion and a JSONException post a ViewsReloadTask on the fragment's handler, keeping
 * the polling loop going.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.CryptoUtil;
import app.scorecard.ui.LiveScorecardFragment.MatchDetailHandler;
import app.screens.model.BallItem;
import app.screens.model.BatsmanStats;
import app.screens.model.BowlerStats;
import app.screens.model.CommentPost;
import app.ui.adapter.LiveBatsmenAdapter;
import app.ui.adapter.CommentaryAdapter;
import app.ui.adapter.LiveBowlersAdapter;
import app.ui.adapter.RecentBallAdapter;

public final class MatchDataParser implements Runnable {
    public final MatchDetailHandler callback;
    public final byte[] data;

    public MatchDataParser(MatchDetailHandler callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            // new String(data) decodes with the platform default charset; the decrypted text must
            // be a JSON object with "match" and "content", or a JSONException jumps to the catch.
            JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(new String(data)));
            // Nested objects are read with getString, which yields their JSON text, and are then
            // parsed again; a JSON null comes back as the text "null", which the later
            // equals("null") checks test for.
            String matchStr = jsonObject.getString("match");
            JSONObject matchObject = new JSONObject(matchStr);
            String statusText = matchObject.getString("statusText");
            // Set before anything below can fail, so the status text stays even when later parsing
            // throws.
            callback.fragment.winText.setText(statusText);
            String teamsStr = matchObject.getString("teams");
            JSONArray teamsArray = new JSONArray(teamsStr);
            String team1Score = "";
            String team1ScoreInfo = "";
            String team2Score = "";
            String team2ScoreInfo = "";
            // the first entry holds team one, the second team two
            for (int index = 0; index < teamsArray.length(); index++) {
                JSONObject team1Object = teamsArray.getJSONObject(0);
                team1Score = team1Object.getString("score");
                team1ScoreInfo = team1Object.getString("scoreInfo");
                JSONObject team2Object = teamsArray.getJSONObject(1);
                team2Score = team2Object.getString("score");
                team2ScoreInfo = team2Object.getString("scoreInfo");
            }
            // Team one's score is always shown, with "0/0" for a null score; team two's is hidden
            // when null. The two BowlView texts are only shown and set when non-null, and are
            // otherwise left as they were.
            MainActivity2.team1ScoreView.setVisibility(View.VISIBLE);
            if (!team1Score.equals("null")) {
                MainActivity2.team1ScoreView.setText(team1Score);
            } else {
                MainActivity2.team1ScoreView.setText("0/0");
            }
            if (!team1ScoreInfo.equals("null")) {
                MainActivity2.team1BowlView.setVisibility(View.VISIBLE);
                MainActivity2.team1BowlView.setText(team1ScoreInfo);
            }
            if (!team2Score.equals("null")) {
                MainActivity2.team2ScoreView.setVisibility(View.VISIBLE);
                MainActivity2.team2ScoreView.setText(team2Score);
            } else {
                MainActivity2.team2ScoreView.setVisibility(View.GONE);
            }
            if (!team2ScoreInfo.equals("null")) {
                MainActivity2.team2BowlView.setVisibility(View.VISIBLE);
                MainActivity2.team2BowlView.setText(team2ScoreInfo);
            }
            String contentStr = jsonObject.getString("content");
            JSONObject contentObject = new JSONObject(contentStr);
            String commentaryStr = contentObject.getString("recentBallCommentary");
            // A null recentBallCommentary also skips the commentary adapter refresh.
            if (!commentaryStr.equals("null")) {
                String ballCommentsStr = new JSONObject(commentaryStr).getString("ballComments");
                // Only the first ball comment is used. An empty ballComments array adds none.
                JSONObject ballComment = new JSONArray(ballCommentsStr).optJSONObject(0);
                // A missing or null commentPostTextItems adds nothing, but the adapter is still
                // refreshed.
                if (ballComment != null && !ballComment.isNull("commentPostTextItems")) {
                    String postTextItemsStr = ballComment.getString("commentPostTextItems");
                    JSONArray postTextItems = new JSONArray(postTextItemsStr);
                    for (int index = 0; index < postTextItems.length(); index++) {
                        JSONObject postTextItem = postTextItems.getJSONObject(index);
                        if (!postTextItem.isNull("html")) {
                            String html = postTextItem.getString("html");
                            // Comments are appended to the static list shared through
                            // LiveScorecardFragment, and nothing here clears it.
                            LiveScorecardFragment.commentaryList.add(new CommentPost(html));
                        }
                    }
                }
                // The adapter's items field is pointed at the static list itself, so later appends
                // show up at its next notifyDataSetChanged.
                CommentaryAdapter commentaryAdapter = callback.fragment.commentaryAdapter;
                commentaryAdapter.items = LiveScorecardFragment.commentaryList;
                commentaryAdapter.notifyDataSetChanged();
            }
            // isNull is true for both a missing key and a JSON null, so either one skips bowlers,
            // batsmen, recent balls, partnership and reviews.
            if (!contentObject.isNull("liveSummary")) {
                String liveSummaryStr = contentObject.getString("liveSummary");
                JSONObject liveSummary = new JSONObject(liveSummaryStr);
                if (!liveSummaryStr.equals("null")) {
                    String bowlersStr = liveSummary.getString("bowlers");
                    JSONArray bowlers = new JSONArray(bowlersStr);
                    // Rows are appended to static lists; bowlersList and batsmenList are never
                    // cleared here.
                    for (int index = 0; index < bowlers.length(); index++) {
                        JSONObject bowler = bowlers.getJSONObject(index);
                        String playerStr = bowler.getString("player");
                        String name = new JSONObject(playerStr).getString("longName");
                        String maidens = bowler.getString("maidens");
                        String overs = bowler.getString("overs");
                        String economy = bowler.getString("economy");
                        String wickets = bowler.getString("wickets");
                        String conceded = bowler.getString("conceded");
                        String sixes = bowler.getString("sixes");
                        String fours = bowler.getString("fours");
                        // BowlerStats takes its values in the order name, overs, maidens, fours,
                        // sixes, conceded, wickets, economy, which is not the order they are read
                        // in.
                        LiveScorecardFragment.bowlersList.add(new BowlerStats(name, overs, maidens, fours, sixes, conceded,
                                wickets, economy));
                    }
                    LiveBowlersAdapter bowlersAdapter = callback.fragment.bowlerAdapter;
                    bowlersAdapter.items = LiveScorecardFragment.bowlersList;
                    bowlersAdapter.notifyDataSetChanged();
                    String batsmenStr = liveSummary.getString("batsmen");
                    JSONArray batsmen = new JSONArray(batsmenStr);
                    for (int index = 0; index < batsmen.length(); index++) {
                        JSONObject batsman = batsmen.getJSONObject(index);
                        String playerStr = batsman.getString("player");
                        // playingRoleType comes from the player object; the other figures come
                        // from the batsman entry.
                        JSONObject playerObject = new JSONObject(playerStr);
                        String name = playerObject.getString("longName");
                        String playingRoleType = playerObject.getString("playingRoleType");
                        String balls = batsman.getString("balls");
                        String strikeRate = batsman.getString("strikerate");
                        String runs = batsman.getString("runs");
                        String sixes = batsman.getString("sixes");
                        String fours = batsman.getString("fours");
                        // BatsmanStats order: name, runs, balls, fours, sixes, strike rate,
                        // playing role type.
                        LiveScorecardFragment.batsmenList.add(new BatsmanStats(name, runs, balls, fours, sixes, strikeRate,
                                playingRoleType));
                    }
                    LiveBatsmenAdapter batsmanAdapter = callback.fragment.batsmanAdapter;
                    batsmanAdapter.items = LiveScorecardFragment.batsmenList;
                    batsmanAdapter.notifyDataSetChanged();
                    // A missing key throws here and skips every later update; the catch still
                    // posts the refresh.
                    String recentBallsStr = liveSummary.getString("recentBalls");
                    String partnershipText = liveSummary.getString("partnershipText");
                    String reviewsText = liveSummary.getString("reviewsShortText");
                    JSONArray recentBalls = new JSONArray(recentBallsStr);
                    for (int index = 0; index < recentBalls.length(); index++) {
                        JSONObject ball = recentBalls.getJSONObject(index);
                        String overNumber = ball.getString("overNumber");
                        String ballNumber = ball.getString("ballNumber");
                        String totalRuns = ball.getString("totalRuns");
                        String isFour = ball.getString("isFour");
                        String isSix = ball.getString("isSix");
                        String isWicket = ball.getString("isWicket");
                        String wides = ball.getString("wides");
                        String noballs = ball.getString("noballs");
                        String legbyes = ball.getString("legbyes");
                        String byes = ball.getString("byes");
                        // Balls are appended to the static recentBallsList, which nothing here
                        // clears.
                        LiveScorecardFragment.recentBallsList.add(new BallItem(overNumber, ballNumber, totalRuns, isFour,
                                isSix, isWicket, wides, noballs, legbyes, byes));
                    }
                    RecentBallAdapter recentBallAdapter = callback.fragment.recentBallsAdapter;
                    // Unlike the other adapters, this one keeps its own list: it is emptied and
                    // then refilled with every element of the static list.
                    recentBallAdapter.items.clear();
                    recentBallAdapter.items.addAll(LiveScorecardFragment.recentBallsList);
                    recentBallAdapter.notifyDataSetChanged();
                    // A null partnership or review text leaves the view showing its previous text.
                    if (!partnershipText.equals("null")) {
                        callback.fragment.partnershipView.setText(partnershipText);
                    }
                    if (!reviewsText.equals("null")) {
                        callback.fragment.reviewView.setText(reviewsText);
                    }
                }
            }
            // Runs after every successful parse, not only the first, so the layout is shown even
            // when liveSummary was absent.
            callback.fragment.progressBar.setVisibility(View.GONE);
            callback.fragment.liveLayout.setVisibility(View.VISIBLE);
            // Posts the next ViewsReloadTask 10 ms later. A JSONException above does the same
            // in the catch, after showing what was filled so far.
            callback.fragment.handler.postDelayed(new ViewsReloadTask(callback), 10L);
        } catch (JSONException e) {
            // Only JSONException is caught; any other exception thrown in run leaves the method
            // without hiding the progress bar or posting the next ViewsReloadTask.
            e.printStackTrace();
            Log.d("error101", e.getMessage());
            Log.d("error102", e.getLocalizedMessage());
            callback.fragment.progressBar.setVisibility(View.GONE);
            callback.fragment.liveLayout.setVisibility(View.VISIBLE);
            callback.fragment.handler.postDelayed(new ViewsReloadTask(callback), 10L);
        }
    }
}
