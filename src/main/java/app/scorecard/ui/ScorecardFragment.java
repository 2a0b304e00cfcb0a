/*
 * Shows a match scorecard innings by innings. The innings spinner is built from the shared innings
 * count. Each selection, and each time the fragment becomes visible, clears the shared static
 * lists and posts the match and series ids to a remotely configured URL. A successful response
 * goes to ScorecardPostTask on a fresh single-thread executor, along with a main-looper Handler
 * and the response handler whose fragment field exposes the views and adapters. A failure hides
 * the score layout and shows the no-data text, and becoming hidden clears anything queued on the
 * two handler fields.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.BatsmanInfo;
import app.screens.model.BowlerInfo;
import app.screens.model.FallOfWicketInfo;
import app.ui.adapter.BatsmanAdapter;
import app.ui.adapter.BowlerAdapter;
import app.ui.adapter.OverSummaryAdapter;
import app.ui.adapter.FallOfWicketAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScorecardFragment extends Fragment {

    /**
     * Zero-based spinner position of the innings to load; it starts at the last innings and
     * changes with each selection.
     */
    public int selectedInnings;
    /**
     * These lists are static, so all instances share them; loads and selections replace them with
     * new empty lists rather than clearing the old ones, which leaves anything still holding an
     * old list unchanged.
     */
    public static List<BatsmanInfo> batsmenList = new ArrayList<>();
    public static List<BowlerInfo> bowlersList = new ArrayList<>();
    public static List<String> didNotBatList = new ArrayList<>();
    public static List<FallOfWicketInfo> fallOfWicketsList = new ArrayList<>();
    public static List<String>  notesList = new ArrayList<>();
    public Spinner inningsSpinner;
    public LinearLayout scoreCardLayout, extrasLayout1, batsmanLayout1, didNotBatLayout1, bowlerLayout1, wicketsLayout1,
            powerPlayLayout1, scoreSummaryLayout, scoreLayout;
    public TextView teamOneView, noDataText, notPlayedText1,
            totalText1, extrasText1;
    public static List<String>  powerPlayNotes = new ArrayList<>();
    public ProgressBar loadingBar;
    public RecyclerView batsmanRecycler1, bowlerRecycler1, wicketsRecycler1, powerPlayRecycler1,
            batsmanRecycler2, bowlerRecycler2, wicketsRecycler2, powerPlayRecycler2;
    public BatsmanAdapter batsmanAdapter1,batsmanAdapter2;
    public BowlerAdapter bowlerAdapter1,bowlerAdapter2;
    public FallOfWicketAdapter wicketAdapter1,wicketAdapter2;
    public OverSummaryAdapter powerPlayAdapter1,powerPlayAdapter2;
    /**
     * Set once from the launching activity's intent extras in onViewCreated, and a missing extra
     * leaves the field null.
     */
    public String scoreOne,scoreTwo,  extras,wides, legByes, noBalls, statusText, teamOneName, teamOneAbbr, teamTwoAbbr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_score_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        Intent intent = requireActivity().getIntent();
        scoreOne = intent.getStringExtra("teamScore1");
        scoreTwo = intent.getStringExtra("teamScore2");

        // These extras come from the same intent; teamOneName is written into teamOneView on every
        // load.
        teamOneName = requireActivity().getIntent().getStringExtra("teamName1");
        teamOneAbbr = requireActivity().getIntent().getStringExtra("abbreviation");
        teamTwoAbbr = requireActivity().getIntent().getStringExtra("abbreviation2");
        statusText = requireActivity().getIntent().getStringExtra("text");

        // Three separate native ad slots, each loaded on its own when the view is created.
        TemplateView template1 = view.findViewById(R.id.scoreNative1);
        AdLoader.loadNativeAd(getActivity(),template1);

        TemplateView template2 = view.findViewById(R.id.scoreNative2);
        AdLoader.loadNativeAd(getActivity(),template2);

        TemplateView template3 = view.findViewById(R.id.scoreNative3);
        AdLoader.loadNativeAd(getActivity(),template3);


        inningsSpinner = view.findViewById(R.id.score_card_spinner);

        scoreLayout = view.findViewById(R.id.score);
        scoreCardLayout = view.findViewById(R.id.score_card);
        teamOneView = view.findViewById(R.id.team1);
        TextView teamTwoView = view.findViewById(R.id.team2);

        extrasLayout1 = view.findViewById(R.id.extrasLin);
        batsmanLayout1 = view.findViewById(R.id.batsman_score);
        LinearLayout totalLayout1 = view.findViewById(R.id.totalLin);
        didNotBatLayout1 = view.findViewById(R.id.did_not_batLin);
        bowlerLayout1 = view.findViewById(R.id.bowler_score);
        wicketsLayout1 = view.findViewById(R.id.fall_of_wickets);
        powerPlayLayout1 = view.findViewById(R.id.powerPlayLin);

        LinearLayout extrasLayout2 = view.findViewById(R.id.extrasLin2);
        LinearLayout batsmanLayout2 = view.findViewById(R.id.batsman_score2);
        LinearLayout totalLayout2 = view.findViewById(R.id.totalLin2);
        LinearLayout didNotBatLayout2 = view.findViewById(R.id.did_not_bat2);
        LinearLayout bowlerLayout2 = view.findViewById(R.id.bowler_score2);
        LinearLayout wicketsLayout2 = view.findViewById(R.id.fall_of_wickets2);
        scoreSummaryLayout = view.findViewById(R.id.scoreLin);
        LinearLayout scoreSummaryLayout2 = view.findViewById(R.id.scoreLin2);

        noDataText = view.findViewById(R.id.data_not);

        batsmanRecycler1 = view.findViewById(R.id.batsman_score_recyclerView);
        bowlerRecycler1 = view.findViewById(R.id.bowler_score_recyclerView);
        wicketsRecycler1 = view.findViewById(R.id.fall_of_wickets_recyclerView);
        notPlayedText1 = view.findViewById(R.id.notPlay_textView);
        extrasText1 = view.findViewById(R.id.playerExtras1);
        totalText1 = view.findViewById(R.id.totalRun1);
        powerPlayRecycler1 = view.findViewById(R.id.powerPlay_recyclerView);

        LinearLayout powerPlayLayout2 = view.findViewById(R.id.powerPlayLin2);
        batsmanRecycler2 = view.findViewById(R.id.batsman_score_recyclerView2);
        bowlerRecycler2 = view.findViewById(R.id.bowler_score_recyclerView2);
        wicketsRecycler2 = view.findViewById(R.id.fall_of_wickets_recyclerView2);
        TextView notPlayedText2 = view.findViewById(R.id.notPlay_textView2);
        TextView extrasText2 = view.findViewById(R.id.playerExtras2);
        TextView totalText2 = view.findViewById(R.id.totalRun2);
        powerPlayRecycler2 = view.findViewById(R.id.powerPlay_recyclerView2);

        loadingBar = view.findViewById(R.id.progressBar);
        // The labels come from the static innings count in AdConfig, not from any response.
        ArrayList<String> inningsList = new ArrayList<>();

        // A count of "0" becomes "1", so the spinner always has at least one entry and the default
        // index below is never -1. scorecardInnings must be a decimal integer string, or parseInt throws.
        if (AdConfig.scorecardInnings.equals("0")){
            AdConfig.scorecardInnings = "1";
        }

        // Builds one label per innings. For example, scorecardInnings "2" with abbreviations A and B
        // gives "A vs B Inning 1" and "A vs B Inning 2".
        for (int i = 0; i < Integer.parseInt(AdConfig.scorecardInnings); i++) {
            inningsList.add(teamOneAbbr + " vs " + teamTwoAbbr +" Inning " + (i + 1));
        }

        // The same layout serves both the closed spinner and its drop-down rows, with spinner_txt
        // as the text view.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.arrayadapter,
                R.id.spinner_txt,
                inningsList);
        spinnerAdapter.setDropDownViewResource(R.layout.arrayadapter);

        inningsSpinner.setAdapter(spinnerAdapter);
        // Set the default selected item to the last inning
        selectedInnings =  (Integer.parseInt(AdConfig.scorecardInnings) - 1);
        // No listener is attached yet when this runs, so the load is left to the listener set
        // below.
        inningsSpinner.setSelection(selectedInnings);

        inningsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The lists are reset and the scorecard is hidden behind the loading bar before
                // the request, and loadScoreCard resets the same lists again.
                batsmenList = new ArrayList<>();
                bowlersList = new ArrayList<>();
                didNotBatList = new ArrayList<>();
                fallOfWicketsList = new ArrayList<>();
                notesList = new ArrayList<>();

                powerPlayNotes = new ArrayList<>();
                loadingBar.setVisibility(View.VISIBLE);
                scoreCardLayout.setVisibility(View.GONE);
                // The position is the innings number minus one; for example, picking "A vs B
                // Inning 2" gives 1.
                selectedInnings = position;
                loadScoreCard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing if nothing is selected
            }
        });

        // Nested scrolling is turned off for all eight recyclers, so they do not dispatch nested
        // scroll events to a parent.
        batsmanRecycler1.setNestedScrollingEnabled(false);
        bowlerRecycler1.setNestedScrollingEnabled(false);
        wicketsRecycler1.setNestedScrollingEnabled(false);
        powerPlayRecycler1.setNestedScrollingEnabled(false);
        batsmanRecycler2.setNestedScrollingEnabled(false);
        bowlerRecycler2.setNestedScrollingEnabled(false);
        wicketsRecycler2.setNestedScrollingEnabled(false);
        powerPlayRecycler2.setNestedScrollingEnabled(false);

        // setHasFixedSize(true) lets RecyclerView skip re-measuring itself when the adapter
        // contents change.
        batsmanRecycler1.setHasFixedSize(true);
        bowlerRecycler1.setHasFixedSize(true);
        wicketsRecycler1.setHasFixedSize(true);
        powerPlayRecycler1.setHasFixedSize(true);
        batsmanRecycler2.setHasFixedSize(true);
        bowlerRecycler2.setHasFixedSize(true);
        wicketsRecycler2.setHasFixedSize(true);
        powerPlayRecycler2.setHasFixedSize(true);

        // Every recycler gets its own vertical, non-reversed layout manager, because one instance
        // cannot be attached to two recyclers.
        batsmanRecycler1.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        bowlerRecycler1.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        wicketsRecycler1.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        powerPlayRecycler1.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        batsmanRecycler2.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        bowlerRecycler2.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        wicketsRecycler2.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));
        powerPlayRecycler2.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), SpeedyLinearLayoutManager.VERTICAL, false));


        // The eight adapters are created without items in this file; they are public, so code
        // holding the fragment can reach and fill them.
        powerPlayAdapter1 = new OverSummaryAdapter(getActivity());
        powerPlayRecycler1.setAdapter(powerPlayAdapter1);

        wicketAdapter1 = new FallOfWicketAdapter(getActivity());
        wicketsRecycler1.setAdapter(wicketAdapter1);

        batsmanAdapter1 = new BatsmanAdapter(getActivity());
        batsmanRecycler1.setAdapter(batsmanAdapter1);

        bowlerAdapter1 = new BowlerAdapter(getActivity());
        bowlerRecycler1.setAdapter(bowlerAdapter1);

        powerPlayAdapter2 = new OverSummaryAdapter(getActivity());
        powerPlayRecycler2.setAdapter(powerPlayAdapter2);

        wicketAdapter2 = new FallOfWicketAdapter(getActivity());
        wicketsRecycler2.setAdapter(wicketAdapter2);

        batsmanAdapter2 = new BatsmanAdapter(getActivity());
        batsmanRecycler2.setAdapter(batsmanAdapter2);

        bowlerAdapter2 = new BowlerAdapter(getActivity());
        bowlerRecycler2.setAdapter(bowlerAdapter2);

    }

    /**
     * Both handlers use the no-argument constructor and so bind to the Looper of the thread that
     * constructs the fragment; setUserVisibleHint cancels everything queued on them.
     */
    public Handler uiHandler = new Handler();
    public Handler refreshHandler = new Handler();


    /**
     * Called here from the spinner listener and from setUserVisibleHint; each call starts a new
     * request without cancelling an earlier one, so several responses can be in flight at once.
     */
    public void loadScoreCard() {

        teamOneView.setText(teamOneName);

        batsmenList  = new ArrayList<>();
        bowlersList  = new ArrayList<>();
        fallOfWicketsList  = new ArrayList<>();
        didNotBatList  = new ArrayList<>();
        notesList = new ArrayList<>();

        powerPlayNotes = new ArrayList<>();


        // Repeats the 0-to-1 normalization from onViewCreated on the static count before each
        // request.
        if (AdConfig.scorecardInnings.equals("0")){
            AdConfig.scorecardInnings = "1";
        }

        RequestParams params = new RequestParams();
        // The request carries only MatchId and SeriesId from AdConfig, and selectedInnings is not
        // part of it.
        params.put("MatchId",  AdConfig.matchId);
        params.put("SeriesId",  AdConfig.seriesId);

        AsyncHttpClient client = new AsyncHttpClient();
        // Initialization is ensured before configInstance is read, and the endpoint URL comes from
        // the scorecard_link remote key.
        RemoteConfigManager.ensureInitialized();
        client.post(RemoteConfigManager.configInstance.getString("scorecard_link"), params, new ScorecardResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // On failure the whole score layout is hidden, the no-data text shown and the
                // loading bar stopped; the error message goes to standard output and to the log.
                scoreLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                System.out.println(e.getMessage());
                Log.d("jsonE101",String.valueOf(e.getMessage()));
            }

            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // ScorecardPostTask runs off the callback thread on a new single-thread executor.
                // shutdown lets that one task finish while refusing further work, so the thread
                // ends afterwards. The task also receives a Handler on the main looper, and
                // passing this hands it the response handler and, through that, the fragment.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handlerUi = new Handler(Looper.getMainLooper());
                executor.execute(new ScorecardPostTask(this, handlerUi, responseBody));
                executor.shutdown();

            }
        });
    }

    /**
     * The response handler of loadScoreCard. ScorecardPostTask, ScorecardParseTask and
     * ScorecardRefreshTask reach the fragment through it.
     */
    public abstract class ScorecardResponseHandler extends AsyncHttpResponseHandler {
        /**
         * Bound when the anonymous handler is created in loadScoreCard, so it refers to the
         * fragment instance that issued that request even after another request starts.
         */
        public final ScorecardFragment fragment = ScorecardFragment.this;
    }

    /**
     * Becoming visible resets the lists and reloads once the view exists; before that, the
     * spinner's first selection loads it. Becoming hidden cancels anything queued on both handlers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so an early visibility change does nothing here.
        if(isVisibleToUser && getView() != null){

            batsmenList  = new ArrayList<>();
            bowlersList  = new ArrayList<>();
            fallOfWicketsList  = new ArrayList<>();
            didNotBatList  = new ArrayList<>();
            notesList = new ArrayList<>();

            powerPlayNotes = new ArrayList<>();

            loadScoreCard();

            // Only the literal text null in both score extras counts as no score, and then the
            // layout is hidden right after the request starts.
            if (scoreOne.equals("null") && scoreTwo.equals("null")){
                scoreCardLayout.setVisibility(View.GONE);
            }

        }else {

            // Passing null removes every pending callback and message on each handler.
            uiHandler.removeCallbacksAndMessages(null);
            refreshHandler.removeCallbacksAndMessages(null);

        }
    }



}
