/*
 * Holds one webhook type with a single Boolean flag, isCheckin, which must be non-null before
 * toString is called.
 */
package GalsaVik.DomainType;

public class PoolWebhookType {

    String slug;
    String name;
    String description;
    Boolean isCheckin;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isCheckin: " + isCheckin.toString() + "]";

    }

}
