/*
 * Holds one innings summary as plain strings: innings id, batting and bowling teams, runs,
 * wickets, overs, extras and target.
 */
package app.screens.model;

public class InningsInfo {
    public String inningsId;
    public String battingTeam;
    public String bowlingTeam;
    public String runs;
    public String wickets;
    public String overs;
    public String extras;
    public String target;

    /**
     * Stores every argument as given, with no parsing or null checks; numbers stay as strings.
     */
    public InningsInfo(String inningsId, String battingTeam, String bowlingTeam, String runs,
                       String wickets, String overs, String extras, String target) {
        this.inningsId = inningsId;
        this.battingTeam = battingTeam;
        this.bowlingTeam = bowlingTeam;
        this.runs = runs;
        this.wickets = wickets;
        this.overs = overs;
        this.extras = extras;
        this.target = target;
    }
}
