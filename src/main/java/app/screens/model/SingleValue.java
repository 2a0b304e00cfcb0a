package app.screens.model;

/**
 * Holds a single string value as given.
 */
public class SingleValue {
    public String value;

    public SingleValue(String value) {
        this.value = value;
    }
}
