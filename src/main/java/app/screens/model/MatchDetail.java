package app.screens.model;

/**
 * Constructor takes matchId before title; all six values are kept as text.
 */
public class MatchDetail {
    public String title;
    public String matchId;
    public String date;
    public String venue;
    public String result;
    public String status;

    public MatchDetail(String matchId, String title, String date, String venue, String result, String status) {
        this.title = title;
        this.matchId = matchId;
        this.date = date;
        this.venue = venue;
        this.result = result;
        this.status = status;
    }
}
