package app.screens.model;

/**
 * One live batsman row. role is the playing role type, such as "C" or "WK".
 */
public class BatsmanStats {
    public String name;
    public String runs;
    public String balls;
    public String fours;
    public String sixes;
    public String strikeRate;
    public String role;

    public BatsmanStats(String name, String runs, String balls, String fours, String sixes,
                        String strikeRate, String role) {
        this.name = name;
        this.runs = runs;
        this.balls = balls;
        this.fours = fours;
        this.sixes = sixes;
        this.strikeRate = strikeRate;
        this.role = role;
    }
}
