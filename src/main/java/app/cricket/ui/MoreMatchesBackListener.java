/*
 * Sends a view click to the more-matches activity's onBackPressed, so an on-screen control acts
 * like the Back key.
 */
package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity;

public final class MoreMatchesBackListener implements View.OnClickListener {
    public final MoreMatchesActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public MoreMatchesBackListener(MoreMatchesActivity activity) {
        this.activity = activity;
    }
}
