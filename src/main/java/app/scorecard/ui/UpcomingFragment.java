/*
 * Shows upcoming matches in a list. Each time the fragment becomes visible, it resets the static
 * upcomingMatches and requests the URL stored under "upcoming_link" in remote config with an
 * UpcomingMatchesHandler. Four seconds later it swaps the progress bar for the list. onViewCreated
 * prepares the RecyclerView and empties the static list. convertTime turns a UTC "HH:mm" time into
 * local "h:mm a" text in the static localTime.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.ui.adapter.HomeAdapter;

public class UpcomingFragment extends Fragment {
    public static String todayDate;
    /**
     * Written only by convertTime, and separate from HomeFragment.localTime.
     */
    public static String localTime;
    /**
     * Static, so it is shared by every instance; it is reassigned on visibility changes and
     * cleared in onViewCreated, and holders of an earlier reference keep the old list.
     */
    public static List<MatchItem> upcomingMatches=new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public HomeAdapter adapter;

    public UpcomingFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            upcomingMatches = new ArrayList<>();
            Log.d("call101","up coming");
            AsyncHttpClient client = new AsyncHttpClient();
            RemoteConfigManager.ensureInitialized();
            String link = RemoteConfigManager.configInstance.getString("upcoming_link");
            client.get(link, new UpcomingMatchesHandler(this));
            // The progress bar hides after a fixed 4 seconds, whether or not the response has
            // arrived. This relies on onViewCreated having already set progressBar and recyclerView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing removes this Runnable if the fragment is hidden within the 4
                    // seconds, so it runs either way.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }, 4000);
        }
        else{
            // Hiding only swaps in an empty list; the pending request and the delayed Runnable are
            // left to finish.
            upcomingMatches=new ArrayList<>();
        }
    }

    /**
     * Same conversion as HomeFragment.convertTime: on a UTC+1 device, "23:15" becomes "12:15 AM".
     * A ParseException leaves localTime unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public void convertTime(String dateTime){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        Date date;
        try {
            date = simpleDateFormat.parse(dateTime);
            SimpleDateFormat parser=new SimpleDateFormat("h:mm a", Locale.ENGLISH);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            final Date currentDate=parser.parse(simpleDateFormat1.format(date));
            parser.setTimeZone(TimeZone.getDefault());
            localTime=parser.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_up_coming, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.main_recyclerView);
        recyclerView.setHasFixedSize(true);
        // requireActivity throws IllegalStateException if the fragment is not attached, whereas
        // HomeFragment passes getActivity(), which may be null.
        adapter = new HomeAdapter(requireActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Empties whatever list upcomingMatches currently points to.
        UpcomingFragment.upcomingMatches.clear();
        progressBar=view.findViewById(R.id.progressBar);
    }

}
