/*
 * A pager fragment for a commentary tab. onViewCreated wires four lists and an inning spinner
 * whose labels come from AdConfig.iplInnings. Each time the tab becomes visible or an inning is
 * picked, loadCommentary sends one GET through AsyncHttpClient and hands the reply to
 * CommentaryResponseHandler along with this fragment. Most fields are public so the response and
 * parsing code can fill commentaries, the adapter and the views. selectedInning is the only part
 * of the URL that changes between requests.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.IplCommentaryBall;
import app.ui.adapter.OverGroupAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ball-by-ball commentary grouped by over, with a spinner to pick the inning. The match id
 * and team names come from the host activity's intent extras "game_id", "name1" and "name2".
 */
public class CommentaryIplFragment extends Fragment {

    public NestedScrollView   scrollView;
    /**
     * Refilled by CommentaryParser on each load and swapped for an empty list once the balls are
     * grouped by over.
     */
    public List<IplCommentaryBall> commentaries = new ArrayList<>();
    public ProgressBar        progressBar;
    /**
     * Both handlers have every pending callback removed when the fragment is hidden.
     */
    public Handler            handler;
    public Handler            refreshHandler;
    public LinearLayout       commentaryLayout;
    public LinearLayout       summaryLayout;
    public TextView           noDataText;
    /**
     * Set from the intent in onViewCreated, and used here only to build the spinner labels.
     */
    public String             team1Name;
    public String             team2Name;
    /**
     * The number that goes into the URL. For iplInnings "2", the constructor sets 2, onViewCreated
     * sets 1, and a spinner pick sets 1 or 2 for positions 0 and 1.
     */
    public int                selectedInning;
    public Spinner            inningSpinner;
    public RecyclerView       commentaryRecycler;
    public RecyclerView       oversRecycler;
    public RecyclerView       commentaryRecycler2;
    public RecyclerView       oversRecycler2;
    /**
     * Replaced by a new instance on each spinner pick, together with oversRecycler's adapter.
     */
    public OverGroupAdapter   adapter;
    public static final int INITIAL_INDEX = 0;

    public CommentaryIplFragment() {
        commentaries = new ArrayList<>();
        handler = new Handler();
        refreshHandler = new Handler();
        // iplInnings must already be numeric when the fragment is constructed. A "0" here gives 0,
        // since the rewrite to "2" happens later.
        selectedInning = Integer.parseInt(AdConfig.iplInnings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commantary_i_p_l, container, false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBar);
        inningSpinner = view.findViewById(R.id.spinner_team_inning);
        commentaryLayout = view.findViewById(R.id.commentary);
        TextView match1Name = view.findViewById(R.id.commentary1);
        TextView match2Name = view.findViewById(R.id.commentary2);
        noDataText = view.findViewById(R.id.data_not);
        ProgressBar progressBar1 = view.findViewById(R.id.idPBLoading1);
        ProgressBar progressBar2 = view.findViewById(R.id.idPBLoading2);
        scrollView = view.findViewById(R.id.nestedSV);
        LinearLayout linearLayout2 = view.findViewById(R.id.lin2);
        summaryLayout = view.findViewById(R.id.lin1);
        List<String> players = new ArrayList<>();
        // Reset whenever a view is created, as well as on every load.
        commentaries = new ArrayList<>();
        String gameId = requireActivity().getIntent().getStringExtra("game_id");
        team1Name = requireActivity().getIntent().getStringExtra("name1");
        team2Name = requireActivity().getIntent().getStringExtra("name2");
        oversRecycler = view.findViewById(R.id.commentary_recyclerViewOvers);
        commentaryRecycler = view.findViewById(R.id.commentary_recyclerView);
        commentaryRecycler2 = view.findViewById(R.id.commentary_recyclerView2);
        oversRecycler2 = view.findViewById(R.id.commentary_recyclerViewOvers2);

        // Nested scrolling is off on all four lists, so the outer NestedScrollView scrolls the
        // whole page. CommentaryParser's bottom-of-page check reads that scroll view's position.
        oversRecycler.setNestedScrollingEnabled(false);
        oversRecycler.setHasFixedSize(false);


        commentaryRecycler.setNestedScrollingEnabled(false);
        commentaryRecycler.setHasFixedSize(false);
        // Each list gets its own SpeedyLinearLayoutManager, since a layout manager can serve only
        // one RecyclerView.
        commentaryRecycler.setLayoutManager(new SpeedyLinearLayoutManager(requireActivity()));
        oversRecycler.setLayoutManager(new SpeedyLinearLayoutManager(requireActivity()));
        oversRecycler2.setNestedScrollingEnabled(false);
        oversRecycler2.setHasFixedSize(false);


        commentaryRecycler2.setNestedScrollingEnabled(false);
        commentaryRecycler2.setHasFixedSize(false);
        commentaryRecycler2.setLayoutManager(new SpeedyLinearLayoutManager(requireActivity()));
        oversRecycler2.setLayoutManager(new SpeedyLinearLayoutManager(requireActivity()));
        adapter = new OverGroupAdapter(requireActivity());

        // Only this list gets an adapter. The other three have layout managers only.
        oversRecycler.setAdapter(adapter);

        // A value of "0" is treated as two innings. It is written back, so the request URL in
        // loadCommentary uses the same value. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (AdConfig.iplInnings.equals("0")) {
            AdConfig.iplInnings = "2";
        }
        // Labels count from 1, while spinner positions count from 0.
        List<String> inningLabels = new ArrayList<>();
        // One entry per inning. For example, "2" gives "A vs B Inning 1" and "A vs B Inning 2".
        for (int i = 0; i < Integer.parseInt(AdConfig.iplInnings); i++) {
            inningLabels.add(team1Name + " vs " + team2Name + " Inning " + (i + 1));
        }
        // Zero-based index of the last inning. For example, "2" gives index 1.
        selectedInning = Integer.parseInt(AdConfig.iplInnings) - 1;
        inningSpinner.setSelection(selectedInning);
        // Labels and dropdown rows both use R.layout.arrayadapter, with the text in spinner_txt.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(requireActivity(),R.layout.arrayadapter, R.id.spinner_txt, inningLabels);
        spinnerAdapter.setDropDownViewResource(R.layout.arrayadapter);
        inningSpinner.setAdapter(spinnerAdapter);
        // Spinner reports its selection during its first layout, so onItemSelected below can start
        // a load without any user tap.
        inningSpinner.setSelection(selectedInning);
        inningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection starts from a new adapter and an empty list, so balls from the
                // previous inning are not mixed into the new one.
                commentaries = new ArrayList<>();
                adapter = new OverGroupAdapter(requireActivity());
                oversRecycler.setAdapter(adapter);
                // The loading state covers the new request: progress shows while the empty text
                // and commentary are hidden.
                progressBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                commentaryLayout.setVisibility(View.GONE);
                // Stored one-based here, so spinner position 0 becomes 1.
                selectedInning = position + 1;
                // Passes an empty page id, the same value setUserVisibleHint uses for a fresh
                // load.
                loadCommentary("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Loads whenever the tab becomes visible. When the tab is hidden, no delayed work queued on
     * either handler is left to run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list resets and a new request goes out each time the tab is shown, even if data was
        // loaded before.
        if (isVisibleToUser) {
            commentaries = new ArrayList<>();
            loadCommentary("");
        }
        else{
            // A null token clears every pending callback and message on the handler.
            handler.removeCallbacksAndMessages(null);
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Builds the URL as remote-config "ipl_commentary_link1" + "ipl_commentary_link2" + selectedInning
     * + ".json", so "2" ends in "2.json". nextPageId goes to the response handler, which hands it
     * on to the scroll listener.
     */
    public final void loadCommentary(String nextPageId) {
        // Reset before the request, so the response is parsed into a new list.
        commentaries = new ArrayList<>();
        // The same "0" to "2" rewrite as in onViewCreated, for calls that arrive first. The URL
        // itself reads selectedInning, not iplInnings.
        if (AdConfig.iplInnings.equals("0")) {
            AdConfig.iplInnings = "2";
        }


        // A new client is made per call and earlier requests are not cancelled, so two quick
        // selections can each deliver a response.
        AsyncHttpClient client = new AsyncHttpClient();
        StringBuilder builder = new StringBuilder();
        RemoteConfigManager.ensureInitialized();
        // append("") adds nothing, so link1 and link2 are joined directly. For selectedInning 1
        // the URL ends in "1.json".
        StringBuilder builder1 = builder.append(RemoteConfigManager.configInstance.getString("ipl_commentary_link1")).append("");
        RemoteConfigManager.ensureInitialized();
        // Returns at once. The response, with this fragment and nextPageId, reaches
        // CommentaryResponseHandler later.
        client.get(builder1.append(RemoteConfigManager.configInstance.getString("ipl_commentary_link2")).append(selectedInning).append(".json").toString(), new CommentaryResponseHandler(this, nextPageId));

    }






}
