/*
 * Keeps one bowler's figures exactly as passed, in constructor order; nothing is converted, so an
 * economy of "7.00" stays text and a null stays null.
 */
package app.screens.model;

/**
 * One bowler's line of a scorecard; all six values are kept as text.
 */
public class BowlerInfo {
    public String name;
    public String overs;
    public String maidens;
    public String runs;
    public String wickets;
    public String economy;

    public BowlerInfo(String name, String overs, String maidens, String runs, String wickets, String economy) {
        this.name = name;
        this.overs = overs;
        this.maidens = maidens;
        this.runs = runs;
        this.wickets = wickets;
        this.economy = economy;
    }
}
