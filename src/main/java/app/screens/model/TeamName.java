package app.screens.model;

/**
 * Holds one team name as given, with no checks or trimming.
 */
public class TeamName {
    public String name;

    public TeamName(String name) {
        this.name = name;
    }
}
