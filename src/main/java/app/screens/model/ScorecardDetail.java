package app.screens.model;

/**
 * Holds fourteen strings given by position, so swapped arguments compile silently. Scores stay as
 * received text rather than numbers.
 */
public class ScorecardDetail {
    public String matchId;
    public String seriesId;
    public String teamOneName;
    public String teamTwoName;
    public String teamOneScore;
    public String teamTwoScore;
    public String winner;
    public String venue;
    public String date;
    public String time;
    public String toss;
    public String umpire;
    public String referee;
    public String commentary;

    public ScorecardDetail(String matchId, String seriesId, String teamOneName, String teamTwoName,
                           String teamOneScore, String teamTwoScore, String winner, String venue,
                           String date, String time, String toss, String umpire, String referee,
                           String commentary) {
        this.matchId = matchId;
        this.seriesId = seriesId;
        this.teamOneName = teamOneName;
        this.teamTwoName = teamTwoName;
        this.teamOneScore = teamOneScore;
        this.teamTwoScore = teamTwoScore;
        this.winner = winner;
        this.venue = venue;
        this.date = date;
        this.time = time;
        this.toss = toss;
        this.umpire = umpire;
        this.referee = referee;
        this.commentary = commentary;
    }
}
