/*
 * Describes one campaign member kind: a slug, name and description, plus isContact and isLead
 * flags. toString throws if either flag is null.
 */
package GalsaVik.DomainType;

public class CampaignMemberType {
    String slug;
    String name;
    String description;
    Boolean isContact;
    Boolean isLead;

    @Override
    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isContact: " + isContact.toString() + " isLead: " + isLead.toString() + "]";
    }
}
