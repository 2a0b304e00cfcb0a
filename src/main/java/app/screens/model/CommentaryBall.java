/*
 * Carries one commentary ball from parsing to its row as thirteen strings. Nothing is parsed here,
 * so whoever reads the flags compares them as text.
 */
package app.screens.model;

/**
 * One ball of commentary; every value, including the flags, is kept as a string. Arguments are
 * positional, so their order must match the constructor exactly.
 */
public class CommentaryBall {
    public String over;
    public String runs;
    public String wicket;
    public String four;
    public String six;
    public String title;
    public String overNumber;
    public String byes;
    public String legByes;
    public String wides;
    public String comment;
    public String dismissal;
    public String noBalls;

    /**
     * over and overNumber are separate parameters and both are kept. The extras come as byes,
     * legByes and wides, then noBalls only after comment and dismissal, which makes noBalls easy
     * to misplace.
     */
    public CommentaryBall(String over, String runs, String wicket, String four, String six, String title,
                          String overNumber, String byes, String legByes, String wides, String comment,
                          String dismissal, String noBalls) {
        this.over = over;
        this.runs = runs;
        this.wicket = wicket;
        this.four = four;
        this.six = six;
        this.title = title;
        this.overNumber = overNumber;
        this.byes = byes;
        this.legByes = legByes;
        this.wides = wides;
        this.comment = comment;
        this.dismissal = dismissal;
        this.noBalls = noBalls;
    }
}
