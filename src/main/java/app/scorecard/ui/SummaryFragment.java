/*
 * Fetches a match summary as JSON from a remote-config URL each time the fragment becomes visible
 * to the user, and prepares the views that show it. onViewCreated binds the cards, text views,
 * progress views and RecyclerView into public fields and configures the list. setUserVisibleHint
 * starts a GET request and gives SummaryResponseHandler the fragment itself, which lets the
 * handler reach those public fields and summaryItems.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.config.RemoteConfigManager;
import app.screens.model.MatchNote;

import java.util.ArrayList;
import java.util.List;

public class SummaryFragment extends Fragment {
    /**
     * Notes for the summary list. It is replaced with a new list each time the fragment becomes
     * visible, and cleared in onViewCreated.
     */
    public List<MatchNote> summaryItems = new ArrayList<>();
    public LinearLayout summaryProgressLayout, lin1Layout, lin6Layout;
    public CardView matchDetailsCard, recyclerViewCard;
    public RecyclerView summaryRecyclerView;
    public TextView playerOfTheMatchView, resultView, stadiumView, tossWinTeamView, seriesNameView, seasonYearView, refereeNameView, umpireNameView;
    public ScrollView summaryScrollView;
    public ProgressBar summaryProgressBar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is reset and the summary fetched only when isVisibleToUser is true. The request URL is the
        // ipl_score_sum_link2 value with ".json" appended.
        if (isVisibleToUser) {
            summaryItems = new ArrayList<>();
            RequestParams requestParams = new RequestParams();
            requestParams.put("MatchId", "");
            AsyncHttpClient client = new AsyncHttpClient();
            RemoteConfigManager.ensureInitialized();
            // The URL is the ipl_score_sum_link2 value with ".json" appended. The handler receives
            // this fragment rather than individual views, so it reads whichever views are bound at
            // the time the response arrives.
            client.get(RemoteConfigManager.configInstance.getString("ipl_score_sum_link2")+".json" , new SummaryResponseHandler(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_summary_i_p_l, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String id = requireActivity().getIntent().getStringExtra("game_id");
        String name1 = requireActivity().getIntent().getStringExtra("name1");
        String name2 = requireActivity().getIntent().getStringExtra("name2");

        summaryScrollView = view.findViewById(R.id.scroll);
        // Both calls move the scroll view to its top, so a newly created view opens at the start
        // of the summary.
        summaryScrollView.smoothScrollTo(0, 0);
        summaryScrollView.fullScroll(ScrollView.FOCUS_UP);
        RelativeLayout summaryLayout = view.findViewById(R.id.summary);
        playerOfTheMatchView = view.findViewById(R.id.player_of_the_match);
        resultView = view.findViewById(R.id.result);
        matchDetailsCard = view.findViewById(R.id.card_match_details);
        recyclerViewCard = view.findViewById(R.id.card_recyclerView);
        summaryRecyclerView = view.findViewById(R.id.summary_recyclerView_Details);
        stadiumView = view.findViewById(R.id.stadium);
        tossWinTeamView = view.findViewById(R.id.toss_win_team);
        seriesNameView = view.findViewById(R.id.series_name);
        seasonYearView = view.findViewById(R.id.season_year);
        umpireNameView = view.findViewById(R.id.umpire_name1);
        refereeNameView = view.findViewById(R.id.ref_name2);
        summaryProgressLayout = view.findViewById(R.id.summary_prog);
        lin1Layout = view.findViewById(R.id.lin1);
        LinearLayout lin2Layout = view.findViewById(R.id.lin2);
        LinearLayout lin3Layout = view.findViewById(R.id.lin3);
        lin6Layout = view.findViewById(R.id.lin6);
        LinearLayout lin8Layout = view.findViewById(R.id.lin8);
        LinearLayout matchDetailsLayout = view.findViewById(R.id.match_details);

        // The list is cleared here as well as in setUserVisibleHint, so it starts empty whichever of the two runs
        // first.
        summaryItems.clear();
        // With nested scrolling off, the list scrolls with the enclosing ScrollView rather than on
        // its own. setHasFixedSize(false) is used because the list's height follows the number of
        // notes.
        summaryRecyclerView.setLayoutManager(new SpeedyLinearLayoutManager(getActivity()));
        summaryRecyclerView.setHasFixedSize(false);
        summaryRecyclerView.setNestedScrollingEnabled(false);
        // The id progressBar is looked up within this fragment's own inflated layout, so it
        // resolves to this layout's progress bar even though CommentaryFragment uses the same id.
        summaryProgressBar = view.findViewById(R.id.progressBar);

    }

}
