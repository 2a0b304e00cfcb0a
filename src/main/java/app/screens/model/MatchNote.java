/*
 * Wraps one note string so note lists hold typed objects.
 */
package app.screens.model;

/**
 * One note of an IPL match (the "Notes" of its summary), held as given.
 */
public class MatchNote {
    public String text;

    public MatchNote(String text) {
        this.text = text;
    }
}
