package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity;

/**
 * The fixtures-tab click posts this after 2000 ms to hide the loading bar, whether or not loading has
 * finished.
 */
public class HideProgressTask implements Runnable {

    public final MoreMatchesActivity activity;

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
    }

    public HideProgressTask(MoreMatchesActivity activity) {
        this.activity = activity;
    }
}
