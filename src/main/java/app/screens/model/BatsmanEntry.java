/*
 * Gives scorecard batting rows a type of their own, passing all eight values unchanged to
 * BatsmanInfo in the same order.
 */
package app.screens.model;

/**
 * One batting row of the IPL scorecard; longData is the dismissal line.
 */
public class BatsmanEntry extends BatsmanInfo {
    public BatsmanEntry(String name, String runs, String balls, String fours, String sixes, String strikeRate, String role, String detail) {
        super(name, runs, balls, fours, sixes, strikeRate, role, detail);
    }
}
