package app.screens.model;

/**
 * All series details, including the start and end dates, are kept as strings. Arguments are
 * positional, so their order must match the constructor exactly.
 */
public class SeriesInfo {
    public String seriesId;
    public String seriesName;
    public String startDate;
    public String endDate;
    public String format;
    public String status;
    public String host;
    public String logoUrl;
    public String sponsor;
    public String season;
    public String country;
    public String type;

    public SeriesInfo(String seriesId, String seriesName, String startDate, String endDate,
                      String format, String status, String result, String host, String logoUrl,
                      String sponsor, String season, String country, String type) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.format = format;
        this.status = status;
        this.host = host;
        this.logoUrl = logoUrl;
        this.sponsor = sponsor;
        this.season = season;
        this.country = country;
        this.type = type;
    }
}
