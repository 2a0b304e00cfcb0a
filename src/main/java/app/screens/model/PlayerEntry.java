/*
 * Holds a player's name, role type, playing role and object id as strings.
 */
package app.screens.model;

public class PlayerEntry {
    public String name;
    public String roleType;
    public String playingRole;
    public String objectId;

    /**
     * roleType comes before name here, unlike the field order.
     */
    public PlayerEntry(String roleType, String name, String playingRole, String objectId) {
        this.name = name;
        this.roleType = roleType;
        this.playingRole = playingRole;
        this.objectId = objectId;
    }
}
