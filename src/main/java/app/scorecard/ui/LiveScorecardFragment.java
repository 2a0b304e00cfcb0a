/*
 * Shows a live match page with four lists (batsmen, bowlers, recent balls and commentary), each a
 * RecyclerView with its own adapter built in onViewCreated. When the page is reported visible,
 * setUserVisibleHint resets the static lists and calls loadScorecard. That method posts the match
 * and series ids from AdConfig to the home link from RemoteConfigManager. A successful body goes
 * to a single-thread executor running MatchDataDispatcher, which is given a main-looper Handler. A
 * failure schedules ViewsReloadTask on the fragment's own handler. Hiding the page drops whatever
 * is pending on that handler.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.BallItem;
import app.screens.model.BowlerStats;
import app.screens.model.CommentPost;
import app.screens.model.BatsmanStats;
import app.ui.adapter.LiveBatsmenAdapter;
import app.ui.adapter.CommentaryAdapter;
import app.ui.adapter.LiveBowlersAdapter;
import app.ui.adapter.RecentBallAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveScorecardFragment extends Fragment {

    /**
     * Static lists are shared by every instance of this fragment. They are replaced with new empty
     * lists rather than cleared, so a reference taken before a reload keeps the old items.
     */
    public static List<BatsmanStats> batsmenList = new ArrayList<>();
    public static List<BowlerStats> bowlersList = new ArrayList<>();
    public static List<BallItem> recentBallsList = new ArrayList<>();
    /**
     * Unlike the other three lists, this one is reset only in loadScorecard, not in onViewCreated
     * or setUserVisibleHint.
     */
    public static List<CommentPost> commentaryList = new ArrayList<>();

    /**
     * Handler() with no argument binds to the looper of the thread that builds the fragment. The
     * retry in onFailure posts here, and setUserVisibleHint(false) clears it.
     */
    public Handler handler = new Handler();

    public RecyclerView batsmanRecycler, bowlerRecycler, recentBallsRecycler, commentaryRecycler;
    public LiveBowlersAdapter bowlerAdapter;
    public TextView partnershipView, reviewView;
    public LiveBatsmenAdapter batsmanAdapter;
    public LinearLayout liveLayout;
    public TextView winText;
    public ProgressBar progressBar;
    public CommentaryAdapter commentaryAdapter;
    public RecentBallAdapter recentBallsAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(R.layout.fragment_live2, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        batsmanRecycler = view.findViewById(R.id.batsman_score_recyclerView);
        bowlerRecycler = view.findViewById(R.id.bowler_score_recyclerView);
        recentBallsRecycler = view.findViewById(R.id.recent_boll_recyclerView);
        commentaryRecycler = view.findViewById(R.id.commentary_recyclerView);
        TextView notPlay = view.findViewById(R.id.notPlay_textView);
        partnershipView = view.findViewById(R.id.playerExtras1);
        liveLayout = view.findViewById(R.id.live);
        winText = view.findViewById(R.id.win);
        reviewView = view.findViewById(R.id.playerReview1);

        progressBar = view.findViewById(R.id.progressBar);

        // After these six lines the three lists are new and empty, whatever an earlier view left
        // in them; commentaryList is left as it was.
        batsmenList = new ArrayList<>();
        bowlersList = new ArrayList<>();
        recentBallsList = new ArrayList<>();

        batsmenList.clear();
        bowlersList.clear();
        recentBallsList.clear();

        // Each RecyclerView gets its own layout manager because one manager can be attached to
        // only one RecyclerView. Recent balls scroll sideways; the other three stack vertically.
        SpeedyLinearLayoutManager batsmanLayout = new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false);
        SpeedyLinearLayoutManager bowlerLayout = new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false);
        SpeedyLinearLayoutManager commentaryLayout = new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false);
        SpeedyLinearLayoutManager recentBallsLayout = new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.HORIZONTAL, false);
        batsmanRecycler.setLayoutManager(batsmanLayout);
        bowlerRecycler.setLayoutManager(bowlerLayout);
        commentaryRecycler.setLayoutManager(commentaryLayout);
        recentBallsRecycler.setLayoutManager(recentBallsLayout);

        // With nested scrolling off, none of the four lists dispatches nested scroll events to a
        // parent.
        batsmanRecycler.setNestedScrollingEnabled(false);
        bowlerRecycler.setNestedScrollingEnabled(false);
        commentaryRecycler.setNestedScrollingEnabled(false);
        recentBallsRecycler.setNestedScrollingEnabled(false);

        // Each adapter is built from the activity alone; nothing here hands it the static lists.
        batsmanAdapter = new LiveBatsmenAdapter(getActivity());
        batsmanRecycler.setAdapter(batsmanAdapter);

        bowlerAdapter = new LiveBowlersAdapter(getActivity());
        bowlerRecycler.setAdapter(bowlerAdapter);

        recentBallsAdapter = new RecentBallAdapter(getActivity());
        recentBallsRecycler.setAdapter(recentBallsAdapter);

        commentaryAdapter = new CommentaryAdapter(getActivity());
        commentaryRecycler.setAdapter(commentaryAdapter);

    }

    /**
     * A load is started by becoming visible, not by view creation, so a page created but never
     * shown does not fetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            batsmenList = new ArrayList<>();
            bowlersList = new ArrayList<>();
            recentBallsList = new ArrayList<>();
            loadScorecard();
        }
        else {
            // Passing null removes every callback and message on this handler, so a retry
            // scheduled by onFailure does not fire while the page is hidden.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resets all four static lists, then sends MatchId and SeriesId, read from AdConfig at call
     * time, as form parameters of a POST. A new AsyncHttpClient is made for each call, and the
     * reply arrives in one of the two overrides below.
     */
    public void loadScorecard() {

        batsmenList = new ArrayList<>();
        bowlersList = new ArrayList<>();
        recentBallsList = new ArrayList<>();
        commentaryList = new ArrayList<>();
        RequestParams requestParams = new RequestParams();

        requestParams.put("MatchId", AdConfig.matchId);
        requestParams.put("SeriesId", AdConfig.seriesId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(RemoteConfigManager.getHomeLink(), requestParams, new MatchDetailHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                System.out.println(error.getMessage());
                // A failed request is sent again through the same delayed reload as a reply, which
                // runs only while the tab is shown.
                fragment.handler.postDelayed(new ViewsReloadTask(this), 10L);
            }

            @Override
            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The executor is new for each reply and runs one task; shutdown right after
                // execute still lets that task finish. The Handler is bound to the main looper,
                // the thread on which views may be changed.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());

                executor.execute(new MatchDataDispatcher(this, handler, responseBody));
                executor.shutdown();

            }
        });
    }

    /**
     * Handler of one live request. It keeps the fragment, which the parser and the refresher
     * reach through it.
     */
    public abstract static class MatchDetailHandler extends AsyncHttpResponseHandler {
        /**
         * Set once in the constructor, so every callback of one request sees the fragment that
         * started it, even if the page has since been hidden.
         */
        public final LiveScorecardFragment fragment;

        public MatchDetailHandler(LiveScorecardFragment fragment) {
            this.fragment = fragment;
        }
    }

}
