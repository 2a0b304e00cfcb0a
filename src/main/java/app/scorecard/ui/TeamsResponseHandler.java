/*
 * Receives the teams response for a TeamFragment and moves the work off the callback thread
 * through a one-task executor running TeamsPostTask. A main-Looper Handler is passed along so
 * TeamsParser later runs on the UI thread. Failures are ignored, so the fragment gets no signal on
 * error.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeamsResponseHandler extends AsyncHttpResponseHandler {
    public final TeamFragment host;

    public TeamsResponseHandler(TeamFragment teamFragment) {
        this.host = teamFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
        // A new single-thread executor is created per response. TeamsPostTask is given a
        // main-looper handler for the work that touches views.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler uiHandler = new Handler(Looper.getMainLooper());
        executor.execute(new TeamsPostTask(this, uiHandler, responseData));
        // shutdown lets the already queued task finish and then ends the thread, so each
        // response's executor does not linger.
        executor.shutdown();

    }
}
