/*
 * Receives the HTTP reply for a BattingAvgFragment. A successful body is passed to CareerPostTask,
 * which runs on a one-off single-thread executor and gets a Handler bound to the main looper so it
 * can post UI work back. A failure switches the parent straight to its no-data state.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BattingAvgResponseHandler extends AsyncHttpResponseHandler {
    public final BattingAvgFragment parent;

    public BattingAvgResponseHandler(BattingAvgFragment parent) {
        this.parent = parent;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Each reply gets its own executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new app.scorecard.ui.CareerPostTask(this,handler,responseBody));
        // shutdown lets the task already submitted finish, then lets the thread end; it cancels
        // nothing.
        executor.shutdown();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Hides the content and the spinner and shows the no-data text. All three views must
        // already be bound by onViewCreated.
        parent.mainLayout.setVisibility(View.GONE);
        parent.progressBar.setVisibility(View.GONE);
        parent.noDataText.setVisibility(View.VISIBLE);
    }
}
