package app.scorecard.ui;

public final class RefreshTask implements Runnable {
    public final MatchFragmentCallback owner;

    @Override
    public final void run() {
        MatchFragmentCallback owner = this.owner;
        // Skips the reload when the fragment has no activity or the activity is finishing, so a
        // closed screen stops reloading.
        if (owner.this$0.getActivity() != null && !owner.this$0.getActivity().isFinishing()) {
            owner.this$0.loadScores();
        }
    }

    public RefreshTask(MatchFragmentCallback owner) {
        this.owner = owner;
    }
}
