/*
 * Describes an attribute namespace by slug, name, description and ten flags, rendered together by
 * toString as one line.
 */
package GalsaVik.DomainType;

public class UserAttributeNamespaceType {
	String slug;
	String name;
	String description;
	Boolean isInternal;
	Boolean isInfo;
	Boolean isHover;
	Boolean isSpamReport;
	Boolean isLinkedin;
	Boolean isSalesforce;
	Boolean isTwitter;
	Boolean isConvio;
	Boolean isGoogle;
	Boolean isCustom;

  /**
   * Calls toString on each of the ten flags, so any null flag throws NullPointerException; the
   * three strings may be null.
   */
  @Override
  public String toString() {
	return "OAuthAccessTokenResponse"
	  + " [ slug: " + slug + " name: " + name + " description: " + description + " isInternal: " + isInternal.toString() + " isInfo: " + isInfo.toString() + " isHover: " + isHover.toString() + " isSpamReport: " + isSpamReport.toString() + " isLinkedin: " + isLinkedin.toString() + " isSalesforce: " + isSalesforce.toString() + " isTwitter: " + isTwitter.toString() + " isConvio: " + isConvio.toString() + " isGoogle: " + isGoogle.toString() + " isCustom: " + isCustom.toString() + "]";
  }
}
