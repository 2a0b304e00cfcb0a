/*
 * Loads commentary for one match inning at a time and shows it in two RecyclerViews, one of
 * CommentPost rows and one of CommentaryBall rows. onViewCreated binds the views and adapters,
 * fills the spinner and selects the last listed inning. A spinner pick, the refresh button or the
 * fragment becoming visible resets the lists and calls loadCommentary. loadCommentary posts the
 * request, and each successful response body goes to a CommentsDispatcher on a fresh background
 * thread, along with a main-looper Handler and the response handler that leads back to this
 * fragment.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.CommentaryBall;
import app.screens.model.CommentPost;
import app.ui.adapter.CommentaryAdapter;
import app.ui.adapter.CommentaryBallAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Commentary screen for one inning at a time. The spinner lists innings 1 to AdConfig.commentaryInnings,
 * and each selection or refresh posts MatchId, SeriesId and InningNumber to a URL read from
 * RemoteConfigManager.
 */
public class CommentaryFragment extends Fragment {

    /**
     * Rows for the commentary list. A spinner pick and the fragment becoming visible replace this
     * with a new list rather than clearing it, so any reference taken earlier still holds the old
     * rows.
     */
    public List<CommentPost> commentaryItems = new ArrayList<>();
    /**
     * Rows for the overs list. It is reset in the same places as commentaryItems, and the refresh
     * button resets it as well.
     */
    public List<CommentaryBall> oversItems = new ArrayList<>();
    /**
     * One-based inning number sent as InningNumber. onViewCreated sets it to commentaryInnings
     * minus one, and the spinner listener sets it to the position plus one.
     */
    public int selectedInning;
    public ProgressBar progressBar;
    public TextView dataNotFoundView;
    public TextView commentary1View, commentary2View;
    public Spinner inningSpinner;
    public CommentaryAdapter commentaryAdapter;
    public CommentaryBallAdapter oversAdapter;
    public LinearLayout commentaryLayout, lin1Layout;

    public RecyclerView commentaryRecyclerView, oversRecyclerView;
    public ProgressBar nextPageProgressBar;
    public NestedScrollView nestedScrollView;
    /**
     * Both handlers use the no-argument constructor, so they bind to the looper of the thread that
     * creates the fragment. setUserVisibleHint(false) removes everything queued on either of them.
     */
    public Handler handler = new Handler();
    public Handler overHandler = new Handler();
    public String team1Abbreviation;
    public String team2Abbreviation;
    public ImageView refreshButton;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_commentary, viewGroup, false);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onViewCreated(View view, Bundle bundle) {
        String teamScore = requireActivity().getIntent().getStringExtra("teamScore1");
        String teamScore2 = requireActivity().getIntent().getStringExtra("teamScore2");
        String longName = requireActivity().getIntent().getStringExtra("longName");
        String longName2 = requireActivity().getIntent().getStringExtra("longName2");
        String statusText = requireActivity().getIntent().getStringExtra("statusText");
        String objectID = requireActivity().getIntent().getStringExtra("objectID");
        String objectID2 = requireActivity().getIntent().getStringExtra("objectID2");
        String logo1 = requireActivity().getIntent().getStringExtra("logo1");
        String logo2 = requireActivity().getIntent().getStringExtra("logo2");
        // Of the intent extras read here, only the two abbreviations are kept in fields. They
        // label the two header views and every spinner entry.
        team1Abbreviation = requireActivity().getIntent().getStringExtra("abbreviation");
        team2Abbreviation = requireActivity().getIntent().getStringExtra("abbreviation2");
        progressBar = view.findViewById(R.id.progressBar);
        inningSpinner = view.findViewById(R.id.spinner_team_inning);
        commentaryLayout = view.findViewById(R.id.commentary);
        commentary1View = view.findViewById(R.id.commentary1);
        commentary2View = view.findViewById(R.id.commentary2);
        dataNotFoundView = view.findViewById(R.id.data_not);
        nextPageProgressBar = view.findViewById(R.id.idPBLoading1);
        ProgressBar progressBarOvers = view.findViewById(R.id.idPBLoading2);
        nestedScrollView = view.findViewById(R.id.nestedSV);
        lin1Layout = view.findViewById(R.id.lin1);
        LinearLayout lin2Layout = view.findViewById(R.id.lin2);
        refreshButton = view.findViewById(R.id.refresh);

        commentary1View.setText(team1Abbreviation);
        commentary2View.setText(team2Abbreviation);
        commentaryItems = new ArrayList<>();
        oversItems = new ArrayList<>();
        commentaryRecyclerView = view.findViewById(R.id.commentary_recyclerView);
        oversRecyclerView = view.findViewById(R.id.commentary_recyclerViewOvers);
        // With nested scrolling off, each list scrolls as part of the enclosing NestedScrollView
        // rather than on its own. setHasFixedSize(false) is used because the number of rows
        // changes between loads.
        commentaryRecyclerView.setNestedScrollingEnabled(false);
        commentaryRecyclerView.setHasFixedSize(false);
        commentaryRecyclerView.setLayoutManager(new SpeedyLinearLayoutManager(requireActivity()));

        oversRecyclerView.setNestedScrollingEnabled(false);
        oversRecyclerView.setHasFixedSize(false);
        oversRecyclerView.setLayoutManager(new SpeedyLinearLayoutManager(requireActivity()));
        // The ball adapter goes on the overs list and the commentary adapter on the commentary
        // list. The spinner listener keeps this same pairing.
        oversAdapter = new CommentaryBallAdapter(requireActivity());
        oversRecyclerView.setAdapter(oversAdapter);
        commentaryAdapter = new CommentaryAdapter(requireActivity());
        commentaryRecyclerView.setAdapter(commentaryAdapter);

        List<String> inningLabels = new ArrayList<>();

        // At least one inning is always listed
        if(AdConfig.commentaryInnings.equals("0")) {
            AdConfig.commentaryInnings = "1";
        }
        // AdConfig.commentaryInnings must hold a decimal integer, or parseInt throws
        // NumberFormatException. For "3" with abbreviations A and B, the entries run "A vs B
        // Inning 1" to "A vs B Inning 3" and selectedInning becomes 2.
        for (int i = 0; i<Integer.parseInt(AdConfig.commentaryInnings); i++) {
            inningLabels.add(team1Abbreviation + " vs " + team2Abbreviation + " Inning " + (i + 1));
        }
        selectedInning = Integer.parseInt(AdConfig.commentaryInnings)-1;

        ArrayAdapter<String> inningAdapter = new ArrayAdapter<>(
                requireActivity(), R.layout.arrayadapter, R.id.spinner_txt, inningLabels
        );

        // The drop-down rows reuse the layout of the closed spinner.
        inningAdapter.setDropDownViewResource(R.layout.arrayadapter);
        inningSpinner.setAdapter(inningAdapter);
        // After setAdapter, which would reset the selection to the first inning.
        inningSpinner.setSelection(selectedInning);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                refreshButton.setAnimation(animation);
                // The reloaded page replaces the rows instead of being appended to them.
                oversItems = new ArrayList<>();
                // An empty over sends the request to the commentary_link URL with no FromOver
                // parameter, and selectedInning keeps its current value.
                loadCommentary("");
            }
        });


        inningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // New lists and new adapters are built on each pick, so rows from the previously
                // shown inning are discarded rather than mixed with the new ones.
                commentaryItems = new ArrayList<>();
                oversItems = new ArrayList<>();
                oversAdapter = new CommentaryBallAdapter(requireActivity());
                oversRecyclerView.setAdapter(oversAdapter);
                commentaryAdapter = new CommentaryAdapter(requireActivity());
                commentaryRecyclerView.setAdapter(commentaryAdapter);
                // Shows the main progress bar and hides both the not-found text and the commentary
                // layout while the newly chosen inning loads.
                progressBar.setVisibility(View.VISIBLE);
                dataNotFoundView.setVisibility(View.GONE);
                commentaryLayout.setVisibility(View.GONE);
                // Spinner positions start at zero and innings at one: position 0 requests inning
                // 1, and position 2 requests inning 3.
                selectedInning = position + 1;
                loadCommentary("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When isVisibleToUser is true, the lists are reset, the progress bar is shown and the
        // inning is reloaded. When it is false, queued callbacks on both handlers are dropped so
        // none run afterwards.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            commentaryItems = new ArrayList<>();
            oversItems = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            dataNotFoundView.setVisibility(View.GONE);
            commentaryLayout.setVisibility(View.GONE);
            // Moves the spinner back to the last listed inning at index commentaryInnings minus
            // one, so "3" selects position 2.
            inningSpinner.setSelection(Integer.parseInt(AdConfig.commentaryInnings)-1);
            if(AdConfig.commentaryInnings.equals("0")) {
                AdConfig.commentaryInnings = "1";
            }
            // Requests whatever inning selectedInning holds at this moment, from its start, with
            // no FromOver.
            loadCommentary("");

        }else {
            handler.removeCallbacksAndMessages(null);
            overHandler.removeCallbacksAndMessages(null);
        }

    }



    /**
     * Builds the POST body from AdConfig.matchId, AdConfig.seriesId and selectedInning. An empty
     * over uses commentary_link, and any other value uses commentary_with_inning and adds
     * FromOver. over must not be null, since equals is called on it. Each call creates its own
     * client and response handler, so overlapping calls each deliver their own response.
     */
    public void loadCommentary(String over) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("MatchId", AdConfig.matchId);
        requestParams.put("SeriesId", AdConfig.seriesId);
        requestParams.put("InningNumber", String.valueOf(selectedInning));
        String url = "";
        if(over.equals("")){
            // ensureInitialized runs before configInstance is read in either branch.
            RemoteConfigManager.ensureInitialized();
            url = RemoteConfigManager.configInstance.getString("commentary_link");
        }else{
            RemoteConfigManager.ensureInitialized();
            url = RemoteConfigManager.configInstance.getString("commentary_with_inning");
            // A value ending in "ov" is cut at its first space: "12 ov" sends FromOver 12 and
            // "12.3 ov" sends 12.3, while "12" is sent unchanged.
            requestParams.put("FromOver", over.endsWith("ov") ? over.split(" ")[0] : over);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, requestParams, new CommentsResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only prints the error message, leaving the progress bar, lists
                // and layouts as they were.
                System.out.println(error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Each response gets a new single-thread executor, and shutdown lets the queued
                // task finish before the thread ends. This local Handler is separate from the
                // handler field, so setUserVisibleHint(false) does not remove anything posted to
                // it.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new CommentsDispatcher(this, handler, responseBody));
                executor.shutdown();
            }
        });
    }

    /**
     * The response handler of loadCommentary. CommentsDispatcher and CommentsParser reach the
     * fragment through it, and ScrollPaginationListener loads the next page with it.
     */
    public abstract class CommentsResponseHandler extends AsyncHttpResponseHandler {
        /**
         * Set when the handler is constructed. Because it is public and final, any holder of the
         * handler can reach the fragment's public fields.
         */
        public final CommentaryFragment fragment = CommentaryFragment.this;
    }
}
