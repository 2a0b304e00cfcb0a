/*
 * Carries one bowling-career row to the screen as fourteen strings, with format last. No field is
 * derived here, so every total, average and rate must already be computed by the caller.
 */
package app.screens.model;

/**
 * One bowling row of a player's career averages. Holds fourteen strings given by position, so
 * swapped arguments compile silently. Scores stay as received text rather than numbers.
 */
public class BowlingCareerStat {
    public String matches;
    public String innings;
    public String balls;
    public String runs;
    public String wickets;
    public String bbi;
    public String bbm;
    public String average;
    public String economy;
    public String strikeRate;
    public String fourWickets;
    public String fiveWickets;
    public String tenWickets;
    public String format;

    /**
     * Parameters follow the field order exactly. The four-, five- and ten-wicket counts are
     * adjacent, so a shifted argument lands in a neighbouring count unnoticed.
     */
    public BowlingCareerStat(String matches, String innings, String balls, String runs,
                             String wickets, String bbi, String bbm, String average,
                             String economy, String strikeRate, String fourWickets, String fiveWickets, String tenWickets,
                             String format) {
        this.matches = matches;
        this.innings = innings;
        this.balls = balls;
        this.runs = runs;
        this.wickets = wickets;
        this.bbi = bbi;
        this.bbm = bbm;
        this.average = average;
        this.economy = economy;
        this.strikeRate = strikeRate;
        this.fourWickets = fourWickets;
        this.fiveWickets = fiveWickets;
        this.tenWickets = tenWickets;
        this.format = format;
    }
}
