/*
 * Handles clicks on the fixtures tab of the matches screen: it colors fixtures as selected and
 * results as white, starts a load with "true", and hides the list, empty text and view-all link
 * while the loading bar shows.
 */
package app.cricket.ui;

import android.os.Handler;
import android.view.View;

import app.screens.model.MatchItem;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;

public final class FixturesTabListener implements View.OnClickListener {
    public final MoreMatchesActivity activity;

    @Override
    public final void onClick(View v) {
        activity.fixturesText.setBackgroundColor(activity.getResources().getColor(R.color.tab1));
        activity.resultsText.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Replaced before loadMatches, since parsed matches are appended to this list and would
        // otherwise join the previous tab's items.
        activity.matches = new ArrayList<MatchItem>();
        activity.loadMatches("true");
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.matchesRecycler.setVisibility(View.GONE);
        activity.noDataText.setVisibility(View.GONE);
        activity.viewAllText.setVisibility(View.GONE);
        // A Handler created here uses the click thread's looper, the main thread. The loader hides
        // after 2000 ms, not when loading completes.
        new Handler().postDelayed(new HideProgressTask(activity), 2000);
    }

    public FixturesTabListener(MoreMatchesActivity activity) {
        this.activity = activity;
    }
}
