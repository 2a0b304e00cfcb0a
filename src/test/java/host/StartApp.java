/*
 * Starts the app the way a device would, from the launch intent of its own package, once the data
 * server holds the sample data. It then follows the splash screen into the main tabs and waits for
 * the Home list to fill. Native graphics mode makes Robolectric render real pixels, and the fixed
 * screen qualifiers give the PNG a fixed size. The decor view is saved under target and every text
 * on it is printed, so the run shows the screen and asserts nothing.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The start command (README): the stand-in server on the sample data, then the app from its
 * launcher under Robolectric, until the main tabs show the Home list; writes target/start.png and
 * prints the texts on the screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startSample();
    }

    @Test
    public void start() throws Exception {
        // The process lifecycle is started before any activity, as the launcher path is built on
        // it.
        AppHost.startProcessLifecycle();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is read from the launch intent rather than named, so whichever activity the
        // manifest marks as launcher is the one started.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // follow can only pick up an activity the splash has already started, so the splash is
        // polled until one is queued.
        AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, "the main tabs");
        Activity tabs = AppHost.follow(splash);
        RecyclerView home = tabs.findViewById(R.id.main_recyclerView);
        AppHost.waitFor(() -> home.getVisibility() == View.VISIBLE && home.getChildCount() > 0, "the Home list");
        View root = tabs.getWindow().getDecorView();
        Path png = Paths.get("target", "start.png");
        AppHost.screenshot(root, png);
        System.out.println("Screenshot: " + png.toAbsolutePath());
        for (String text : AppHost.texts(root)) {
            System.out.println(text);
        }
    }
}
