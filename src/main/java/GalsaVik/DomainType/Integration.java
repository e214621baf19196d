/*
 * Builds three small catalogues for integrations: invitation creation types, integration setting
 * types, and user attribute info field types. Each method returns a new ArrayList filled by
 * double-brace initialization, so every call creates new anonymous-subclass objects and no state
 * is shared between calls or methods.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class Integration
{
    /**
     * Returns two entries, unconfirmed first and confirmed second. Each entry has exactly one of
     * its two flags true.
     */
    public ArrayList<IntegrationInvitationCreationType> GetIntegrationInvitationCreationType()
    {
        return new ArrayList<IntegrationInvitationCreationType>()
                   {{
                           add(new IntegrationInvitationCreationType()
                           {{
                                   this.slug = "unconfirmed-no-email";
                                   this.name = "Unconfirmed No Email";
                                   // This is the only description in this class that is not empty.
                                   // The confirmed entry below is the only other one, and it
                                   // mirrors this wording.
                                   this.description = "Add as Unconfirmed, email will not be sent.";
                                   this.isConfirmedNoEmail = false;
                                   this.isUnconfirmedNoEmail = true;
                               }});
                           add(new IntegrationInvitationCreationType()
                           {{
                                   this.slug = "confirmed-no-email";
                                   this.name = "Confirmed No Email";
                                   this.description = "Add as Confirmed, email will not be sent.";
                                   this.isConfirmedNoEmail = true;
                                   this.isUnconfirmedNoEmail = false;
                               }});
                       }};
    }

    /**
     * Returns two entries, "salesforce" and then "marketo". Each turns on exactly one of
     * isSalesforce and isMarketo.
     */
    public ArrayList<IntegrationSettingType> GetIntegrationSettingType()
    {
        return new ArrayList<IntegrationSettingType>()
                   {{
                           add(new IntegrationSettingType()
                           {{
                                   this.slug = "salesforce";
                                   this.name = "Salesforce";
                                   this.description = "";
                                   this.isSalesforce = true;
                                   this.isMarketo = false;
                               }});
                           add(new IntegrationSettingType()
                           {{
                                   this.slug = "marketo";
                                   this.name = "Marketo";
                                   this.description = "";
                                   this.isSalesforce = false;
                                   this.isMarketo = true;
                               }});
                       }};
    }

    /**
     * Returns four entries with only slug, name and description assigned; no flags are set in
     * these initializers. Their order is company, position, title, telephone, which is not
     * alphabetical.
     */
    public ArrayList<UserAttributeInfoFieldType> GetUserAttributeInfoFieldType() {
        return new ArrayList<UserAttributeInfoFieldType>()
               {{
                       add(new UserAttributeInfoFieldType()
                           {{
                                   this.slug = "company";
                                   this.name = "Company";
                                   this.description = "";
                               }});
                       add(new UserAttributeInfoFieldType()
                           {{
                                   this.slug = "position";
                                   this.name = "Position";
                                   this.description = "";
                               }});
                       add(new UserAttributeInfoFieldType()
                           {{
                                   this.slug = "title";
                                   this.name = "Title";
                                   this.description = "";
                               }});
                       add(new UserAttributeInfoFieldType()
                           {{
                                   // Named "Telephone", whereas the Import entry with the same
                                   // slug is named "Mobile Phone".
                                   this.slug = "telephone";
                                   this.name = "Telephone";
                                   this.description = "";
                               }});
                   }};
    }
}
