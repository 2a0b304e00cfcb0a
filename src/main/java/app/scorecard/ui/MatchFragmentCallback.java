/*
 * Receives the HTTP response of a ScoreCardIplFragment score load. onSuccess moves the work off
 * the callback thread by running an InningsPostTask, given the raw body and a main-Looper Handler,
 * on a fresh single-thread executor. Failures are only printed.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Response handler of ScoreCardIplFragment.loadScores; fragment is the fragment it loads for.
 */
public class MatchFragmentCallback extends AsyncHttpResponseHandler {
    public final ScoreCardIplFragment fragment;

    public MatchFragmentCallback(ScoreCardIplFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Parsing runs on a new single-thread executor, one per response. Results come
        // back through a handler on the main Looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Here "this" is the response handler, not the fragment.
        executor.execute(new InningsPostTask(this,handler,responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // println prints "null" when the error has no message; the fragment sees no change on
        // failure.
        System.out.println(error.getMessage());

    }
}
