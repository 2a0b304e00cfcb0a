/*
 * One mutable row model serves four match lists. The trending, upcoming and series constructors
 * differ only in which trailing values they accept; all of them end in the thirty-value
 * constructor, which is the only one that assigns fields. Each constructor takes a different
 * number of parameters (27, 30, 29 and 28), so Java picks the overload by count alone, and adding
 * a parameter to one could make it clash with another. A value that a list lacks arrives as Java
 * null.
 */
package app.screens.model;

/**
 * One row of a match list. viewType 1 marks a native-ad row, 0 a match. Absent values are the
 * text "null".
 */
public class MatchItem {
    /**
     * These fields are public, mutable and have no defaults. Each list's constructor leaves the
     * fields it does not take as null.
     */
    public String date, time, title, status, statusText, teamName1, teamScore1, logo1, teamName2, teamScore2, logo2;
    public String objectId, objectId2, objectId3, abbreviation, abbreviation2, international, series, over1, over2;
    public String coverage, stage, team1Playing, team2Playing, format, winner, team1Id, team2Id, state, liveInning;
    /**
     * This is the only int field, and the only one the series constructor fills with a constant,
     * 0.
     */
    public int viewType;

    /** Trending list: format and liveInning, no winner, team ids or state. */
    public MatchItem(String date, String time, String title, String status, String statusText, String teamName1,
                     String teamScore1, String logo1, String teamName2, String teamScore2, String logo2, String objectId,
                     String objectId2, String objectId3, String abbreviation, String abbreviation2, String international,
                     String series, String over1, String over2, String coverage, String stage, String team1Playing,
                     String team2Playing, String format, String liveInning, int viewType) {
        // Passes null for winner, both team ids and state. For example, a trending row ends with
        // format set, winner null and viewType as given.
        this(date, time, title, status, statusText, teamName1, teamScore1, logo1, teamName2, teamScore2, logo2, objectId,
                objectId2, objectId3, abbreviation, abbreviation2, international, series, over1, over2, coverage, stage,
                team1Playing, team2Playing, null, null, null, null, liveInning, viewType);
        // This has to follow this(...), since Java requires the delegating call first. The
        // thirty-value constructor never sets format, so this line is the only place it gets a
        // value.
        this.format = format;
    }

    /** Live and recent lists. */
    public MatchItem(String date, String time, String title, String status, String statusText, String teamName1,
                     String teamScore1, String logo1, String teamName2, String teamScore2, String logo2, String objectId,
                     String objectId2, String objectId3, String abbreviation, String abbreviation2, String international,
                     String series, String over1, String over2, String coverage, String stage, String team1Playing,
                     String team2Playing, String winner, String team1Id, String team2Id, String state, String liveInning,
                     int viewType) {
        // Assigns every field except format, which stays null unless the trending constructor sets
        // it afterwards.
        this.date = date;
        this.time = time;
        this.title = title;
        this.status = status;
        this.statusText = statusText;
        this.teamName1 = teamName1;
        this.teamScore1 = teamScore1;
        this.logo1 = logo1;
        this.teamName2 = teamName2;
        this.teamScore2 = teamScore2;
        this.logo2 = logo2;
        this.objectId = objectId;
        this.objectId2 = objectId2;
        this.objectId3 = objectId3;
        this.abbreviation = abbreviation;
        this.abbreviation2 = abbreviation2;
        this.international = international;
        this.series = series;
        this.over1 = over1;
        this.over2 = over2;
        this.coverage = coverage;
        this.stage = stage;
        this.team1Playing = team1Playing;
        this.team2Playing = team2Playing;
        this.winner = winner;
        this.team1Id = team1Id;
        this.team2Id = team2Id;
        this.state = state;
        this.liveInning = liveInning;
        this.viewType = viewType;
    }

    /** Upcoming list: no liveInning. */
    public MatchItem(String date, String time, String title, String status, String statusText, String teamName1,
                     String teamScore1, String logo1, String teamName2, String teamScore2, String logo2, String objectId,
                     String objectId2, String objectId3, String abbreviation, String abbreviation2, String international,
                     String series, String over1, String over2, String coverage, String stage, String team1Playing,
                     String team2Playing, String winner, String team1Id, String team2Id, String state, int viewType) {
        // Passes null for liveInning and keeps the viewType it was given.
        this(date, time, title, status, statusText, teamName1, teamScore1, logo1, teamName2, teamScore2, logo2, objectId,
                objectId2, objectId3, abbreviation, abbreviation2, international, series, over1, over2, coverage, stage,
                team1Playing, team2Playing, winner, team1Id, team2Id, state, null, viewType);
    }

    /** Series list: a match row, no liveInning. */
    public MatchItem(String date, String time, String title, String status, String statusText, String teamName1,
                     String teamScore1, String logo1, String teamName2, String teamScore2, String logo2, String objectId,
                     String objectId2, String objectId3, String abbreviation, String abbreviation2, String international,
                     String series, String over1, String over2, String coverage, String stage, String team1Playing,
                     String team2Playing, String winner, String team1Id, String team2Id, String state) {
        // Calls the upcoming constructor with viewType 0, so series rows are always match rows,
        // and liveInning becomes null one step later.
        this(date, time, title, status, statusText, teamName1, teamScore1, logo1, teamName2, teamScore2, logo2, objectId,
                objectId2, objectId3, abbreviation, abbreviation2, international, series, over1, over2, coverage, stage,
                team1Playing, team2Playing, winner, team1Id, team2Id, state, 0);
    }
}
