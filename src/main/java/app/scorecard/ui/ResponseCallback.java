/*
 * Base for HTTP handlers whose subclasses receive the raw response body through handleResponse.
 */
package app.scorecard.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Response handler whose body PostCallbackTask hands back on the main thread through
 * handleResponse.
 */
public abstract class ResponseCallback extends AsyncHttpResponseHandler {

    public abstract void handleResponse(byte[] body);
}
