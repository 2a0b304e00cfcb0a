/*
 * Receives the commentary HTTP reply for one page. A failure switches the fragment to its no-data
 * state. A success passes the body, the next page token and a main-thread Handler to a
 * ResultPoster that runs on a background thread.
 */
package app.scorecard.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommentaryResponseHandler extends AsyncHttpResponseHandler {

    public final CommentaryIplFragment fragment;
    public final String nextPage;

    public CommentaryResponseHandler(CommentaryIplFragment fragment, String nextPage) {
        this.fragment = fragment;
        this.nextPage = nextPage;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.noDataText.setVisibility(View.VISIBLE);
        fragment.commentaryLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        Log.i("error102", String.valueOf(error.getMessage()));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A new single-thread executor is made for each reply; shutdown after execute still lets
        // the queued task finish, and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ResultPoster(this,handler,responseBody,nextPage));
        executor.shutdown();


    }

}
