/*
 * Holds one allotment type: a slug, display name, description and three Boolean flags; toString
 * prints every field and throws if any flag is null.
 */
package GalsaVik.DomainType;

public class PoolAllotmentType {

    String slug;
    String name;
    String description;
    Boolean isListly;
    Boolean isCIO;
    Boolean isGalsaVik;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isListly: " + isListly.toString() + " isCIO: " + isCIO.toString() + " isGalsaVik: " + isGalsaVik.toString() + "]";

    }

}
