/*
 * Starts two data servers once per test class for its subclasses, one from AppHost's sample and
 * one from a JSON file of their own, and configures AppHost with the sample again after every
 * test.
 */
package jobs;

import java.nio.file.Paths;

import dataserver.DataServer;
import host.AppHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The servers that the player and series tests share: the sample one, and one on their own series
 * and player data; remote config goes back to the sample after each test.
 */
public abstract class SeriesAndPlayersData {
    static DataServer sample, own;

    @BeforeClass
    public static void startServers() throws Exception {
        sample = AppHost.startSample();
        own = DataServer.start(Paths.get("src/test/resources/jobs/series-and-players.json"), AppHost.SETTINGS);
    }

    @After
    public void backToSample() throws Exception {
        AppHost.configure(sample);
    }

    @AfterClass
    public static void stopOwn() {
        // Only own is stopped here; this class never stops sample.
        own.stop();
    }
}
