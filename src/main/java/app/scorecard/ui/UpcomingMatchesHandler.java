/*
 * Entry point of the upcoming-matches path: onSuccess passes the body through a one-task executor
 * to UpcomingMatchesDispatcher, which reposts UpcomingMatchesParser to the main Looper, where the
 * fragment's adapter is filled. Failures do nothing, so the fragment keeps whatever it showed.
 */
package app.scorecard.ui;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the upcoming-matches response and hands parsing off the main thread.
 */
public class UpcomingMatchesHandler extends AsyncHttpResponseHandler {

    public final UpcomingFragment fragment;

    public UpcomingMatchesHandler(UpcomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A new single-thread executor is created per response. The main-looper Handler lets
        // results return to the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new UpcomingMatchesDispatcher(this, handler, responseBody));
        // shutdown comes after execute, so the submitted task still runs and the thread ends once
        // it finishes.
        executor.shutdown();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
    }
}
