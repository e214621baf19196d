/*
 * Holds one status mapping entry with a single Boolean flag. toString dereferences that flag, so
 * it must be set before printing.
 */
package GalsaVik.DomainType;

public class StatusMappingType {
	String slug;
	String name;
	String description;
	Boolean isSalesforceCampaignMember;

	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isSalesforceCampaignMember: " + isSalesforceCampaignMember.toString() + 
		"]";
	}
}
