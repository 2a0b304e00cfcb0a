/*
 * Shows the teams of the player whose id is AdConfig.playerId. onViewCreated binds the views,
 * loads a native ad into the template view and gives the recycler a vertical layout manager. Each
 * time the fragment becomes visible it clears teams and sends the request. Four seconds later it
 * reveals the team layout and hides the spinner, whether or not a reply has arrived.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.PlayerTeam;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teams a player has played for. It fetches again each time the tab becomes visible.
 */
public class TeamFragment extends Fragment {

    /**
     * These view references stay null until onViewCreated binds them.
     */
    public ProgressBar progressBar;
    public TextView noDataText;
    public RelativeLayout teamLayout;
    public RecyclerView teamRecycler;

    public List<PlayerTeam> teams = new ArrayList<>();



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is reset and a POST is sent to RemoteConfigManager.getPlayerLink() with
        // PlayerId set to AdConfig.playerId. TeamsResponseHandler handles the reply.
        if (isVisibleToUser) {
            // A fresh list for each visit keeps teams from an earlier fetch out of the new one.
            teams = new ArrayList<>();
            Log.d("call101","1.3");
            RequestParams params = new RequestParams();
            params.put("PlayerId", AdConfig.playerId);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(RemoteConfigManager.getPlayerLink(), params, new TeamsResponseHandler(this));
            // The reveal runs on a timer and does not wait for the reply: 4000 ms after the
            // request the layout shows and the progress bar hides, even if the reply is slow or
            // has failed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    teamLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }, 4000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        teamLayout = view.findViewById(R.id.team);
        progressBar = view.findViewById(R.id.progressBar);
        noDataText = view.findViewById(R.id.data_not);
        teamRecycler = view.findViewById(R.id.player_team_recyclerview);
        teams = new ArrayList<>();
        TemplateView teamNative = view.findViewById(R.id.teamNative);
        AdLoader.loadNativeAd(getActivity(), teamNative);

        // Vertical and not reversed, so teams appear top to bottom in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Only the layout manager is set here; this method attaches no adapter to the recycler.
        teamRecycler.setLayoutManager(linearLayoutManager);

    }


}
