/*
 * Describes one event-count bucket: a slug, name and description, plus three Boolean flags for
 * fewer than five, between five and thirty, or more than thirty events.
 */
package GalsaVik.DomainType;

public class CIOMarketingEventCountType {
    String slug;
    String name;
    String description;
    Boolean isFewerThanFive;
    Boolean isMoreThanThirty;
    Boolean isBetweenFiveAndThirty;

    @Override
    public String toString() {
        // Every Boolean flag must be set before this is called, since each one is dereferenced.
        // Null strings just print as "null".
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isFewerThanFive: " + isFewerThanFive.toString() + " isMoreThanThirty: " + isMoreThanThirty.toString() + " isBetweenFiveAndThirty: " + isBetweenFiveAndThirty.toString() + "]";
    }
}
