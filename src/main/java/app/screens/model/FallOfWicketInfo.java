/*
 * Carries one fall of wicket to FallOfWicketAdapter, which shows batsman, then score and
 * wicketNumber joined by a dash, then overs.
 */
package app.screens.model;

/**
 * One fall of wicket of the scorecard: the batsman out, the wicket's number, the score then and the
 * overs. Constructor order is batsman, wicketNumber, score, overs, whatever the field order.
 */
public class FallOfWicketInfo {
    public String wicketNumber;
    public String batsman;
    public String score;
    public String overs;

    public FallOfWicketInfo(String batsman, String wicketNumber, String score, String overs) {
        this.wicketNumber = wicketNumber;
        this.batsman = batsman;
        this.score = score;
        this.overs = overs;
    }
}
