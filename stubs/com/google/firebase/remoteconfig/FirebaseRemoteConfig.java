/*
 * Stand-in for Firebase Remote Config, which no registry serves here. It keeps the defaults that
 * the app sets and, on fetchAndActivate(), takes the fetched values from the JSON object in the
 * file that the system property "remoteconfig.file" names, so that a run or a test points the
 * app's links at this machine. Only the members that the app calls are here.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String SETTINGS_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        // Ignores the settings, so fetch intervals and timeouts have no effect here, unlike
        // Firebase.
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (this) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** Fetches the values of the settings file on a worker thread and activates them. */
    public Task<Boolean> fetchAndActivate() {
        // Reads the file named by the property instead of the network, with no throttling; the
        // result is true only when the values differ from the active ones.
        return Tasks.call(executor, () -> {
            String path = System.getProperty(SETTINGS_FILE_PROPERTY);
            if (path == null) {
                throw new IllegalStateException("No remote-config settings: set -D" + SETTINGS_FILE_PROPERTY);
            }
            JSONObject fetched = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = fetched.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, fetched.getString(key));
            }
            synchronized (this) {
                boolean changed = !values.equals(active);
                active.clear();
                active.putAll(values);
                return changed;
            }
        });
    }
}
