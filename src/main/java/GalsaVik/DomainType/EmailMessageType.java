/*
 * Holds one message-type entry: a slug, a name, a description and five package-private Boolean
 * flags, assigned by EmailMessage.GetEmailMessageType.
 */
package GalsaVik.DomainType;

public class EmailMessageType {
	String slug;
	String name;
	String description;
	Boolean isConfirmation;
	Boolean isDonation;
	Boolean isInvitation;
	Boolean isSendAMessage;
	Boolean isSendGroupMessage;
	/**
	 * Each flag is dereferenced, so any null flag throws NullPointerException; null strings print
	 * as "null".
	 */
	@Override
	public String toString() {
		return "OAuthAccessTokenResponse [ slug: "+slug
			+" name: "+name
			+" description: "+description
			+" isConfirmation: "+isConfirmation.toString()
			+" isDonation: "+isDonation.toString()
			+" isInvitation: "+isInvitation.toString()
			+" isSendAMessage: "+isSendAMessage.toString()
			+" isSendGroupMessage: "+isSendGroupMessage.toString()				
			+"]";
	}
}
