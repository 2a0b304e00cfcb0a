/*
 * Reloads matches through the handler's fragment, but only while its activity exists and isn't
 * finishing, so a late refresh after leaving does nothing.
 */
package app.scorecard.ui;

import app.scorecard.ui.MatchListFragment.MatchListResponseHandler;

public class RefreshRunnable implements Runnable {
    public final MatchListResponseHandler wrapper;

    public RefreshRunnable(MatchListResponseHandler wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.fragment.getActivity() != null && !wrapper.fragment.getActivity().isFinishing()) {
            wrapper.fragment.loadMatches();
        }
    }
}
