/*
 * Holds a slug, name, description and two no-email flags, and renders them as one line.
 */
package GalsaVik.DomainType;

public class IntegrationInvitationCreationType {
	String slug, name, description;
	Boolean isConfirmedNoEmail, isUnconfirmedNoEmail;
	
	/**
	 * Throws NullPointerException when either Boolean is null, while null strings print as "null".
	 */
	@Override
	public String toString() {
	    return "OAuthAccessTokenResponse [ " +
	    							"slug: " + slug +
	    							" name: " + name +
	    							" description: " + description + 
	            			" isConfirmedNoEmail: " + isConfirmedNoEmail.toString() +
	            			" isUnconfirmedNoEmail: " + isUnconfirmedNoEmail.toString() + 
	            		 "]";
	}

}
