package app.scorecard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.ui.adapter.HomeAdapter;

public class RecentFragment extends b.n.b.m {

    /**
     * Static, so it is shared by every instance. Each time the fragment becomes visible it is
     * replaced with a new list rather than cleared, so anything holding the old list keeps its old
     * contents.
     */
    public static List<MatchItem> matches = new ArrayList<>();
    public HomeAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void g0(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.main_recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView.setHasFixedSize(false);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(k());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(m0());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void y0(boolean isVisibleToUser) {
        super.y0(isVisibleToUser);
        if (isVisibleToUser) {

            matches = new ArrayList<>();

            matches = new ArrayList<>();
            AsyncHttpClient client = new AsyncHttpClient();
            // The config must be initialized before configInstance is read.
            RemoteConfigManager.ensureInitialized();
            String url = RemoteConfigManager.configInstance.c("recent_link");
            client.get(url, new RecentMatchesHandler(this));
            // Runs ViewToggleRunnable after 4000 ms whether or not a response has arrived. The
            // Handler uses the calling thread's looper.
            new Handler().postDelayed(new ViewToggleRunnable(this), 4000);
        }
    }
}
