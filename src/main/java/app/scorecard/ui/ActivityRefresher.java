/*
 * Runnable that reloads the trending matches of the fragment held by a HomeFragmentHandler, and
 * does nothing when the activity is null or already finishing.
 */
package app.scorecard.ui;

import android.app.Activity;

public class ActivityRefresher implements Runnable {
    public final HomeFragment.HomeFragmentHandler owner;
    public final Activity activity;

    public ActivityRefresher(HomeFragment.HomeFragmentHandler owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing()) {
            owner.fragment.loadTrendingMatches(activity);
        }
    }
}
