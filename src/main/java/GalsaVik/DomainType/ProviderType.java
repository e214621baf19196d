/*
 * Holds one provider type with slug, name, description and four Boolean flags for Google, Marketo,
 * LinkedIn and Salesforce; toString calls toString on each flag, so all four must be set.
 */
package GalsaVik.DomainType;

public class ProviderType {

    String slug;
    String name;
    String description;
    Boolean isGoogle;
    Boolean isMarketo;
    Boolean isLinkedIn;
    Boolean isSalesforce;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isGoogle: " + isGoogle.toString() + " isMarketo: " + isMarketo.toString() + " isLinkedIn: " + isLinkedIn.toString() + " isSalesforce: " + isSalesforce.toString() + "]";

    }

}
