/*
 * Holds one email design layout: a slug, name and description, plus isBlank and isAltEmailLayout
 * flags.
 */
package GalsaVik.DomainType;

public class EmailDesignLayoutType {
    String slug;
    String name;
    String description;
    Boolean isBlank;
    Boolean isAltEmailLayout;

    @Override
    public String toString() {
        // Both flags must be non-null, or this throws a NullPointerException.
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isBlank: " + isBlank.toString() + " isAltEmailLayout: " + isAltEmailLayout.toString() + "]";
    }
}
