/*
 * Shows a list of matches, fetched with a GET to the match_link value from RemoteConfigManager
 * each time the page is reported visible. MatchListResponseHandler receives the reply. On success
 * it hands the body to a new single-thread executor running ResponseDispatcher with a main-looper
 * Handler; on failure it only logs. The static matches list is replaced with a new empty list on
 * resume, on destroy, on becoming visible and at the start of each load. convertTime is a separate
 * helper that writes the static localTime.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.config.RemoteConfigManager;
import app.screens.model.MatchItem;
import app.ui.adapter.HomeAdapter;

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

public class MatchListFragment extends Fragment {

   /**
    * Callbacks pending on this handler are dropped when the page is hidden.
    */
   public Handler handler = new Handler();

   /**
    * Static, so shared by all instances and kept across fragment recreation until one of the
    * resets below replaces it.
    */
   public static List<MatchItem> matches = new ArrayList<>();
   /**
    * Holds the result of the last convertTime call that parsed; a failed parse leaves the earlier
    * value.
    */
   public static String localTime;
   public RecyclerView matchRecycler;
   public HomeAdapter matchAdapter;
   public TextView emptyText;
   public ProgressBar progressBar;

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Replacement rather than clear(), so a list handed out earlier keeps its contents.
      matches = new ArrayList<>();
   }

   @Override
   public void onResume() {
      super.onResume();
      matches = new ArrayList<>();
   }

   public void loadMatches() {

      // clear() empties the old list in place before it is replaced, so any holder of the old list
      // sees it empty.
      matches.clear();
      matches = new ArrayList<>();
      AsyncHttpClient client = new AsyncHttpClient();

      // Runs before configInstance is read; the match_link value is then used as the URL of the
      // GET.
      RemoteConfigManager.ensureInitialized();
      client.get(RemoteConfigManager.configInstance.getString("match_link"), new MatchListResponseHandler(this));
   }

   /**
    * Receives the live list and hands the body to a worker thread, which posts LiveMatchesParser to
    * the main thread.
    */
   public static class MatchListResponseHandler extends AsyncHttpResponseHandler {
      public final MatchListFragment fragment;

      public MatchListResponseHandler(MatchListFragment fragment) {
         this.fragment = fragment;
      }

         @Override
         public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // String.valueOf gives the text "null" when the error has no message, so Log.d always
            // receives a string. No retry is scheduled; the list stays as it was until the page is
            // shown again.
            System.out.println(error.getMessage());
            Log.d("error101", String.valueOf(error.getMessage()));

         }

         @Override
         public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // A one-task executor moves the body off the callback thread, and shutdown still lets
            // that task run. The Handler is bound to the main looper for the UI work.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());

            executor.execute(new ResponseDispatcher(this,handler,responseBody));
            executor.shutdown();
         }

   }

   // Converts a UTC "HH:mm" time to the local "h:mm a" time stored in localTime
   @SuppressLint("SimpleDateFormat")
   public void convertTime(String serverTime) {

      // With no zone set, parsing reads the text in the device zone. Formatting it back in the
      // same zone gives the same clock time in h:mm a form, e.g. 14:30 becomes 2:30 PM.
      SimpleDateFormat serverFormat = new SimpleDateFormat("HH:mm");
      SimpleDateFormat convertFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
      try {
         Date date = serverFormat.parse(serverTime);
         SimpleDateFormat localDate = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
         // Re-reading that text in UTC makes it 14:30 UTC on 1 Jan 1970. Formatting in the default
         // zone then shifts it by that zone's offset on that date, e.g. to 8:00 PM at UTC+5:30.
         localDate.setTimeZone(TimeZone.getTimeZone("UTC"));
         Date date2 = localDate.parse(convertFormat.format(date));
         localDate.setTimeZone(TimeZone.getDefault());
         localTime = localDate.format(date2);
      } catch (ParseException e) {
         e.printStackTrace();
      }

   }
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){

      return inflater.inflate(R.layout.fragment_live, parent, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      AdLoader.loadInterstitial(getActivity());

      emptyText = view.findViewById(R.id.data_not);
      matchRecycler = view.findViewById(R.id.main_recyclerView);
      progressBar = view.findViewById(R.id.progressBar);

      // requireActivity throws IllegalStateException when the fragment is not attached, where
      // getActivity would return null.
      matchAdapter = new HomeAdapter(requireActivity());

      SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getActivity());
      matchRecycler.setLayoutManager(layoutManager);
      matchRecycler.setAdapter(matchAdapter);

   }

   /**
    * The hint can arrive before onViewCreated; loadMatches touches no views, so it can start a
    * fetch then.
    */
   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);

      if (isVisibleToUser) {
         matches = new ArrayList<>();
         loadMatches();
      }
      else {
         handler.removeCallbacksAndMessages(null);
      }
   }

} // class
