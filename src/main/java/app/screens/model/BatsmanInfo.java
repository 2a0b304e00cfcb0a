/*
 * Holds the eight text values of one batting row for its subclasses to reuse; nothing is parsed,
 * so runs and strikeRate keep whatever format the caller passed.
 */
package app.screens.model;

/**
 * One batting row of the scorecard. role is the player's role type ("C", "WK" ...) and longData
 * the dismissal text.
 */
public class BatsmanInfo {
    public String name;
    public String runs;
    public String balls;
    public String fours;
    public String sixes;
    public String strikeRate;
    public String role;
    public String longData;

    public BatsmanInfo(String name, String runs, String balls, String fours, String sixes, String strikeRate,
                       String role, String longData) {
        this.name = name;
        this.runs = runs;
        this.balls = balls;
        this.fours = fours;
        this.sixes = sixes;
        this.strikeRate = strikeRate;
        // LiveBatsmenAdapter calls equals on role, so a null role fails there when the row is
        // bound.
        this.role = role;
        this.longData = longData;
    }
}
