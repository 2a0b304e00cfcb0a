/*
 * Handles clicks on the view-all link that appears when the fixtures tab has nothing. It switches
 * the tabs to results, clears the list, starts a load with "false" and shows only the loading bar.
 */
package app.cricket.ui;

import android.os.Handler;
import android.view.View;

import app.screens.model.MatchItem;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;

public final class ViewAllMatchesListener implements View.OnClickListener {
    public final SeriesMatchesParseTask task;

    @Override
    public final void onClick(View view) {
        MoreMatchesActivity activity = task.parent.activity;

        activity.fixturesText.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.resultsText.setBackgroundColor(activity.getResources().getColor(R.color.tab1));
        // Starts a new list object. The adapter keeps the old list until a parse assigns this one
        // to it.
        activity.matches = new ArrayList<MatchItem>();
        activity.loadMatches("false");
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.matchesRecycler.setVisibility(View.GONE);
        activity.noDataText.setVisibility(View.GONE);
        activity.viewAllText.setVisibility(View.GONE);
        // Handler() uses the main looper because clicks arrive there. ShowMatchesTask receives the
        // same parse task after 2000 ms.
        new Handler().postDelayed(new ShowMatchesTask(task), 2000);
    }

    public ViewAllMatchesListener(SeriesMatchesParseTask task) {
        this.task = task;
    }
}
