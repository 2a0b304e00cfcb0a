/*
 * Pairs two strings for a list of past meetings, stored in constructor order: statusText, then
 * dateTime.
 */
package app.screens.model;

/**
 * One match between the two teams: its status text and its start date and time, unchecked.
 */
public class HeadToHeadResult {
    public String statusText;
    public String dateTime;

    public HeadToHeadResult(String statusText, String dateTime) {
        this.statusText = statusText;
        this.dateTime = dateTime;
    }
}
