/*
 * Holds a slug, name, description and the isDoNothing, isCreateContact and isCreateLead flags,
 * printed as one line.
 */
package GalsaVik.DomainType;

public class NewContactRuleType {
		String slug, name, description;
		Boolean isDoNothing, isCreateContact, isCreateLead;
		
	/**
	 * Throws NullPointerException if any of the three flags is null.
	 */
	@Override
	public String toString() {
	    return "OAuthAccessTokenResponse [ " +
	    							"slug: " + slug +
	    							" name: " + name +
	    							" description: " + description + 
	            			" isDoNothing: " + isDoNothing.toString() +
	            			" isCreateContact: " + isCreateContact.toString() + 
	            			" isCreateLead: " + isCreateLead.toString() + 
	            		 "]";
	}
	
}
