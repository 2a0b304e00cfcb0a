/*
 * Forwards a click on whatever view it is attached to into the activity's onBackPressed, so that
 * view acts like the back key.
 */
package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

public final class BackClickListener implements View.OnClickListener {
    public final TeamPlayerActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(TeamPlayerActivity activity) {
        this.activity = activity;
    }
}
