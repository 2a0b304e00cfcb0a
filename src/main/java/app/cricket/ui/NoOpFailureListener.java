/*
 * A failure listener for Play services tasks that drops the exception without logging, for calls
 * that need a listener but take no action.
 */
package app.cricket.ui;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Keeps no state, so the single shared INSTANCE can serve every caller.
 */
public final class NoOpFailureListener implements OnFailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    public NoOpFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
