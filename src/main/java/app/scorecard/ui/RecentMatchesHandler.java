/*
 * Receives the recent-matches response and, on success, parses it on a new single-thread executor
 * through a ParseDispatcher that gets a main-looper Handler for posting results back; failures are
 * ignored.
 */
package app.scorecard.ui;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecentMatchesHandler extends AsyncHttpResponseHandler {

    public final RecentFragment fragment;

    public RecentMatchesHandler(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ParseDispatcher(this, handler, body));
        // shutdown lets the queued task finish and then ends the thread, so each response gets its
        // own short-lived executor.
        executor.shutdown();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    }
}
