/*
 * Holds one difficulty entry as slug, name, description and five Boolean flags. toString
 * dereferences every flag, so all five must be assigned before it is called.
 */
package GalsaVik.DomainType;

public class SitePageTemplateDifficultyType {
	String slug;
	String name;
	String description;
	Boolean isCustom;
	Boolean isBeginner;
	Boolean isIntermediate;
	Boolean isAdvanced;
	Boolean isExpert;

	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isCustom: " + isCustom.toString() + 
		" isBeginner: " + isBeginner.toString() + 
		" isIntermediate: " + isIntermediate.toString() + 
		" isAdvanced: " + isAdvanced.toString() + 
		" isExpert: " + isExpert.toString() + 
		"]";
	}
}
