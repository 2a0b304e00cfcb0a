package app.cricket.ui;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

/**
 * Keeps no state, so the single shared INSTANCE can serve every caller.
 */
public final class FailureLogListener implements c.c.b.d.a.h.a_2 {
    public static final FailureLogListener INSTANCE = new FailureLogListener();

    public FailureLogListener() {
    }

    @Override
    public final void b(Exception e) {
        int initialTab = MainTabActivity.initialTab;
        e.getMessage();
    }
}
