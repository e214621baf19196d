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
   * All thirteen Boolean flags are dereferenced, so every one must be set before this is called.
   * One null flag throws NullPointerException and no string is returned. Null strings print as
   * "null".
   */
  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isAffirmative: " + isAffirmative.toString() + " isAssigned: " + isAssigned.toString() + " isCheckin: " + isCheckin.toString() + " isConfirmed: " + isConfirmed.toString() + " isCreated: " + isCreated.toString() + " isLeaveBehind: " + isLeaveBehind.toString() + " isPurchased: " + isPurchased.toString() + " isRegistered: " + isRegistered.toString() + " isRemoved: " + isRemoved.toString() + " isUpdated: " + isUpdated.toString() + " isAffirmativeSMS: " + isAffirmativeSMS.toString() + " isUpdatedSMS: " + isUpdatedSMS.toString() + " isCreatedSMS: " + isCreatedSMS.toString() + "]";
  }
}
