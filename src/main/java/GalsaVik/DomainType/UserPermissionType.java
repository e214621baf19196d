/*
 * Holds a slug, name, description and isGroup flag; toString throws NullPointerException when
 * isGroup is null.
 */
package GalsaVik.DomainType;

public class UserPermissionType {
	String slug;
	String name;
	String description;
	Boolean isGroup;

  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isGroup: " + isGroup.toString() + "]";
  }
}
