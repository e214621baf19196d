/*
 * Carries a slug, name, description and three flags, and renders them all as one bracketed line.
 */
package GalsaVik.DomainType;

public class UpdateRuleType {
	String slug;
	String name;
	String description;
	Boolean isNever;
	Boolean isDifferent;
	Boolean isBlank;

  /**
   * Each flag is dereferenced with toString, so this throws NullPointerException if any flag is
   * null.
   */
  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isNever: " + isNever.toString() + " isDifferent: " + isDifferent.toString() + " isBlank: " + isBlank.toString() + "]";
  }
}
