/*
 * Holds a venue's id, name, city, country, capacity and coordinates, all as strings stored exactly
 * as passed in.
 */
package app.screens.model;

public class VenueInfo {
    public String venueId;
    public String venueName;
    public String city;
    public String country;
    public String capacity;
    /**
     * Coordinates are kept as text; callers must parse them before any numeric use.
     */
    public String latitude;
    public String longitude;

    public VenueInfo(String venueId, String venueName, String city, String country,
                     String capacity, String latitude, String longitude) {
        this.venueId = venueId;
        this.venueName = venueName;
        this.city = city;
        this.country = country;
        this.capacity = capacity;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
