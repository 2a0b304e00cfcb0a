/*
 * Loads and shows match details for one tab. Each time the fragment becomes visible, it posts the
 * current match and series IDs from AdConfig to the home link with AsyncHttpClient, and hands the
 * reply to MatchDetailResponseHandler together with this fragment and its activity. When the
 * fragment is hidden, it drops everything still pending on its Handler. onViewCreated reads the
 * team names from the host activity's Intent, binds the views and gives the two team recyclers
 * vertical SpeedyLinearLayoutManagers. The view references and both player lists are public
 * fields, so anything holding this fragment, such as the response handler, can reach them.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AdConfig;
import app.config.RemoteConfigManager;
import app.screens.model.PlayerEntry;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment {

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment; it is emptied whenever the tab is hidden.
     */
    public Handler handler = new Handler();
    public LinearLayout mainLayout;
    public CardView matchDetailsCard;
    public LinearLayout sectionLayout5;
    public LinearLayout sectionLayout6;
    public LinearLayout sectionLayout7;
    public LinearLayout sectionLayout8;
    public String teamOneName;
    public String teamTwoName;
    public TextView team1Name;
    public TextView team2Name;
    public RecyclerView team1DetailsRecycler;
    public RecyclerView team2DetailsRecycler;
    public TextView stadiumText;
    public TextView tossWinTeam;
    public TextView seriesName;
    public TextView seasonYear;
    public TextView matchDay;
    public TextView umpireName1;
    public TextView teamPoint;
    public TextView umpireName2;
    public TextView refName2;
    public TextView debutName1;
    public ImageView umpireCoImg1;
    public ImageView umpireCoImg2;
    public ImageView refCoImg1;
    public ImageView debutCoImg1;
    public LinearLayout playerDescLayout;
    /**
     * Both lists start empty and are swapped for new empty lists before every request and on each
     * view creation, so code still holding an older list keeps that list's old contents.
     */
    public List<PlayerEntry> team1Players = new ArrayList<>();
    public List<PlayerEntry> team2Players = new ArrayList<>();
    public ProgressBar progressBar;

    /**
     * Runs the request on every change to visible, not just the first, so each return to this tab
     * fetches again; it touches only the lists, the activity and the handler, none of the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // New lists rather than clear(), so entries from the previous load are not carried
            // into this one.
            team1Players = new ArrayList<>();
            team2Players = new ArrayList<>();
            Log.d("call101", "1.3");
            // Read now and passed to the response handler; getActivity() is null if the fragment
            // is not attached at this moment.
            FragmentActivity activity = getActivity();
            // request the match info for the currently selected match and series
            RequestParams params = new RequestParams();
            // Both IDs are static fields read at send time, so they must already hold the chosen
            // match when the tab turns visible.
            params.put("MatchId", AdConfig.matchId);
            params.put("SeriesId", AdConfig.seriesId);
            // The response is handled later by MatchDetailResponseHandler, which holds this fragment and
            // the activity.
            new AsyncHttpClient().post(RemoteConfigManager.getHomeLink(), params, new MatchDetailResponseHandler(this, activity));
        } else {
            // A null token removes every pending callback and message on this handler, so nothing
            // queued while visible runs after the tab is hidden.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public InfoFragment() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the FragmentManager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // getStringExtra returns null for a key the Intent lacks, so the host activity must be
        // started with longName and longName2 for the headers to show names.
        teamOneName = getActivity().getIntent().getStringExtra("longName");
        teamTwoName = getActivity().getIntent().getStringExtra("longName2");
        String scoreTeamOne = getActivity().getIntent().getStringExtra("teamScore1");
        String scoreTeamTwo = getActivity().getIntent().getStringExtra("teamScore2");
        String statusText = getActivity().getIntent().getStringExtra("statusText");
        String objectIdTeamOne = getActivity().getIntent().getStringExtra("objectID");
        String objectIdTeamTwo = getActivity().getIntent().getStringExtra("objectID2");
        String imageLogoOne = getActivity().getIntent().getStringExtra("logo1");
        String imageLogoTwo = getActivity().getIntent().getStringExtra("logo2");

        // Only sections five to eight are kept in fields; the other layouts found here stay local
        // to this method.
        LinearLayout sectionLayout1 = view.findViewById(R.id.lin1);
        LinearLayout sectionLayout2 = view.findViewById(R.id.lin2);
        LinearLayout sectionLayout3 = view.findViewById(R.id.lin3);
        LinearLayout sectionLayout4 = view.findViewById(R.id.lin4);
        sectionLayout5 = view.findViewById(R.id.lin5);
        sectionLayout6 = view.findViewById(R.id.lin6);
        sectionLayout7 = view.findViewById(R.id.lin7);
        sectionLayout8 = view.findViewById(R.id.lin8);
        LinearLayout sectionLayout9 = view.findViewById(R.id.lin9);
        LinearLayout sectionLayout10 = view.findViewById(R.id.lin10);
        LinearLayout sectionLayout11 = view.findViewById(R.id.lin11);
        LinearLayout teamTwoDetailsLayout = view.findViewById(R.id.team2_details);
        LinearLayout matchDetailsLayout = view.findViewById(R.id.match_details);
        LinearLayout teamOneDetailsLayout = view.findViewById(R.id.team1_details);
        mainLayout = view.findViewById(R.id.linear);

        CardView teamOneCard = view.findViewById(R.id.card_team1);
        CardView teamTwoCard = view.findViewById(R.id.card_team2);
        matchDetailsCard = view.findViewById(R.id.card_match_details);
        CardView playerDetailsCard = view.findViewById(R.id.card_recyclerView);

        TextView summaryTeamOnePlayerOneBowlerRun = view.findViewById(R.id.summary_team1_player1_bowler_run);
        TextView summaryTeamOnePlayerTwoBowlerRun = view.findViewById(R.id.summary_team1_player2_bowler_run);
        TextView summaryTeamTwoPlayerOneBowlerRun = view.findViewById(R.id.summary_team2_player1_bowler_run);
        TextView summaryTeamTwoPlayerTwoBowlerRun = view.findViewById(R.id.summary_team2_player2_bowler_run);

        TextView summaryTeamOnePlayerOneBetsmanRun = view.findViewById(R.id.summary_team1_player1_betsMan_run);
        TextView summaryTeamOnePlayerTwoBetsmanRun = view.findViewById(R.id.summary_team1_player2_betsMan_run);
        TextView summaryTeamTwoPlayerOneBetsmanRun = view.findViewById(R.id.summary_team2_player1_betsMan_run);
        TextView summaryTeamTwoPlayerTwoBetsmanRun = view.findViewById(R.id.summary_team2_player2_betsMan_run);

        TextView compareTeamOneTextView = view.findViewById(R.id.summary_team1);
        TextView compareTeamTwoTextView = view.findViewById(R.id.summary_team2);

        TextView summaryTeamOnePlayerOneBetsmanTextView = view.findViewById(R.id.summary_team1_player1_betsMan);
        TextView summaryTeamOnePlayerTwoBetsmanTextView = view.findViewById(R.id.summary_team1_player2_betsMan);
        TextView summaryTeamTwoPlayerOneBetsmanTextView = view.findViewById(R.id.summary_team2_player1_betsMan);
        TextView summaryTeamTwoPlayerTwoBetsmanTextView = view.findViewById(R.id.summary_team2_player2_betsMan);

        TextView summaryTeamOnePlayerOneBowlerTextView = view.findViewById(R.id.summary_team1_player1_bowler);
        TextView summaryTeamOnePlayerTwoBowlerTextView = view.findViewById(R.id.summary_team1_player2_bowler);
        TextView summaryTeamTwoPlayerOneBowlerTextView = view.findViewById(R.id.summary_team2_player1_bowler);
        TextView summaryTeamTwoPlayerTwoBowlerTextView = view.findViewById(R.id.summary_team2_player2_bowler);

        ImageView teamOneImageView = view.findViewById(R.id.summary_team1_img);
        ImageView teamTwoImageView = view.findViewById(R.id.summary_team2_img);
        stadiumText = view.findViewById(R.id.stadium);
        team1Name = view.findViewById(R.id.team1);
        team2Name = view.findViewById(R.id.team2);

        //set team name
        team1Name.setText(teamOneName);
        team2Name.setText(teamTwoName);

        TextView matchDetails = view.findViewById(R.id.match_detail);
        TextView ground = view.findViewById(R.id.ground);
        seriesName = view.findViewById(R.id.series_name);
        seasonYear = view.findViewById(R.id.season_year);
        matchDay = view.findViewById(R.id.match_day);
        LinearLayout series = view.findViewById(R.id.series);
        LinearLayout season = view.findViewById(R.id.season);
        LinearLayout match = view.findViewById(R.id.match);
        playerDescLayout = view.findViewById(R.id.playerDesc);

        team1DetailsRecycler = view.findViewById(R.id.team1_details_recyclerView);
        team2DetailsRecycler = view.findViewById(R.id.team2_details_recyclerView);
        tossWinTeam = view.findViewById(R.id.toss_win_team);
        umpireName1 = view.findViewById(R.id.umpire_name1);
        umpireName2 = view.findViewById(R.id.umpire_name2);
        refName2 = view.findViewById(R.id.ref_name2);
        teamPoint = view.findViewById(R.id.team_point);
        umpireCoImg1 = view.findViewById(R.id.umpire_co_img1);
        umpireCoImg2 = view.findViewById(R.id.umpire_co_img2);
        refCoImg1 = view.findViewById(R.id.ref_co_img1);
        debutCoImg1 = view.findViewById(R.id.debut_co_img1);
        debutName1 = view.findViewById(R.id.debut_name1);

        // Each recycler gets its own vertical, non-reversed layout manager, because a
        // LayoutManager instance can be attached to only one RecyclerView.
        team1DetailsRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        team2DetailsRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // No adapter is set yet, so this only records position 0 as the target for the next
        // layout, which keeps both lists at the top once they are filled.
        team2DetailsRecycler.scrollToPosition(0);
        team1DetailsRecycler.scrollToPosition(0);

        // Reset again because the view can be recreated while the same fragment instance lives on,
        // which would otherwise keep players from an earlier load.
        team1Players = new ArrayList<>();
        team2Players = new ArrayList<>();

        // Bound last, so anything that reads progressBar before onViewCreated finishes sees null.
        progressBar = view.findViewById(R.id.progressBar);
    }
}
