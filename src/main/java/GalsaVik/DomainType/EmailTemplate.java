/*
 * Supplies the fixed list of five email template types, built anew on each call in declaration
 * order by double-brace initialization, so a caller may change the returned list freely.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class EmailTemplate {
	/**
	 * Each entry sets exactly one of five flags true, but the flag does not always follow the
	 * slug: simple-template sets isFullResponsive, simple-header sets isMobileColumns and
	 * simple-template-border sets isMobileResponsive. Lookups should therefore test the flag or
	 * match the slug exactly as listed here.
	 */
	public ArrayList<EmailTemplateType> GetEmailTemplateType(){
		return new ArrayList<EmailTemplateType>(){{
				add(new EmailTemplateType(){{
						slug="simple-template";
						name="Simple Template";
						description="This is simple template";
						isFullResponsive=true;
						isMobileResponsive= false;
						isDefaultInvite= false;
						isMobileColumns= false;
						isFullWidthHeader= false;
				}});
				add(new EmailTemplateType(){{
						slug="simple-header";
						name="Simple Header";
						description="This is simple header";
						isFullResponsive=false;
						isMobileResponsive= false;
						isDefaultInvite= false;
						isMobileColumns= true;
						isFullWidthHeader= false;
				}});
				add(new EmailTemplateType(){{
						slug="simple-template-border";
						name="Simple Template Border";
						description="This is simple template border";
						isFullResponsive=false;
						isMobileResponsive= true;
						isDefaultInvite= false;
						isMobileColumns= false;
						isFullWidthHeader= false;
				}});
				add(new EmailTemplateType(){{
						slug="default-invite";
						name="Default Invite";
						description="This is default invite";
						isFullResponsive=false;
						isMobileResponsive= false;
						isDefaultInvite= true;
						isMobileColumns= false;
						isFullWidthHeader= false;
				}});
				add(new EmailTemplateType(){{
						slug="full-width-header";
						name="Full Width Header";
						description="This is full width header";
						isFullResponsive=false;
						isMobileResponsive= false;
						isDefaultInvite= false;
						isMobileColumns= false;
						isFullWidthHeader= true;
				}});
			}};
	}

}
