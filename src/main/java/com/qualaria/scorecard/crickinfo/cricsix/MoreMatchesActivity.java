/*
 * Lists the matches of the series named by the "objectID3" extra in a RecyclerView fed by
 * MatchListAdapter. onCreate wires the views and the listeners, then calls loadMatches("true"),
 * which posts SeriesId and the fixtures flag to the URL stored under the remote config key
 * "more_matches". MatchesResponseHandler gets the reply and gives the raw bytes and the same flag
 * to MatchResponseTask on a worker thread, along with a main-looper Handler. formatTime is a
 * separate helper that leaves its result in localTime.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.screens.model.MatchItem;
import app.cricket.ui.MatchResponseTask;
import app.cricket.ui.MoreMatchesBackListener;
import app.cricket.ui.ResultsTabListener;
import app.config.RemoteConfigManager;
import app.cricket.ui.FixturesTabListener;
import app.ui.adapter.MatchListAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.Utils.SpeedyLinearLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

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

public class MoreMatchesActivity extends AppCompatActivity {
    public TextView fixturesText, viewAllText, resultsText,noDataText;
    public ImageView backButton;
    public MatchListAdapter matchAdapter;
    /**
     * localTime is written only by formatTime and keeps its earlier value when a parse fails.
     */
    public String seriesId, screenTitle,localTime;
    public RecyclerView matchesRecycler;
    public ProgressBar loadingBar;
    public List<MatchItem> matches = new ArrayList<MatchItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         setContentView(R.layout.activity_more_matches);
        seriesId = getIntent().getStringExtra("objectID3");
        screenTitle = getIntent().getStringExtra("text");
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new MoreMatchesBackListener(this));
        noDataText=findViewById(R.id.data_not);
        resultsText = findViewById(R.id.results);
        fixturesText = findViewById(R.id.fixtures);
        viewAllText = findViewById(R.id.view_all_matches);
        matchesRecycler = findViewById(R.id.main_recyclerView);
        loadingBar = findViewById(R.id.progressBar);
        matchesRecycler.setLayoutManager(new SpeedyLinearLayoutManager(this));
        matchAdapter = new MatchListAdapter(MoreMatchesActivity.this,screenTitle);
        this.matchesRecycler.setAdapter(matchAdapter);
        loadMatches("true");
        resultsText.setOnClickListener(new ResultsTabListener(this));
        fixturesText.setOnClickListener(new FixturesTabListener(this));
    }

    public void loadMatches(String fixtures) {
        // The old list is emptied before the field points at a fresh one, so anything still
        // holding the earlier reference sees an empty list from here on.
        matches.clear();
        matches = new ArrayList<MatchItem>();
        RequestParams params = new RequestParams();
        params.put("SeriesId", seriesId);
        params.put("fixtures", fixtures);
        AsyncHttpClient client = new AsyncHttpClient();
        // This runs before configInstance is read on the next line, so the URL lookup comes after
        // the manager's initialisation call.
        RemoteConfigManager.ensureInitialized();
        // Each call uses a new client and a new handler that keeps this call's fixtures value, so
        // the replies to overlapping calls each carry their own flag.
        client.post(RemoteConfigManager.configInstance.getString("more_matches"), params, new MatchesResponseHandler(this, fixtures));
    }

    /**
     * Receives the series matches for one fixtures flag and hands the body to a worker thread,
     * which posts the parse to the main thread.
     */
    public static class MatchesResponseHandler extends AsyncHttpResponseHandler {
        public final MoreMatchesActivity activity;
        public final String fixtures;

        public MatchesResponseHandler(MoreMatchesActivity activity, String fixtures) {
            this.activity = activity;
            this.fixtures = fixtures;
        }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Parse the response off the main thread and post the result back to it
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The task is given this handler, whose activity and fixtures fields carry the
                // screen and the flag.
                executor.execute(new MatchResponseTask(this, new Handler(Looper.getMainLooper()), response, fixtures));
                // shutdown does not cancel the task just queued; it lets the worker thread end
                // once that task has finished.
                executor.shutdown();
            }

            /**
             * A failed request only prints the throwable's message; this method does not change
             * the list or the loading bar.
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                System.out.println(e.getMessage());
            }
    }

    /**
     * Converts a "HH:mm" time read as UTC into the device's zone as "h:mm a". With the default
     * zone at UTC+5:30, "14:30" is parsed, formatted as "2:30 PM", parsed again as 14:30 UTC and
     * written to localTime as "8:00 PM".
     */
    @SuppressLint("SimpleDateFormat")
    public void formatTime(String time) {
        SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        try {
            Date date = sdfs.parse(time);
            SimpleDateFormat parser = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date convertedDate = parser.parse(sdf.format(date));
            // Switching the zone after parsing makes the same instant print as local wall-clock
            // time instead of UTC.
            parser.setTimeZone(TimeZone.getDefault());
            localTime = parser.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
