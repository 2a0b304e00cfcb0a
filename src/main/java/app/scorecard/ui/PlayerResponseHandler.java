/*
 * HTTP response handler for a player-profile request. A failure logs and shows the no-data view. A
 * success hands the body to a single-thread executor, whose PlayerProfilePostTask receives a
 * main-looper Handler along with the bytes.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerResponseHandler extends AsyncHttpResponseHandler {
    public final PlayerDescFragment fragment;

    public PlayerResponseHandler(PlayerDescFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failure shows the same no-data state as an empty reply.
        Log.d("error101", String.valueOf(error.getMessage()));
        fragment.playerDescLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new PlayerProfilePostTask(this, handler, responseBody));
        // shutdown lets the one queued task finish and then lets the thread end, so each success
        // gets a fresh executor.
        executor.shutdown();
    }

}
