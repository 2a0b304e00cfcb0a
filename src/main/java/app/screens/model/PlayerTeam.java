/*
 * Keeps name, then logo, in constructor order; the logo url is stored as text and is not fetched
 * here.
 */
package app.screens.model;

/**
 * Holds one team of a player: its name and its logo url, unchecked.
 */
public class PlayerTeam {
    public String name;
    public String logo;

    public PlayerTeam(String name, String logo) {
        this.name = name;
        this.logo = logo;
    }
}
