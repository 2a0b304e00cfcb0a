/*
 * Keeps a ball's own figures and its over's totals together, so one row can show both without
 * looking up other balls.
 */
package app.screens.model;

/**
 * One ball of IPL commentary with its over's summary. All values are kept as strings. Arguments
 * are positional, so their order must match the constructor exactly.
 */
public class IplCommentaryBall {
    public String over;
    public String runs;
    public String batsmanRuns;
    public String title;
    public String boundary;
    public String ballType;
    public String extraRuns;
    public String wicket;
    public String overRuns;
    public String summaryOver;
    public String overScore;

    /**
     * The ball values (over through wicket) come first and the over values (overRuns, summaryOver,
     * overScore) last. runs, batsmanRuns and extraRuns are all strings, so swapping two of them
     * compiles.
     */
    public IplCommentaryBall(String over, String runs, String batsmanRuns, String title,
                             String boundary, String ballType, String extraRuns, String wicket,
                             String overRuns, String summaryOver, String overScore) {
        this.over = over;
        this.runs = runs;
        this.batsmanRuns = batsmanRuns;
        this.title = title;
        this.boundary = boundary;
        this.ballType = ballType;
        this.extraRuns = extraRuns;
        this.wicket = wicket;
        this.overRuns = overRuns;
        this.summaryOver = summaryOver;
        this.overScore = overScore;
    }
}
