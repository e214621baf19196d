/*
 * Holds a slug, name, description and the Google, Yahoo and Bing flags, and prints them on one
 * line.
 */
package GalsaVik.DomainType;

public class MapSourceType {
		String slug, name, description;
		Boolean isGoogle, isYahoo, isBing;
	
		/**
		 * A null flag makes this throw NullPointerException.
		 */
		@Override
		public String toString() {
		    return "OAuthAccessTokenResponse [ " +
		    							"slug: " + slug +
		    							" name: " + name +
		    							" description: " + description + 
		            			" isGoogle: " + isGoogle.toString() +
		            			" isYahoo: " + isYahoo.toString() + 
		            			" isBing: " + isBing.toString() + 
		            		 "]";
		}
}
