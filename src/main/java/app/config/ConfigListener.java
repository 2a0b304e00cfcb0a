/*
 * Completion hook for the remote config fetch. It sets AdConfig.configFetched whenever the task
 * finishes, without checking success or the result.
 */
package app.config;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigListener implements OnCompleteListener<Boolean> {
    public static final ConfigListener instance = new ConfigListener();
    @Override
    public final void onComplete(Task<Boolean> task) {
        Log.v("dsfsdf","3");

        AdConfig.configFetched = true;
    }
}
