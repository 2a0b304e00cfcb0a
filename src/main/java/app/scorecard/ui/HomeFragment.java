/*
 * Shows a list of trending matches and, when remote config enables it, an IPL entry. Each time the
 * fragment becomes visible, loadTrendingMatches reads a URL from RemoteConfigManager and sends an
 * asynchronous GET. HomeFragmentHandler receives the response and hands the bytes to a
 * MatchListPostTask on a new background thread. onViewCreated must run before any code uses
 * recyclerView, adapter or progressBar, because they are only assigned there. When the fragment is
 * hidden, all work queued on the fragment's handler is dropped.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;
import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.ui.adapter.HomeAdapter;

public class HomeFragment extends Fragment {
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * fragment; setUserVisibleHint(false) empties its queue.
     */
    public Handler handler;

    public RecyclerView recyclerView;
    public HomeAdapter adapter;

    /**
     * Static, so every HomeFragment shares one value; convertTime overwrites it and leaves it
     * unchanged when parsing fails.
     */
    public static String localTime;
    public ProgressBar progressBar;
    public List<MatchItem> matches;

    public HomeFragment() {
        this.matches = new ArrayList<>();
        this.handler = new Handler();
    }

    /**
     * load trending matches
     * @param activity : calling activity
     */
    public void loadTrendingMatches(final Activity activity) {
        // The list is replaced, not cleared, so any holder of the previous list keeps the old
        // contents.
        matches = new ArrayList<>();

        AsyncHttpClient client = new AsyncHttpClient();

        // ensureInitialized is called before every read of configInstance in this class, here and
        // in onViewCreated.
        RemoteConfigManager.ensureInitialized();
        String link= RemoteConfigManager.configInstance.getString("trending_matches_link");
        client.get(link, new HomeFragmentHandler(this, activity));
    }

    /**
     * Handles the trending matches response for the given fragment and activity.
     */
    public static class HomeFragmentHandler extends AsyncHttpResponseHandler {
        public final HomeFragment fragment;
        public final Activity activity;

        public HomeFragmentHandler(HomeFragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only prints the error message; no retry is scheduled and no view is changed.
            System.out.println("error " + error.getMessage());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
            // A new single-thread executor is created per response. MatchListPostTask gets a
            // main-looper handler and the calling activity.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler uiHandler = new Handler(Looper.getMainLooper());
            executor.execute(new MatchListPostTask(this,uiHandler, responseData,activity));
            // shutdown does not cancel the queued task; it only refuses new ones, so the thread
            // ends once MatchListPostTask finishes.
            executor.shutdown();
        }
    }

    /**
     * Treats dateTime as a UTC wall-clock time in "HH:mm" and stores it in localTime as
     * device-local "h:mm a". Example at UTC+5:30: "14:30" is read as 14:30 local, formatted as
     * "2:30 PM", parsed again as 14:30 UTC, then formatted as "8:00 PM". No date is parsed, so the
     * offset used is the one in force on 1 January 1970.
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
            // The middle string is written in English, as the parser reads it.
            final Date currentDate=parser.parse(simpleDateFormat1.format(date));
            parser.setTimeZone(TimeZone.getDefault());
            localTime=parser.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.main_recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new HomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        RemoteConfigManager.ensureInitialized();
        // The IPL entry shows only when remote config's switch "ipl" is 1.
        if (RemoteConfigManager.configInstance.getString("ipl").equals("1")) {
            // The URL is the two config values joined with no separator; IplEntryHandler receives
            // the ipl_entry view to fill.
            new AsyncHttpClient().get(RemoteConfigManager.configInstance.getString("ipl_main_link1")
                    + RemoteConfigManager.configInstance.getString("ipl_main_link2"), new IplEntryHandler(view.findViewById(R.id.ipl_entry)));
        }
        Log.d("call101","home");
    }

    /**
     * Becoming visible starts a fresh load; getActivity() returns null while detached and is
     * passed on as is.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            matches=new ArrayList<>();
            loadTrendingMatches(getActivity());
        }
        else{
            // A null token removes every pending Runnable and message on handler, whoever posted
            // them.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
