/*
 * Wraps one HTML string of a summary; the markup is not parsed here.
 */
package app.screens.model;

/**
 * One HTML comment of a match summary, held as given.
 */
public class SummaryComment {
    public String html;

    public SummaryComment(String html) {
        this.html = html;
    }
}
