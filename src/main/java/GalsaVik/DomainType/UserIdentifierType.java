/*
 * Describes one identifier kind by slug, name and description plus four flags, all formatted into
 * one line.
 */
package GalsaVik.DomainType;

public class UserIdentifierType {
	String slug;
	String name;
	String description;
	Boolean isEmail;
	Boolean isIpad;
	Boolean isSfLead;
	Boolean isSfContact;

  /**
   * All four flags must be non-null, or this throws NullPointerException.
   */
  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isEmail: " + isEmail.toString() + " isIpad: " + isIpad.toString() + " isSfLead: " + isSfLead.toString() + " isSfContact: " + isSfContact.toString() + "]";
  }
}
