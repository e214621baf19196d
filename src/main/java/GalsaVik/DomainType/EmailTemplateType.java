/*
 * Holds one template-type entry: a slug, a name, a description and five package-private Boolean
 * flags, assigned by EmailTemplate.GetEmailTemplateType.
 */
package GalsaVik.DomainType;

public class EmailTemplateType {
	String slug;
	String name;
	String description;
	Boolean isFullResponsive;
	Boolean isMobileResponsive;
	Boolean isDefaultInvite;
	Boolean isMobileColumns;
	Boolean isFullWidthHeader;
	/**
	 * Every flag is dereferenced, so a null flag makes toString throw NullPointerException.
	 */
	@Override
	public String toString() {
		return "OAuthAccessTokenResponse [ slug: "+slug
			+" name: "+name
			+" description: "+description
			+" isFullResponsive: "+isFullResponsive.toString()
			+" isMobileResponsive: "+isMobileResponsive.toString()
			+" isDefaultInvite: "+isDefaultInvite.toString()
			+" isMobileColumns: "+isMobileColumns.toString()
			+" isFullWidthHeader: "+isFullWidthHeader.toString()			
			+"]";
	}
}
