package app.screens.model;

/**
 * All details, including birth date and height, are kept as strings. Arguments are positional, so
 * their order must match the constructor exactly.
 */
public class PlayerProfile {
    public String over;
    public String name;
    public String country;
    public String battingStyle;
    public String bowlingStyle;
    public String birthDate;
    public String birthPlace;
    public String height;
    public String photoUrl;
    public String biography;

    public PlayerProfile(String playerId, String name, String country, String battingStyle,
                         String bowlingStyle, String birthDate, String birthPlace, String height,
                         String photoUrl, String pad, String biography) {
        this.over = playerId;
        this.name = name;
        this.country = country;
        this.battingStyle = battingStyle;
        this.bowlingStyle = bowlingStyle;
        this.birthDate = birthDate;
        this.birthPlace = birthPlace;
        this.height = height;
        this.photoUrl = photoUrl;
        this.biography = biography;
    }
}
