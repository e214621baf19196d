/*
 * Holds one status entry: slug, name, description and fourteen Boolean flags, with toString
 * rendering them all on one line.
 */
package GalsaVik.DomainType;

public class StatusIdType {
	String slug;
	String name;
	String description;
	Boolean isAssigned;
	Boolean isPurchased;
	Boolean isConfirmedByRSVP;
	Boolean isDeclinedByRSVP;
	Boolean isLeftBehind;
	Boolean isNotYetPurchased;
	Boolean isRegistered;
	Boolean isUnconfirmed;
	Boolean isRecycled;
	Boolean isNotYetRegistered;
	Boolean isWaitlisted;
	/**
	 * Unlike the other flags, this one has no "is" prefix, and toString prints it last rather than
	 * in declaration order.
	 */
	Boolean checkedIn;
	Boolean isAffirmativeResponse;
	Boolean isUsed;

	/**
	 * Each of the fourteen flags is dereferenced, so any one left null makes this throw a
	 * NullPointerException. The three strings print null instead.
	 */
	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isAssigned: " + isAssigned.toString() + 
		" isPurchased: " + isPurchased.toString() + 
		" isConfirmedByRSVP: " + isConfirmedByRSVP.toString() + 
		" isDeclinedByRSVP: " + isDeclinedByRSVP.toString() + 
		" isLeftBehind: " + isLeftBehind.toString() + 
		" isNotYetPurchased: " + isNotYetPurchased.toString() + 
		" isRegistered: " + isRegistered.toString() + 
		" isUnconfirmed: " + isUnconfirmed.toString() + 
		" isRecycled: " + isRecycled.toString() + 
		" isNotYetRegistered: " + isNotYetRegistered.toString() + 
		" isWaitlisted: " + isWaitlisted.toString() + 
		" isAffirmativeResponse: " + isAffirmativeResponse.toString() + 
		" isUsed: " + isUsed.toString() + 
		" checkedIn: " + checkedIn.toString() + 
		"]";
	}
}
