package app.cricket.ui;

import android.view.View;

/**
 * Runs 2000 ms after a "View all matches" click. It hides the loader and shows the match list.
 */
public class ShowMatchesTask implements Runnable {
    public final SeriesMatchesParseTask task;

    @Override
    public void run() {
        task.parent.activity.loadingBar.setVisibility(View.GONE);
        task.parent.activity.matchesRecycler.setVisibility(View.VISIBLE);
    }

    public ShowMatchesTask(SeriesMatchesParseTask task) {
        this.task = task;
    }
}
