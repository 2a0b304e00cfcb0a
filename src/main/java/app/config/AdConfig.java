/*
 * Process-wide static state shared between screens: match, series and player ids, innings
 * selectors, a config-fetched flag and one ad callback hook.
 */
package app.config;

public class AdConfig {
    /**
     * volatile because it is written from a task completion callback and may be read on another
     * thread.
     */
    public static volatile boolean configFetched = false;
    public static String matchId = "", seriesId = "", playerId = "", scorecardInnings = "1", commentaryInnings = "0", iplInnings = "2";
    public static int splashStarted = 0;
    public static AdCallback adCallback;
    public interface AdCallback {
        void onAdReady();
        void onDismiss();
    }

}
