/*
 * Describes a webhook kind by slug, name and description plus thirteen flags, all rendered by
 * toString into one bracketed line.
 */
package GalsaVik.DomainType;

public class WebhookType {
	String slug;
	String name;
	String description;
	Boolean isAffirmative;
	Boolean isAssigned;
	Boolean isCheckin;
	Boolean isConfirmed;
	Boolean isCreated;
	Boolean isLeaveBehind;
	Boolean isPurchased;
	Boolean isRegistered;
	Boolean isRemoved;
	Boolean isUpdated;
	Boolean isAffirmativeSMS;
	Boolean isUpdatedSMS;
	Boolean isCreatedSMS;

  /**
   * Null strings and flags print as "null".
   */
  @Override
  public String toString() {
	// Concatenation converts each Boolean itself rather than calling toString on it, which is why
	// null flags are tolerated here while the sibling types' toString methods throw on one.
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isAffirmative: " + isAffirmative + " isAssigned: " + isAssigned + " isCheckin: " + isCheckin + " isConfirmed: " + isConfirmed + " isCreated: " + isCreated + " isLeaveBehind: " + isLeaveBehind + " isPurchased: " + isPurchased + " isRegistered: " + isRegistered + " isRemoved: " + isRemoved + " isUpdated: " + isUpdated + " isAffirmativeSMS: " + isAffirmativeSMS + " isUpdatedSMS: " + isUpdatedSMS + " isCreatedSMS: " + isCreatedSMS + "]";
  }
}
