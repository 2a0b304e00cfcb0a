package app.cricket.ui;

import com.google.android.gms.tasks.OnFailureListener;
import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

/**
 * Keeps no state, so the single shared INSTANCE can serve every caller.
 */
public final class FailureLogListener implements OnFailureListener {
    public static final FailureLogListener INSTANCE = new FailureLogListener();

    public FailureLogListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        int initialTab = MainTabActivity.initialTab;
        e.getMessage();
    }
}
