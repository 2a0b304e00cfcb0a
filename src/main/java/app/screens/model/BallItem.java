/*
 * Turns one ball's values into the few strings the recent-balls strip needs: the total runs, the
 * three boundary and wicket flags, and a marker for an over's first ball.
 */
package app.screens.model;

/**
 * One ball of the recent-balls strip (latest first). ball is the total runs; the flags are "true"
 * or "false". overEnd is "1" on the first ball of an over, after which the strip shows its
 * separator from the over before.
 */
public class BallItem {
    public String ball;
    public String isFour;
    public String isSix;
    public String isWicket;
    public String overEnd;

    public BallItem(String overNumber, String ballNumber, String totalRuns, String isFour, String isSix,
                    String isWicket, String wides, String noballs, String legbyes, String byes) {
        this.ball = totalRuns;
        this.isFour = isFour;
        this.isSix = isSix;
        this.isWicket = isWicket;
        // Only the exact text "1" sets the marker, so "01" gives "0", and a null ballNumber throws
        // here.
        this.overEnd = ballNumber.equals("1") ? "1" : "0";
    }
}
