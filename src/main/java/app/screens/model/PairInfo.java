package app.screens.model;

/**
 * Holds one team name and its logo url, unchecked.
 */
public class PairInfo {
    public String name;
    public String logo;

    public PairInfo(String name, String logo) {
        this.name = name;
        this.logo = logo;
    }
}
