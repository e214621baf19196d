/*
 * Holds one contact type with slug, name, description and the isFull and isCreate flags; toString
 * throws a NullPointerException if either flag is unset.
 */
package GalsaVik.DomainType;

public class PoolContactType {

    String slug;
    String name;
    String description;
    Boolean isFull;
    Boolean isCreate;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isFull: " + isFull.toString() + " isCreate: " + isCreate.toString() + "]";

    }

}
