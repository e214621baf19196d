/*
 * Holds a slug, name and description plus four flags; toString prints all seven fields and throws
 * NullPointerException if any flag is null.
 */
package GalsaVik.DomainType;

public class UserRoleType {
	String slug;
	String name;
	String description;
	Boolean isGlobal;
	Boolean isEvents;
	Boolean isTicketblocks;
	Boolean isPools;

  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isGlobal: " + isGlobal.toString() + " isEvents: " + isEvents.toString() + " isTicketblocks: " + isTicketblocks.toString() + " isPools: " + isPools.toString() + "]";
  }
}
