/*
 * Receives the match-detail HTTP result and hands a successful body off the callback thread to
 * MatchDetailDispatcher, along with a Handler for the main looper and the activity. A failed
 * request changes no view.
 */
package app.scorecard.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MatchDetailResponseHandler extends AsyncHttpResponseHandler {

    public final InfoFragment fragment;
    public final Activity activity;

    public MatchDetailResponseHandler(InfoFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A new executor is made for each response; calling shutdown right after execute lets the
        // queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new MatchDetailDispatcher(this, handler, responseBody, activity));
        executor.shutdown();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
    }
}
