/*
 * Reloads scores through the fragment only while its activity exists and is not finishing.
 * Otherwise no reload is started.
 */
package app.scorecard.ui;

public final class RefreshTask implements Runnable {
    public final MatchFragmentCallback owner;

    @Override
    public final void run() {
        if (owner.fragment.getActivity() != null && !owner.fragment.getActivity().isFinishing()) {
            owner.fragment.loadScores();
        }
    }

    public RefreshTask(MatchFragmentCallback owner) {
        this.owner = owner;
    }
}
