/*
 * Holds a slug, name, description and four email-related Boolean flags, and prints them as one
 * line.
 */
package GalsaVik.DomainType;

public class InvitationCreationType {
		String slug, name, description;
		Boolean isConfirmedNoEmail, isUnconfirmedNoEmail, isSendEmail, shouldSendEmail;
		
		/**
		 * Throws NullPointerException if any of the four flags is null; the three strings may be
		 * null.
		 */
		@Override
		public String toString() {
		    return "OAuthAccessTokenResponse [ " +
		    							"slug: " + slug +
		    							" name: " + name +
		    							" description: " + description + 
		            			" isConfirmedNoEmail: " + isConfirmedNoEmail.toString() +
		            			" isUnconfirmedNoEmail: " + isUnconfirmedNoEmail.toString() + 
		            			" isSendEmail: " + isSendEmail.toString() + 
		            			" shouldSendEmail: " + shouldSendEmail.toString() +
		            		 "]";
		}
		
}
