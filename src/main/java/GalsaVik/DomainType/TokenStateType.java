/*
 * Holds one token state entry with three Boolean flags. toString calls toString on each flag, so
 * all three must be non-null first.
 */
package GalsaVik.DomainType;

public class TokenStateType {
	String slug;
	String name;
	String description;
	Boolean isSuccess;
	Boolean isFailure;
	Boolean isUnknown;

	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isSuccess: " + isSuccess.toString() + 
		" isFailure: " + isFailure.toString() + 
		" isUnknown: " + isUnknown.toString() +

		"]";
	}
}
