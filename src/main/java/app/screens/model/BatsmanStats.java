/*
 * Builds a live batting row whose longData starts as an empty string rather than null, with the
 * other seven values passed through in order.
 */
package app.screens.model;

/**
 * One live batsman row: a batting row without a dismissal line.
 */
public class BatsmanStats extends BatsmanInfo {
    public BatsmanStats(String name, String runs, String balls, String fours, String sixes,
                        String strikeRate, String role) {
        super(name, runs, balls, fours, sixes, strikeRate, role, "");
    }
}
