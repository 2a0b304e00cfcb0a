package app.screens.model;

/**
 * Stores three strings in constructor order, with no checks.
 */
public class TripleInfo {
    public String first;
    public String second;
    public String third;

    public TripleInfo(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
