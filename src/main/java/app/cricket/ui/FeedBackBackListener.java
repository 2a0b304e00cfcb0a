/*
 * Sends a view click to the feedback activity's onBackPressed, so an on-screen control acts like
 * the Back key.
 */
package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.FeedBackActivity;

public final class FeedBackBackListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }
}
