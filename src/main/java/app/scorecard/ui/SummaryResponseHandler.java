/*
 * Receives the HTTP reply for a SummaryFragment. A successful body goes to SummaryPostTask, which
 * runs on a one-off single-thread executor and gets a main-looper Handler for UI work. A failure
 * is only logged; no view changes.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SummaryResponseHandler extends AsyncHttpResponseHandler {
    public final SummaryFragment parent;

    public SummaryResponseHandler(SummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // String.valueOf turns a null message into the text "null", so the log call still gets a
        // string. The same message is also printed to standard output.
        Log.d("summary101",String.valueOf(error.getMessage()));
        System.out.println(error.getMessage());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Each reply gets its own executor. shutdown after execute lets the task finish, then lets
        // the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new SummaryPostTask(this,handler,responseBody));
        executor.shutdown();
    }
}
