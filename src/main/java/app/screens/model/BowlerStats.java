/*
 * Holds a live bowler's eight figures as text, adding fours and sixes to the six fields that
 * BowlerInfo carries.
 */
package app.screens.model;

/**
 * One live bowler row. All figures are kept as the text the server sent.
 */
public class BowlerStats {
    public String name;
    public String overs;
    public String maidens;
    public String fours;
    public String sixes;
    public String runs;
    public String wickets;
    public String economy;

    /**
     * fours and sixes sit between maidens and runs, so a caller used to BowlerInfo's order would
     * shift runs into fours without a compile error.
     */
    public BowlerStats(String name, String overs, String maidens, String fours, String sixes,
                       String runs, String wickets, String economy) {
        this.name = name;
        this.overs = overs;
        this.maidens = maidens;
        this.fours = fours;
        this.sixes = sixes;
        this.runs = runs;
        this.wickets = wickets;
        this.economy = economy;
    }
}
