/*
 * Describes one kind of invitation action by slug, name and description plus fourteen Boolean
 * flags, and prints all of them in a single bracketed line.
 */
package GalsaVik.DomainType;

public class InvitationActionType {
	String slug, name, description;
	/**
	 * All fourteen Boolean fields start as null since none has an initializer.
	 */
	Boolean isNone, isClicked, isReceived, isProcessed, isSpamReport, isBounce, isDeferred, 
	isDropped, isOpen, isDelivered, isRs, isBlocked, isUnsubscribed, isUnknown;
	
	/**
	 * Each flag is converted with toString, so a null flag makes this method throw
	 * NullPointerException instead of printing "null".
	 */
	@Override
	public String toString() {
	    return "OAuthAccessTokenResponse [ " +
	    							"slug: " + slug +
	    							" name: " + name +
	    							" description: " + description + 
	            			" isNone: " + isNone.toString() +
	            			" isClicked: " + isClicked.toString() + 
	            			" isReceived: " + isReceived.toString() + 
	            			" isProcessed: " + isProcessed.toString() + 
	            			" isSpamReport: " + isSpamReport.toString() + 
	            			" isBounce: " + isBounce.toString() + 
	            			" isDeferred: " + isDeferred.toString() + 
	            			" isDropped: " + isDropped.toString() + 
	            			" isOpen: " + isOpen.toString() + 
	            			" isDelivered: " + isDelivered.toString() + 
	            			" isRs: " + isRs.toString() + 
	            			" isBlocked: " + isBlocked.toString() + 
	            			" isUnsubscribed: " + isUnsubscribed.toString() + 
	            			" isUnknown: " + isUnknown.toString() + 
	            		 "]";
	}
	
}
