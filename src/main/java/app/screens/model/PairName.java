package app.screens.model;

/**
 * Stores a status text and its date and time as given, unchecked.
 */
public class PairName {
    public String statusText;
    public String dateTime;

    public PairName(String statusText, String dateTime) {
        this.statusText = statusText;
        this.dateTime = dateTime;
    }
}
