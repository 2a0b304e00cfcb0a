/*
 * Swaps RecentFragment's progress bar for its recycler view; both fields must be set before this
 * runs.
 */
package app.scorecard.ui;

import android.view.View;

public final class ViewToggleRunnable implements Runnable {
    public final RecentFragment owner;

    public ViewToggleRunnable(RecentFragment owner) {
        this.owner = owner;
    }

	@Override
	public final void run() {
        owner.progressBar.setVisibility(View.GONE);
        owner.recyclerView.setVisibility(View.VISIBLE);
	}
}
