package app.screens.model;

/**
 * One batting row of the IPL scorecard, all values as text. role "C" or "WK" is shown after the
 * name; detail is the dismissal line.
 */
public class BatsmanEntry {
    public String name;
    public String runs;
    public String balls;
    public String fours;
    public String sixes;
    public String strikeRate;
    public String role;
    public String detail;

    public BatsmanEntry(String name, String runs, String balls, String fours, String sixes, String strikeRate, String role, String detail) {
        this.name = name;
        this.runs = runs;
        this.balls = balls;
        this.fours = fours;
        this.sixes = sixes;
        this.strikeRate = strikeRate;
        this.role = role;
        this.detail = detail;
    }
}
