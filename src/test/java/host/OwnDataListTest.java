/*
 * Runs the data server on this test's own JSON file with the shared settings, points the app at
 * it, and checks that the main tabs' Home list shows that file's two matches. The server is
 * stopped in a finally block, so a failed assertion never leaves it running.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import dataserver.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/** The stand-in server on data of this test's own, read through the app's Home list. */
@RunWith(RobolectricTestRunner.class)
public class OwnDataListTest {
    @Test
    public void homeListShowsTheMatchesOfTheServersData() throws Exception {
        DataServer own = DataServer.start(Paths.get("src/test/resources/host/own-data.json"), AppHost.SETTINGS);
        try {
            AppHost.configure(own);
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
            RecyclerView home = tabs.findViewById(R.id.main_recyclerView);
            // The null check comes first because the wait can begin before the list has an
            // adapter; 2 is the number of matches the own file holds.
            AppHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 2, "the Home list");
            List<String> texts = AppHost.texts(home);
            assertTrue(texts.toString(), texts.contains("Opener") && texts.contains("Final"));
            // Texts come in screen order, so the third text after a match title belongs to that
            // same row, and here it must read OWL.
            assertEquals("OWL", texts.get(texts.indexOf("Opener") + 3));
        } finally {
            own.stop();
        }
    }
}
