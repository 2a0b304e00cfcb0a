/*
 * Runs as a task for the fragment's MatchDetailHandler, reading and replacing the fragment's
 * adapter fields directly. It ends with loadScorecard, so all four new adapters are attached
 * before that load begins.
 */
package app.scorecard.ui;

import app.ui.adapter.LiveBatsmenAdapter;
import app.ui.adapter.CommentaryAdapter;
import app.ui.adapter.LiveBowlersAdapter;
import app.ui.adapter.RecentBallAdapter;

/**
 * Rebuilds and attaches the four live adapters and reloads the scorecard. The whole step is
 * skipped once the activity is gone or finishing, or the tab is hidden.
 */
public final class ViewsReloadTask implements Runnable {

    public final LiveScorecardFragment.MatchDetailHandler owner;

    public ViewsReloadTask(LiveScorecardFragment.MatchDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        // getActivity is called in each test, and the && order stops at a null activity before
        // isFinishing is reached; getUserVisibleHint is the visible-tab test.
        if (owner.fragment.getActivity() != null && !owner.fragment.getActivity().isFinishing() && owner.fragment.getUserVisibleHint()) {

            // Each adapter is stored in its fragment field before it is attached, so the
            // fragment's other code and the recycler refer to the same instance.
            owner.fragment.batsmanAdapter = new LiveBatsmenAdapter(owner.fragment.getActivity());
            owner.fragment.batsmanRecycler.setAdapter(owner.fragment.batsmanAdapter);
            owner.fragment.batsmanAdapter.notifyDataSetChanged();

            owner.fragment.bowlerAdapter = new LiveBowlersAdapter(owner.fragment.getActivity());
            owner.fragment.bowlerRecycler.setAdapter(owner.fragment.bowlerAdapter);
            owner.fragment.bowlerAdapter.notifyDataSetChanged();

            owner.fragment.recentBallsAdapter = new RecentBallAdapter(owner.fragment.getActivity());
            owner.fragment.recentBallsRecycler.setAdapter(owner.fragment.recentBallsAdapter);
            owner.fragment.recentBallsAdapter.notifyDataSetChanged();

            owner.fragment.commentaryAdapter = new CommentaryAdapter(owner.fragment.getActivity());
            owner.fragment.commentaryRecycler.setAdapter(owner.fragment.commentaryAdapter);
            owner.fragment.commentaryAdapter.notifyDataSetChanged();

            // Called only after all four recyclers have their new adapters, and skipped with them
            // when the guard fails.
            owner.fragment.loadScorecard();
        }

    }
}
