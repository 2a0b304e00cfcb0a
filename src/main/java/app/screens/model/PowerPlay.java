/*
 * Keeps three strings in constructor order: overs, runs, wickets. Nothing here formats them or
 * adds them up.
 */
package app.screens.model;

/**
 * One powerplay of the IPL scorecard: its overs, runs and wickets, stored as given, with no checks.
 */
public class PowerPlay {
    public String overs;
    public String runs;
    public String wickets;

    public PowerPlay(String overs, String runs, String wickets) {
        this.overs = overs;
        this.runs = runs;
        this.wickets = wickets;
    }
}
