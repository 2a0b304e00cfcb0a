/*
 * Mirrors BowlingCareerStat for batting: fifteen strings taken by position, with type last as
 * format is last there.
 */
package app.screens.model;

/**
 * One batting row of a player's career averages; every value is kept as received text.
 */
public class CareerStat {
    /**
     * Neither line gives a default value; the only constructor sets all fifteen fields.
     */
    public String matches, innings, notOuts, runs, highestScore, average, balls, strikeRate;
    public String hundreds, fifties, fours, sixes, catches, stumpings, type;

    /**
     * Arguments bind to the fields in their declared order, so swapping runs with highestScore, or
     * fours with sixes, compiles and shows the wrong figure.
     */
    public CareerStat(String matches, String innings, String notOuts, String runs, String highestScore,
                      String average, String balls, String strikeRate, String hundreds, String fifties,
                      String fours, String sixes, String catches, String stumpings, String type) {
        this.matches = matches;
        this.innings = innings;
        this.notOuts = notOuts;
        this.runs = runs;
        this.highestScore = highestScore;
        this.average = average;
        this.balls = balls;
        this.strikeRate = strikeRate;
        this.hundreds = hundreds;
        this.fifties = fifties;
        this.fours = fours;
        this.sixes = sixes;
        this.catches = catches;
        this.stumpings = stumpings;
        this.type = type;
    }
}
