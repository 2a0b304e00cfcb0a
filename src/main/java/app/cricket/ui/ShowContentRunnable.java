package app.cricket.ui;

import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

/**
 * Swaps the loading bar (GONE) for the team layout (VISIBLE); touches views, so it must run on the
 * UI thread.
 */
public final class ShowContentRunnable implements Runnable {
    public final TeamPlayerActivity activity;

    @Override
    public final void run() {
        final TeamPlayerActivity activity = this.activity;
        activity.loadingBar.setVisibility(8);
        activity.teamInfoLayout.setVisibility(0);
    }

    public ShowContentRunnable(TeamPlayerActivity activity) {
        this.activity = activity;
    }
}
