package app.screens.model;

/**
 * Holds one key and value pair of strings, unchecked.
 */
public class PairInfo {
    public String key;
    public String value;

    public PairInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
