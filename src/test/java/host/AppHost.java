/*
 * Shared helpers for the Robolectric tests: one data server per run, remote config pointed at it
 * through the remoteconfig.file system property, and a polling wait that moves the main looper
 * along with real time. configure writes the server's settings with per-test overrides, clears
 * AdConfig.configFetched, fetches again through RemoteConfigManager and waits for the flag.
 * Calling it before building activities therefore gives them the new values. follow, texts and
 * screenshot inspect what the app started or drew.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.AdConfig;
import app.config.RemoteConfigManager;

import dataserver.DataServer;

import org.json.JSONObject;

/**
 * The host's part of a run under Robolectric: the stand-in data server, remote config pointed at
 * it, the main looper turned until the screen shows what is awaited, and activities started by
 * the app brought up.
 */
public final class AppHost {
    /**
     * These paths are relative, so tests must run with the project directory as the working
     * directory.
     */
    public static final Path SAMPLE_DATA = Paths.get("stubs/data/sample.json");
    public static final Path SETTINGS = Paths.get("stubs/data/remote-config.json");
    /**
     * Held statically, so all test classes in one run share one server.
     */
    private static DataServer sample;

    static {
        // A spinner tells its listener only when its selection changes, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private AppHost() {
    }

    /** Starts the server on the sample data (once) and points remote config at it. */
    public static DataServer startSample() throws IOException {
        // Only the first call starts a server. Later calls reuse it but still write its settings
        // and reset the property, which undoes an earlier configure.
        if (sample == null) {
            sample = DataServer.start(SAMPLE_DATA, SETTINGS);
        }
        System.setProperty("remoteconfig.file", sample.writeSettings().toString());
        return sample;
    }

    /** The sample data, to be changed by a test before it is served. */
    public static JSONObject sampleData() throws Exception {
        // Read from disk on each call, so a test's changes never reach the file or the shared
        // server.
        return new JSONObject(new String(Files.readAllBytes(SAMPLE_DATA), StandardCharsets.UTF_8));
    }

    /** Starts a server on the given data, written to a file of its own. */
    public static DataServer serve(JSONObject data) throws IOException {
        // Each call writes its own temp file and starts a new server, so servers on different data
        // stay apart.
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return DataServer.start(file, SETTINGS);
    }

    /**
     * Creates the manifest's ProcessLifecycleOwnerInitializer, as the platform does at process
     * start, so that the process lifecycle follows the activities. Once a run: it starts a
     * process-wide singleton.
     */
    public static void startProcessLifecycle() throws PackageManager.NameNotFoundException {
        // The authority is read from the merged manifest, so the provider is registered under the
        // name the app declares.
        Context context = RuntimeEnvironment.getApplication();
        String authority = context.getPackageManager().getProviderInfo(
                new ComponentName(context, ProcessLifecycleOwnerInitializer.class), 0).authority;
        // Setting up the provider runs its onCreate, which hooks the process lifecycle to activity
        // callbacks.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, authority);
    }

    /**
     * Points remote config at the server, with the given keys and values over its settings, and
     * fetches it again through the app's own RemoteConfigManager.
     */
    public static void configure(DataServer server, String... overrides) throws Exception {
        // Starts from the server's settings every time, so overrides from an earlier call don't
        // carry over.
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(server.writeSettings()), StandardCharsets.UTF_8));
        // Overrides alternate key and value, and an odd count makes overrides[i + 1] throw
        // ArrayIndexOutOfBoundsException. A key that is already present is replaced; for example,
        // ("app_update", "2") sets that setting to the string 2.
        for (int i = 0; i < overrides.length; i += 2) {
            settings.put(overrides[i], overrides[i + 1]);
        }
        Path file = Files.createTempFile("remote-config", ".json");
        Files.write(file, settings.toString().getBytes(StandardCharsets.UTF_8));
        // The property must point at the new file before the fetch, or the fetch won't see these
        // overrides.
        System.setProperty("remoteconfig.file", file.toString());
        // Cleared first so the wait below ends only when this fetch has set the flag, not an
        // earlier one.
        AdConfig.configFetched = false;
        RemoteConfigManager.fetchRemoteConfig();
        waitFor(() -> AdConfig.configFetched, "remote config");
    }

    /**
     * Turns the main looper, its clock going with the real one, until done holds, for at most
     * thirty seconds.
     */
    public static void waitFor(BooleanSupplier done, String what) {
        // The thirty-second limit is wall time, whatever the looper clock shows.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each pass moves the looper clock 20 ms and sleeps 20 ms, so app delays and real
            // background work move forward together; a 4000 ms splash wait takes about 200 passes.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Brings up the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // Takes the intent off the queue, so a second follow on the same activity gets the next
        // started intent or fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent without a component can't be built into an activity, so it fails the same way
        // as no intent at all.
        if (next == null || next.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        // The unchecked cast trusts the caller's T; a mismatch shows up as a ClassCastException
        // where the caller assigns the result.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that isn't VISIBLE, whether INVISIBLE or GONE, hides its whole subtree, so its
        // children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the others are trimmed; a group's own text comes before
            // its children's.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws root into a PNG file. */
    public static void screenshot(View root, Path png) throws IOException {
        // Uses the laid-out size, so a view never measured has width or height 0 and createBitmap
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png.toFile())) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
