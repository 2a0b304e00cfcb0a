package app.screens.model;

/**
 * Stores the first and last name as given, unchecked.
 */
public class PairName {
    public String firstName;
    public String lastName;

    public PairName(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
