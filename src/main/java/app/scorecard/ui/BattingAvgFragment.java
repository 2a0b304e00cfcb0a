/*
 * Loads and shows a player's career figures. Each time the fragment becomes visible to the user,
 * it swaps in new career and bowling lists and posts the PlayerId to a URL taken from remote
 * config. The reply goes to BattingAvgResponseHandler, which is given this fragment. onViewCreated
 * binds the views that the handler reads, starts a native ad load and gives both recyclers a
 * vertical layout manager. The request can start before those views are bound, and the handler
 * only works with views that are already bound.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.CareerStat;
import app.screens.model.BowlingCareerStat;

import app.ads.AdLoader;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class BattingAvgFragment extends Fragment {
    /**
     * Public so that code holding the fragment can reach these lists, such as the response handler
     * through its parent field.
     */
    public List<CareerStat> careerList = new ArrayList<>();
    public List<BowlingCareerStat> bowlingList = new ArrayList<>();
    public RecyclerView testRecycler;
    public RecyclerView bowlingRecycler;
    /**
     * mainLayout, progressBar and noDataText stay null until onViewCreated runs.
     * BattingAvgResponseHandler.onFailure writes to all three.
     */
    public RelativeLayout mainLayout;
    public ProgressBar progressBar;
    public TextView noDataText;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A request goes out only when the fragment becomes visible; hiding it cancels nothing.
        if (isVisibleToUser) {
            // New lists replace the old ones instead of clearing them, so any list already handed
            // elsewhere keeps its contents.
            careerList = new ArrayList<>();
            bowlingList = new ArrayList<>();
            RequestParams params = new RequestParams();
            // The PlayerId value is taken from AdConfig.playerId.
            params.put("PlayerId", AdConfig.playerId);
            // Each call makes a new client and a new request, so becoming visible again sends
            // another POST.
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(RemoteConfigManager.getPlayerLink(), params, new BattingAvgResponseHandler(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bating_avg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        testRecycler = view.findViewById(R.id.test_recyclerView);
        bowlingRecycler = view.findViewById(R.id.test_recyclerView1);
        mainLayout = view.findViewById(R.id.main_lin);
        LinearLayout battingLayout = view.findViewById(R.id.bating_avg);
        progressBar = view.findViewById(R.id.progressBar);
        LinearLayout bowlingLayout = view.findViewById(R.id.bowling_avg);
        noDataText = view.findViewById(R.id.data_not);
        TemplateView careerNative = view.findViewById(R.id.careerNative);
        // The ad view is handed to AdLoader with the hosting activity as context.
        AdLoader.loadNativeAd(getActivity(),careerNative);

        // A RecyclerView lays out no items until it has a layout manager.
        testRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bowlingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
