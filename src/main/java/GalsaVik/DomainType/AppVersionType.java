/*
 * Holds one app version entry: a slug, a display name, a description and four Boolean flags that
 * mark which app and platform the entry stands for.
 */
package GalsaVik.DomainType;

public class AppVersionType {
    String slug;
    String name;
    String description;
    Boolean isCheckInIos;
    Boolean isCheckInAndroid;
    Boolean isTicketBlockManagementIos;
    Boolean isTicketBlockManagementAndroid;

    @Override
    public String toString() {
        // Unset string fields print as "null", but each Boolean has toString called on it
        // directly, so any unset flag throws a NullPointerException.
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isCheckInIos: " + isCheckInIos.toString() + " isCheckInAndroid: " + isCheckInAndroid.toString() + " isTicketBlockManagementIos: " + isTicketBlockManagementIos.toString() + " isTicketBlockManagementAndroid: " + isTicketBlockManagementAndroid.toString() + "]";
    }
}
