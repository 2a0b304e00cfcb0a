/*
 * Lists recent matches: onViewCreated attaches a HomeAdapter to the recycler, and each time the
 * fragment becomes visible it replaces matchItems with a new list, fetches the remote-config
 * recent_link with a RecentMatchesHandler, and posts a ViewToggleRunnable four seconds later.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.ui.adapter.HomeAdapter;

public class RecentFragment extends Fragment {

    /**
     * Static, so every instance shares one list; it is replaced, not cleared, on each visibility,
     * so anything holding the old list keeps its old rows.
     */
    public static List<MatchItem> matchItems = new ArrayList<>();
    public HomeAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.main_recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView.setHasFixedSize(false);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(requireActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            matchItems = new ArrayList<>();
            AsyncHttpClient client = new AsyncHttpClient();
            RemoteConfigManager.ensureInitialized();
            String url = RemoteConfigManager.configInstance.getString("recent_link");
            client.get(url, new RecentMatchesHandler(this));
            // The no-argument Handler binds to the calling thread's looper; the 4000 ms delay runs
            // whether or not the response has arrived.
            new Handler().postDelayed(new ViewToggleRunnable(this), 4000);
        }
    }
}
