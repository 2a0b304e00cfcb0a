package app.cricket.ui;

import android.os.Handler;
import android.view.View;

import app.screens.model.MatchItem;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.ArrayList;

public final class LiveTabListener implements View.OnClickListener {
    public final MoreMatchesActivity activity;

    @Override
    public final void onClick(View v) {
        MoreMatchesActivity moreMatchesActivity = activity;
        moreMatchesActivity.fixturesText.setBackgroundColor(moreMatchesActivity.getResources().getColor(R.color.tab1));
        moreMatchesActivity.resultsText.setBackgroundColor(moreMatchesActivity.getResources().getColor(R.color.white));
        moreMatchesActivity.matches = new ArrayList<MatchItem>();
        moreMatchesActivity.loadMatches("true");
        moreMatchesActivity.loadingBar.setVisibility(View.VISIBLE);
        moreMatchesActivity.matchesRecycler.setVisibility(View.GONE);
        moreMatchesActivity.noDataText.setVisibility(View.GONE);
        moreMatchesActivity.viewAllText.setVisibility(View.GONE);
        // A Handler created here uses the click thread's looper, the main thread. The loader hides
        // after 2000 ms, not when loading completes.
        new Handler().postDelayed(new HideProgressTask(moreMatchesActivity), 2000);
    }

    public LiveTabListener(MoreMatchesActivity activity) {
        this.activity = activity;
    }
}
