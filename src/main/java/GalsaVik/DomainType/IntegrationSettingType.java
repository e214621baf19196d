/*
 * Holds a slug, name, description and the Salesforce and Marketo flags, and renders them as one
 * line.
 */
package GalsaVik.DomainType;

public class IntegrationSettingType {
	String slug, name, description;
	Boolean isSalesforce, isMarketo;
	
	/**
	 * Calling toString with either flag null throws NullPointerException.
	 */
	@Override
	public String toString() {
	    return "OAuthAccessTokenResponse [ " +
	    							"slug: " + slug +
	    							" name: " + name +
	    							" description: " + description + 
	            			" isSalesforce: " + isSalesforce.toString() +
	            			" isMarketo: " + isMarketo.toString() + 
	            		 "]";
	}

}
