/*
 * Switches the team screen from loading to content: the loading bar becomes GONE, taking no layout
 * space, and the team info layout becomes visible.
 */
package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

public final class ShowContentRunnable implements Runnable {
    public final TeamPlayerActivity activity;

    @Override
    public final void run() {
        activity.loadingBar.setVisibility(View.GONE);
        activity.teamInfoLayout.setVisibility(View.VISIBLE);
    }

    public ShowContentRunnable(TeamPlayerActivity activity) {
        this.activity = activity;
    }
}
