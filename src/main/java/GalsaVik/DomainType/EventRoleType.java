/*
 * Holds an event role type as a slug, name and description plus five Boolean flags, all with
 * package access.
 */
package GalsaVik.DomainType;

public class EventRoleType {

    String slug;
    String name;
    String description;
    Boolean isOrganizer;
    Boolean isAssistant;
    Boolean isSupport;
    Boolean isCheckInStaff;
    Boolean isReadOnly;

    /**
     * Each flag is dereferenced, so a null flag throws NullPointerException while null strings
     * print as null.
     */
    public String toString( ) {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isOrganizer: " + isOrganizer.toString() + " isAssistant: " + isAssistant.toString() + " isSupport: " + isSupport.toString() + " isCheckInStaff: " + isCheckInStaff.toString() + " isReadOnly: " + isReadOnly.toString() + "]";
    }
}
