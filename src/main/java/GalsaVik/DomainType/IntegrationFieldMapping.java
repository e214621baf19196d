/*
 * Builds the catalogues for integration field mapping: mapping kinds, field kinds and update
 * rules. Each method returns a new ArrayList built by double-brace initialization, so every call
 * creates fresh anonymous-subclass objects and callers cannot affect one another through the
 * results. In each entry exactly one flag is assigned true, and the rest of that entry's flags are
 * assigned false. The three methods are independent, so they can be called in any order.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class IntegrationFieldMapping
{
    /**
     * Returns five entries in this order: four Salesforce mappings, covering import and export of
     * leads and of contacts, followed by one Marketo mapping. Each entry turns on exactly one of
     * the five flags.
     */
    public ArrayList<FieldMappingType> GetFieldMappingType()
    {
        return new ArrayList<FieldMappingType>()
                   {{
                           // Salesforce Import Lead
                           add(new FieldMappingType()
                           {{
                                   // The slugs here are kebab case, for example
                                   // "salesforce-import-lead", unlike the camel-case slugs in
                                   // Import.
                                   this.slug = "salesforce-import-lead";
                                   this.name = "Salesforce Import Lead";
                                   this.description = "";
                                   this.isSalesforceImportLead = true;
                                   this.isSalesforceImportContact = false;
                                   this.isSalesforceExportLead = false;
                                   this.isSalesforceExportContact = false;
                                   this.isMarketoFieldMapping= false;
                               }});

                           // Salesforce Import Contact
                           add(new FieldMappingType()
                               {{
                                       // The second entry, for importing contacts. It differs from
                                       // the first only in its slug, its name and which flag is
                                       // true.
                                       this.slug = "salesforce-import-contact";
                                       this.name = "Salesforce Import Contact";
                                       this.description = "";
                                       this.isSalesforceImportLead = false;
                                       this.isSalesforceImportContact = true;
                                       this.isSalesforceExportLead = false;
                                       this.isSalesforceExportContact = false;
                                       this.isMarketoFieldMapping= false;
                                   }});

                           // Salesforce Export Lead
                           add(new FieldMappingType()
                               {{
                                       // The third entry, for exporting leads. Only
                                       // isSalesforceExportLead is true.
                                       this.slug = "salesforce-export-lead";
                                       this.name = "Salesforce Export Lead";
                                       this.description = "";
                                       this.isSalesforceImportLead = false;
                                       this.isSalesforceImportContact = false;
                                       this.isSalesforceExportLead = true;
                                       this.isSalesforceExportContact = false;
                                       this.isMarketoFieldMapping= false;
                                   }});

                           // Salesforce Export Contact
                           add(new FieldMappingType()
                               {{
                                       // The fourth entry, for exporting contacts. Only
                                       // isSalesforceExportContact is true.
                                       this.slug = "salesforce-export-contact";
                                       this.name = "Salesforce Export Contact";
                                       this.description = "";
                                       this.isSalesforceImportLead = false;
                                       this.isSalesforceImportContact = false;
                                       this.isSalesforceExportLead = false;
                                       this.isSalesforceExportContact = true;
                                       this.isMarketoFieldMapping= false;
                                   }});

                           // Marketo Field Mapping
                            add(new FieldMappingType()
                               {{
                                       // The Marketo entry is a single mapping kind. Unlike
                                       // Salesforce, it is not split into import and export or
                                       // into lead and contact.
                                       this.slug = "marketo-field-mapping";
                                       this.name = "Marketo Field Mapping";
                                       this.description = "";
                                       this.isSalesforceImportLead = false;
                                       this.isSalesforceImportContact = false;
                                       this.isSalesforceExportLead = false;
                                       this.isSalesforceExportContact = false;
                                       this.isMarketoFieldMapping= true;
                                   }});
                       }};
    }

    /**
     * Returns four entries in the order question, user-attribute, user-name, user-identifier. Each
     * entry assigns its flags in the order isQuestion, isUserAttribute, isUserIdentifier,
     * isUserName, which does not match the list order.
     */
    public ArrayList<FieldType> GetFieldType()
    {
        return new ArrayList<FieldType>()
                   {{
                           add(new FieldType()
                           {{
                                   this.slug = "question";
                                   this.name = "Question";
                                   this.description = "";
                                   this.isQuestion = true;
                                   this.isUserAttribute = false;
                                   this.isUserIdentifier = false;
                                   this.isUserName = false;
                               }});
                           add(new FieldType()
                           {{
                                   this.slug = "user-attribute";
                                   this.name = "User Attribute";
                                   this.description = "";
                                   this.isQuestion = false;
                                   this.isUserAttribute = true;
                                   this.isUserIdentifier = false;
                                   this.isUserName = false;
                               }});
                           add(new FieldType()
                           {{
                                   // The third entry in the list. Its true flag, isUserName, is
                                   // the last flag assigned, because the flag order differs from
                                   // the list order.
                                   this.slug = "user-name";
                                   this.name = "User Name";
                                   this.description = "";
                                   this.isQuestion = false;
                                   this.isUserAttribute = false;
                                   this.isUserIdentifier = false;
                                   this.isUserName = true;
                               }});
                           add(new FieldType()
                           {{
                                   // The fourth and last entry. Its true flag, isUserIdentifier,
                                   // is the third flag assigned.
                                   this.slug = "user-identifier";
                                   this.name = "User Identifier";
                                   this.description = "";
                                   this.isQuestion = false;
                                   this.isUserAttribute = false;
                                   this.isUserIdentifier = true;
                                   this.isUserName = false;
                               }});
                       }};
    }

    /**
     * Returns three update rules in the order never, different, blank. Each entry turns on exactly
     * one of isNever, isDifferent and isBlank.
     */
    public ArrayList<UpdateRuleType> GetUpdateRuleType()
    {
        return new ArrayList<UpdateRuleType>()
                   {{
                           add(new UpdateRuleType()
                           {{
                                   this.slug = "never";
                                   this.name = "Never";
                                   this.description = "";
                                   this.isNever = true;
                                   this.isDifferent = false;
                                   this.isBlank = false;
                               }});
                           add(new UpdateRuleType()
                           {{
                                   // The slug "different" is a single word, while the name reads
                                   // "Only If Different", so slug and name are not interchangeable
                                   // as lookup keys.
                                   this.slug = "different";
                                   this.name = "Only If Different";
                                   this.description = "";
                                   this.isNever = false;
                                   this.isDifferent = true;
                                   this.isBlank = false;
                               }});
                           add(new UpdateRuleType()
                           {{
                                   // Same pattern as the previous entry: slug "blank", name "Only
                                   // If Blank". Only isBlank is true.
                                   this.slug = "blank";
                                   this.name = "Only If Blank";
                                   this.description = "";
                                   this.isNever = false;
                                   this.isDifferent = false;
                                   this.isBlank = true;
                               }});
                       }};
    }
}
