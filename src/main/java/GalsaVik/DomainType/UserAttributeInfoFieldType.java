/*
 * Holds a slug, name and description; toString prints a null field as the text null.
 */
package GalsaVik.DomainType;

public class UserAttributeInfoFieldType {
	String slug;
	String name;
	String description;

  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + "]";
  }
}
