package app.screens.model;

/**
 * Holds a single name string as given.
 */
public class SingleName {
    public String name;

    public SingleName(String name) {
        this.name = name;
    }
}
