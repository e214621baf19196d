/*
 * Holds one tracking script entry with two Boolean flags. Both must be set before toString is
 * called, because it dereferences them.
 */
package GalsaVik.DomainType;

public class TrackingScriptType {
	String slug;
	String name;
	String description;
	Boolean isRegistration;
	Boolean isConfirmation;

	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isRegistration: " + isRegistration.toString() + 
		" isConfirmation: " + isConfirmation.toString() + 
		"]";
	}
}
