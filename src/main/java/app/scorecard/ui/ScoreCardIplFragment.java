/*
 * Shows one innings of a match scorecard, chosen from a spinner. onViewCreated reads the team
 * names from the activity intent, binds the views, builds one spinner entry per innings from
 * AdConfig.iplInnings and gives each of the four recyclers its adapter and layout manager.
 * Becoming visible, or picking a spinner entry, swaps in new versions of the five static lists and
 * calls loadScores. loadScores fetches the configured scorecard JSON and hands it to
 * MatchFragmentCallback with this fragment. Hiding the fragment removes everything pending on its
 * handler.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.BatsmanEntry;
import app.screens.model.BowlerEntry;
import app.screens.model.FallOfWicketEntry;
import app.screens.model.PowerPlay;
import app.ui.adapter.BatsmanIplAdapter;
import app.ui.adapter.BowlerSummaryAdapter;
import app.ui.adapter.PowerPlayAdapter;
import app.ui.adapter.WicketAdapter;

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

public class ScoreCardIplFragment extends Fragment {
    public ProgressBar progressBar;
    public String wides,byes;
    public String noBalls,legByes;

    /**
     * These lists are static, so every instance of this fragment shares them and they outlive any
     * one view. They are replaced, not cleared, on each reload.
     */
    public static List<BatsmanEntry> batsmenList = new ArrayList<>();
    public static List<BowlerEntry> bowlersList = new ArrayList<>();
    public static List<String> didNotBatList = new ArrayList<>();
    public static List<FallOfWicketEntry> fallOfWicketsList = new ArrayList<>();
    public static List<PowerPlay> powerPlayList = new ArrayList<>();
    public RecyclerView batsmanRecycler,bowlerRecycler,fallOfWicketsRecycler,powerPlayRecycler;
    public TextView extrasText,totalRunText,dataNotText,notPlayedText;
    public String teamIdOne,teamIdTwo,teamOneName,teamTwoName;
    public BatsmanIplAdapter batsmanAdapter;
    public BowlerSummaryAdapter bowlerAdapter;
    public WicketAdapter fallOfWicketsAdapter;
    public PowerPlayAdapter powerPlayAdapter;
    public Spinner inningsSpinner;
    public LinearLayout scoreLayout,scoreCardLayout,extrasLayout,batsmanLayout,didNotBatLayout,bowlerLayout,fallOfWicketsLayout,powerPlayLayout,scoreSummaryLayout;
    /**
     * A zero-based spinner position, so innings 1 is 0.
     */
    public int selectedInning;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * Everything pending on it is removed when the fragment stops being visible.
     */
    public Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_score_card_i_p_l, container, false);    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If an extra is missing, the name is null and the spinner text reads "null vs null Inning
        // 1".
        teamOneName=requireActivity().getIntent().getStringExtra("name1");
        teamTwoName=requireActivity().getIntent().getStringExtra("name2");

        inningsSpinner=view.findViewById(R.id.score_card_spinner);
        scoreLayout=view.findViewById(R.id.score);
        scoreCardLayout=view.findViewById(R.id.score_card);
        extrasLayout=view.findViewById(R.id.extrasLin);
        batsmanLayout=view.findViewById(R.id.batsman_score);
        LinearLayout totalLayout=view.findViewById(R.id.totalLin);
        didNotBatLayout=view.findViewById(R.id.did_not_batLin);
        bowlerLayout=view.findViewById(R.id.bowler_score);
        fallOfWicketsLayout=view.findViewById(R.id.fall_of_wickets);
        powerPlayLayout=view.findViewById(R.id.powerPlayLin);
        scoreSummaryLayout=view.findViewById(R.id.scoreLin);
        dataNotText=view.findViewById(R.id.data_not);

        batsmanRecycler=view.findViewById(R.id.batsman_score_recyclerView);
        bowlerRecycler=view.findViewById(R.id.bowler_score_recyclerView);
        fallOfWicketsRecycler=view.findViewById(R.id.fall_of_wickets_recyclerView);
        notPlayedText=view.findViewById(R.id.notPlay_textView);
        extrasText=view.findViewById(R.id.playerExtras1);
        totalRunText=view.findViewById(R.id.totalRun1);
        powerPlayRecycler=view.findViewById(R.id.powerPlay_recyclerView);
        progressBar=view.findViewById(R.id.progressBar);

        // "0" is treated as two innings. The value must be an integer string, or the parseInt
        // calls below throw NumberFormatException.
        if (AdConfig.iplInnings.equals("0")){
            AdConfig.iplInnings="2";
        }


        // One entry per innings. For example, iplInnings "2" gives "A vs B Inning 1" and "A vs B
        // Inning 2".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(AdConfig.iplInnings); i++) {
            list.add(teamOneName+" vs "+teamTwoName+" Inning "+(i+1));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.arrayadapter, R.id.spinner_txt, list);
        dataAdapter.setDropDownViewResource(R.layout.arrayadapter);
        inningsSpinner.setAdapter(dataAdapter);

        // Defaults to the last innings: "2" gives position 1.
        selectedInning=Integer.parseInt(AdConfig.iplInnings)-1;
        inningsSpinner.setSelection(selectedInning);
        inningsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // New lists replace the old ones, so lists already handed out keep their contents.
                // The progress bar shows and the scorecard hides until the reply is handled.
                batsmenList = new ArrayList<>();
                bowlersList = new ArrayList<>();
                fallOfWicketsList = new ArrayList<>();
                didNotBatList = new ArrayList<>();
                powerPlayList = new ArrayList<>();
                progressBar.setVisibility(View.VISIBLE);
                scoreCardLayout.setVisibility(View.GONE);
                // Set before loadScores so it already holds the chosen position when the request
                // goes out.
                selectedInning=position;
                loadScores();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With nested scrolling off, each list lets the surrounding layout do the scrolling.
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size.
        batsmanRecycler.setNestedScrollingEnabled(false);
        bowlerRecycler.setNestedScrollingEnabled(false);
        fallOfWicketsRecycler.setNestedScrollingEnabled(false);
        powerPlayRecycler.setNestedScrollingEnabled(false);

        batsmanRecycler.setHasFixedSize(true);
        bowlerRecycler.setHasFixedSize(true);
        fallOfWicketsRecycler.setHasFixedSize(true);
        powerPlayRecycler.setHasFixedSize(true);

        // Each list is vertical and not reversed.
        batsmanRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        bowlerRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        fallOfWicketsRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        powerPlayRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        // Each adapter is created once per view and kept in a field.
        powerPlayAdapter=new PowerPlayAdapter(getActivity());
        powerPlayRecycler.setAdapter(powerPlayAdapter);

        fallOfWicketsAdapter=new WicketAdapter(getActivity());
        fallOfWicketsRecycler.setAdapter(fallOfWicketsAdapter);

        batsmanAdapter=new BatsmanIplAdapter(getActivity());
        batsmanRecycler.setAdapter(batsmanAdapter);

        bowlerAdapter=new BowlerSummaryAdapter(getActivity());
        bowlerRecycler.setAdapter(bowlerAdapter);

    }

    /**
     * Fetches the URL held in remote config under "ipl_score_sum_link2" with ".json" appended.
     * ensureInitialized must run before configInstance is read.
     */
    public final void loadScores(){
        RequestParams params=new RequestParams();
        params.put("MatchId","");
        AsyncHttpClient client=new AsyncHttpClient();
        RemoteConfigManager.ensureInitialized();
        // A new client per call. The visibility path and the spinner path can each start a
        // request, so replies may overlap.
        client.get(RemoteConfigManager.configInstance.getString("ipl_score_sum_link2")+".json",new MatchFragmentCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike a spinner pick, this path does not show the progress bar or hide the scorecard
        // before loading.
        if (isVisibleToUser) {
            batsmenList = new ArrayList<>();
            bowlersList = new ArrayList<>();
            fallOfWicketsList = new ArrayList<>();
            didNotBatList = new ArrayList<>();
            powerPlayList = new ArrayList<>();
            loadScores();
        } else{
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            //fragment is not visible
        }

    }
}
