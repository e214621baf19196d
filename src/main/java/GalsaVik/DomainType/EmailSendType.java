/*
 * Holds one send-type entry with a slug, a name, a description and three package-private Boolean
 * flags; toString dereferences each flag, so all three must be non-null first.
 */
package GalsaVik.DomainType;

public class EmailSendType {
	String slug;
	String name;
	String description;
	Boolean isConfirm;
	Boolean isDecline;
	Boolean isInvite;
	@Override
	public String toString() {
		return "OAuthAccessTokenResponse [ slug: "+slug
			+" name: "+name
			+" description: "+description
			+" isConfirm: "+isConfirm.toString()
			+" isDecline: "+isDecline.toString()
			+" isInvite: "+isInvite.toString()
			+"]";
	}
}
